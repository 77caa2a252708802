package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network interstitial (an ad service, not rebuilt here). It
 * reports itself loaded on the main thread and shows nothing.
 */
public class j implements b {

    private a listener;
    private boolean loaded;

    public j(Context context, String placementId) {
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a(j.this);
                }
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    public void c() {
    }
}
