package com.s4ittech.mylibrary.Notification.Push;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the maker's push library (not served anywhere).
 */
public class PushUtils {

    /** The device's Settings.Secure.ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
