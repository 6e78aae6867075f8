package com.evrenex.btcetheriummining;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

// Full-screen callbacks of the splash interstitial; reloads the ad and may open the configured URL in Chrome.
public final class SplashAdListener extends FullScreenContentCallback {

    private final SplashScreenActivity activity;

    public SplashAdListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        SplashScreenActivity.admobInterstitialAd = null;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        SplashScreenActivity.adProvider = "admob";
        String adUnitId = SplashScreenActivity.adUnitId;
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        InterstitialAd.load(activity, adUnitId, adRequest, activity.adListener);

        if (SplashScreenActivity.openInBrowserFlag == 1) {

            String browserUrl = SplashScreenActivity.browserUrl;
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            String chromePackage = "com.android.chrome";
            Intent defaultTabIntent = customTabsIntent.intent;
            defaultTabIntent.setPackage(chromePackage);
            defaultTabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            defaultTabIntent.setData(Uri.parse(browserUrl));
            ContextCompat.startActivity(activity, defaultTabIntent, null);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        String adUnitId = SplashScreenActivity.adUnitId;
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        InterstitialAd.load(activity, adUnitId, adRequest, activity.adListener);
    }
}
