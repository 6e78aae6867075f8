// Stand-in for AdMob's FullScreenContentCallback (AdMob is not served here and is not rebuilt):
// the ad was shown, it was dismissed, or it failed to show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
