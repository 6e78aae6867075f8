// Stand-in for Facebook Audience Network's banner AdView (the SDK is not served here and is not
// rebuilt): the same plain view as the AdMob banner stand-in.
package com.facebook.ads;

import android.content.Context;

public class AdView extends com.google.android.gms.ads.AdView {

    public AdView(Context context, String placementId) {
        super(context, placementId, "Audience Network");
    }

    public void loadAd() {
        // Fetches nothing, unlike Audience Network's loadAd.
        loadAd(null);
    }
}
