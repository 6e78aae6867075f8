/*
 * Volley delivers the parsed settings here on the main thread. The handler copies each key into
 * SplashScreenActivity's static fields, which the ad code and later screens read, then branches on
 * adsEnabled and adProvider.
 */
package helpers;

import com.android.volley.Response;
import com.evrenex.btcetheriummining.SplashScreenActivity;

import org.json.JSONObject;

import utils.AdHelper;

// Reads the settings into SplashScreenActivity's fields, then starts the splash ad of the chosen
// network, or goes on towards home without one.
public class SplashResponseListener implements Response.Listener<JSONObject> {

    private final SplashScreenActivity activity;

    public SplashResponseListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject settings) {
        // For a missing key, optString gives an empty string, optInt gives 0 and optBoolean gives
        // false, so these lines never set a field to null and the equals checks below cannot meet
        // a null.
        SplashScreenActivity.bannerAdKey = settings.optString("bannerAdKey");
        SplashScreenActivity.interstitialAdKey = settings.optString("interstitialAdKey");
        SplashScreenActivity.adUnitId = settings.optString("adUnitId");
        SplashScreenActivity.adProvider = settings.optString("adProvider");
        SplashScreenActivity.adsEnabled = settings.optBoolean("adsEnabled");
        SplashScreenActivity.bannerFrequency = settings.optInt("bannerFrequency");
        SplashScreenActivity.interstitialFrequency = settings.optInt("interstitialFrequency");
        SplashScreenActivity.nativeAdFrequency = settings.optInt("nativeAdFrequency");
        SplashScreenActivity.appOpenFrequency = settings.optInt("appOpenFrequency");
        SplashScreenActivity.clickAdFrequency = settings.optInt("clickAdFrequency");
        SplashScreenActivity.redirectUrl = settings.optString("redirectUrl");
        SplashScreenActivity.browserUrl = settings.optString("browserUrl");
        SplashScreenActivity.openInBrowserFlag = settings.optInt("openInBrowserFlag");
        SplashScreenActivity.versionName = settings.optString("versionName");
        SplashScreenActivity.appNameText = settings.optString("appNameText");
        SplashScreenActivity.coinName = settings.optString("coinName");
        SplashScreenActivity.walletAddress = settings.optString("walletAddress");
        SplashScreenActivity.currencyCode = settings.optString("currencyCode");

        // This branch alone does not call scheduleNavigation here; the splash ad load is handed to
        // the activity.
        if (SplashScreenActivity.adsEnabled && SplashScreenActivity.adProvider.equals("admob")) {
            activity.loadInterstitialAd();
        } else if (SplashScreenActivity.adsEnabled && SplashScreenActivity.adProvider.equals("fb")) {
            // The Audience Network ad object is created first, because loadAd is called on the
            // static field on the next line.
            AdHelper.prepareInterstitial(activity);
            SplashScreenActivity.fbInterstitialAd.loadAd();
            // adLoaded is set as soon as the load is requested, without waiting for its result,
            // and navigation is scheduled at once.
            SplashScreenActivity.adLoaded = true;
            activity.scheduleNavigation();
        } else {
            activity.scheduleNavigation();
        }
    }
}
