// Stand-in for the Facebook Audience Network SDK: banner ad view. No ad is ever served, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
    private final String placementId;
    private final AdSize size;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        this.size = size;
    }

    public void loadAd() {
    }

    public void destroy() {
        removeAllViews();
    }
}
