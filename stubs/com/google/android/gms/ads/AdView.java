// Stand-in for the ads SDK's banner view, which no reachable registry serves. It serves no ad: the
// view stays empty and takes no room, so it covers nothing on the screen it is added to.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Accepts any number of calls here, while the real AdView throws IllegalStateException when
     * the ad unit id is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
