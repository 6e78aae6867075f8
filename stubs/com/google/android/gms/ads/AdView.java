// Stand-in for AdMob's banner AdView (AdMob is not served here and is not rebuilt): a plain view
// that, once its load succeeds for a non-empty unit id, shows that it is an ad; it answers on the
// main looper. Facebook's AdView stand-in is one too.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A TextView, unlike AdMob's AdView, which is a ViewGroup.
 */
public class AdView extends TextView {

    private final String unitId;
    private final String network;

    public AdView(Context context, String adUnitId) {
        this(context, adUnitId, "AdMob");
    }

    protected AdView(Context context, String unitId, String network) {
        super(context);
        this.unitId = unitId;
        this.network = network;
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setBackgroundColor(Color.rgb(255, 236, 179));
        setTextColor(Color.BLACK);
        setVisibility(GONE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The request is ignored and nothing is fetched, unlike AdMob.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId != null && !unitId.isEmpty()) {
                setText("Ad · " + network + " banner · " + unitId);
                setVisibility(VISIBLE);
            }
        });
    }
}
