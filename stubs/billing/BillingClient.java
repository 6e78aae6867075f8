// Stand-in for Google Play billing, which is not served here and is not rebuilt: a purchase
// answers unpaid, on the main looper; only a test's own call to setPaidForTest makes it answer paid.
package billing;

import android.os.Handler;
import android.os.Looper;

public final class BillingClient {

    public interface PurchaseListener {
        void onPurchaseResult(boolean paid);
    }

    private static boolean paid = false;

    public static void setPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void launchPurchase(String productId, PurchaseListener listener) {
        boolean answer = paid;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(answer));
    }
}
