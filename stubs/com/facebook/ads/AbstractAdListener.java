package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad listener (an ad service, not rebuilt here). Every
 * callback is empty; the app overrides them and calls them through super.
 */
public abstract class AbstractAdListener {

    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
