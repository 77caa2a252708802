package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network banner sizes (an ad service, not rebuilt here).
 */
public class AdSize {

    /** The 50dp-high banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /**
     * Only BANNER_HEIGHT_50 is defined in this stub; Audience Network also offers BANNER_HEIGHT_90
     * and RECTANGLE_HEIGHT_250.
     */
    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
