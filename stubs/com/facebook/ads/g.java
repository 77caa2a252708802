package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network banner sizes (an ad service, not rebuilt here).
 */
public class g {

    /** The 50dp-high banner. */
    public static final g c = new g(50);

    final int heightDp;

    g(int heightDp) {
        this.heightDp = heightDp;
    }
}
