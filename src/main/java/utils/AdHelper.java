/*
 * Every method branches on the same static adProvider string and keeps the interstitials in
 * SplashScreenActivity's static fields, so loads and shows from any screen share one ad per
 * network. A provider other than admob or fb makes each method do nothing. Loading is separate
 * from showing: loadInterstitial fills the field asynchronously, and showInterstitial shows only
 * an ad that is already there, never waiting. The loading dialog is one static field that
 * showLoading replaces and hideLoading clears.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.evrenex.btcetheriummining.R;
import com.evrenex.btcetheriummining.SplashScreenActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

// The app's ads from the network the settings name (SplashScreenActivity.adProvider, "admob" or
// "fb"): banners, interstitials and the loading view shown while one is awaited. App holds an
// instance as the splash screen's ad controller.
public class AdHelper {

    /**
     * The one loading dialog on screen, or null; because hideLoading clears it, a second hide does
     * nothing.
     */
    public static Dialog loading;

    public static void showBanner(Activity activity, RelativeLayout container) {
        if (SplashScreenActivity.adProvider.equals("admob")) {
            // Both networks use bannerAdKey, and the banner is added to the container before its
            // load starts.
            AdView banner = new AdView(activity, SplashScreenActivity.bannerAdKey);
            container.addView(banner);
            banner.loadAd(new AdRequest(new AdRequest.Builder()));
        } else if (SplashScreenActivity.adProvider.equals("fb")) {
            com.facebook.ads.AdView banner = new com.facebook.ads.AdView(activity, SplashScreenActivity.bannerAdKey);
            container.addView(banner);
            banner.loadAd();
        }
    }

    public static void prepareInterstitial(Activity activity) {
        if (SplashScreenActivity.adProvider.equals("fb")) {
            // Replaces any earlier Audience Network interstitial, loaded or not; loadInterstitial
            // calls this only when none exists yet.
            SplashScreenActivity.fbInterstitialAd = new com.facebook.ads.InterstitialAd(activity, SplashScreenActivity.interstitialAdKey);
        }
    }

    public static void loadInterstitial(Activity activity) {
        if (SplashScreenActivity.adProvider.equals("admob")) {
            // The AdMob ad arrives later in the callback. Until then, and after a failed load,
            // admobInterstitialAd is null, so showInterstitial skips it.
            InterstitialAd.load(activity, SplashScreenActivity.interstitialAdKey,
                    new AdRequest(new AdRequest.Builder()), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            SplashScreenActivity.admobInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            SplashScreenActivity.admobInterstitialAd = null;
                        }
                    });
        } else if (SplashScreenActivity.adProvider.equals("fb")) {
            // Created on first use only, so later loads reuse the same object.
            if (SplashScreenActivity.fbInterstitialAd == null) {
                prepareInterstitial(activity);
            }
            SplashScreenActivity.fbInterstitialAd.loadAd();
        }
    }

    public static void showInterstitial(Activity activity) {
        // Nothing is shown, and nothing waits, when no ad has been stored or, for Audience
        // Network, when the ad has not finished loading.
        if (SplashScreenActivity.adProvider.equals("admob") && SplashScreenActivity.admobInterstitialAd != null) {
            SplashScreenActivity.admobInterstitialAd.show(activity);
        } else if (SplashScreenActivity.adProvider.equals("fb") && SplashScreenActivity.fbInterstitialAd != null
                && SplashScreenActivity.fbInterstitialAd.isAdLoaded()) {
            SplashScreenActivity.fbInterstitialAd.show();
        }
    }

    public static void showLoading(Activity activity) {
        // Dismissing the previous dialog first keeps at most one on screen and none left without a
        // reference.
        hideLoading();
        // No title, an indeterminate spinner and not cancelable: the user cannot dismiss it, so
        // hideLoading has to be called.
        loading = ProgressDialog.show(activity, null, activity.getString(R.string.loading), true, false);
    }

    public static void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    // The splash timer towards home has started: the splash's loaded interstitial is shown over it.
    public static void onSplashTimerStart() {
        // Reads SplashScreenActivity.instance, so a splash activity must have set that field.
        showInterstitial(SplashScreenActivity.instance);
    }

    // The splash ad's load has ended, loaded or not: nothing is awaited any longer.
    public static void onSplashAdResult(SplashScreenActivity activity) {
        hideLoading();
    }

    // App.adController: the splash screen's redirect shows the loaded splash ad and starts intent.
    public void startWithAd(Intent intent) {
        // Showing does not block: the intent is started from the splash activity right after,
        // whether or not an ad was ready.
        showInterstitial(SplashScreenActivity.instance);
        SplashScreenActivity.instance.startActivity(intent);
    }
}
