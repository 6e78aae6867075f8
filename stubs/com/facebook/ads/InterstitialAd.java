// Stand-in for Facebook Audience Network's InterstitialAd (the SDK is not served here and is not
// rebuilt): a load succeeds for a non-empty placement id and fails for an empty one, answering on
// the main looper; show() reports whether there was a loaded ad to show.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final String placementId;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> loaded = placementId != null && !placementId.isEmpty());
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        // Displays nothing, unlike Audience Network, which opens the ad full screen.
        return loaded;
    }
}
