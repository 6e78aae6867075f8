// Stand-in for AdMob's InterstitialAdLoadCallback (AdMob is not served here and is not rebuilt).
package com.google.android.gms.ads.interstitial;

import admodel.AdLoadError;

public interface InterstitialAdLoadCallback {

    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(AdLoadError loadAdError);
}
