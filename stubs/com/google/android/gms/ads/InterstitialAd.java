// Stand-in for the ads SDK's full-screen ad, which no reachable registry serves. It serves no ad:
// isLoaded always answers false, so show is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Ignores its request here, while the real InterstitialAd throws IllegalStateException when no
     * ad unit id was set before loadAd.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
