// Stand-in for AdMob's InterstitialAd (AdMob is not served here and is not rebuilt): a load
// succeeds for a non-empty ad unit id and fails for an empty one, answering on the main looper;
// showing it, e(activity), runs its full-screen content callback: shown, then dismissed.
package interstitial;

import admodel.AdLoadError;
import admodel.AdRequestSpec;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.crypto.tink.shaded.protobuf.n_2;

public class LoadedInterstitial {

    private n_2 contentCallback;

    public static void load(Context context, String adUnitId, AdRequestSpec request, InterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new AdLoadError());
            } else {
                callback.onAdLoaded(new LoadedInterstitial());
            }
        });
    }

    public void setContentCallback(n_2 callback) {
        contentCallback = callback;
    }

    public void e(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (contentCallback != null) {
                contentCallback.p0();
                contentCallback.l0();
            }
        });
    }
}
