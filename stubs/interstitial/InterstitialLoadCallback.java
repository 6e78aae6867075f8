// Stand-in for AdMob's InterstitialAdLoadCallback (AdMob is not served here and is not rebuilt).
package interstitial;

import admodel.AdLoadError;

public interface InterstitialLoadCallback {

    void onAdLoaded(Object interstitialAd);

    void onAdFailedToLoad(AdLoadError loadAdError);
}
