// Stand-in for the ads SDK's AdSize, which no reachable registry serves.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no dimensions, unlike the real BANNER of 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
