package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's banner AdView (an ad service, not rebuilt here): a
 * real, empty View that logs its load and destroy; no ad server is reached.
 */
public class AdView extends FrameLayout {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        Log.d("AdView", "loadAd " + placementId + " height " + adSize.heightDp);
    }

    public void destroy() {
        Log.d("AdView", "destroy " + placementId);
    }
}
