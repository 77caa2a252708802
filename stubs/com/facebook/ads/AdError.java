package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad error (an ad service, not rebuilt here).
 */
public class AdError {
}
