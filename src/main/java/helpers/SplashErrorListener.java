/*
 * Volley calls it on any failed settings request, such as no server or an unreadable reply. It
 * leaves every settings field as it was and only schedules the move onward.
 */
package helpers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrenex.btcetheriummining.SplashScreenActivity;

// The settings could not be had: the app goes on towards home without ads.
public class SplashErrorListener implements Response.ErrorListener {

    private final SplashScreenActivity activity;

    public SplashErrorListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.scheduleNavigation();
    }
}
