package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad listener (an ad service, not rebuilt here). Every
 * callback is empty; the app overrides them and calls them through super.
 */
public class a {

    public void a(b ad) {
    }

    public void a(b ad, d adError) {
    }

    public void b(b ad) {
    }

    public void c(b ad) {
    }

    public void d(b ad) {
    }

    public void e(b ad) {
    }
}
