package com.s4ittech.mylibrary.Notification.Push;

/**
 * Stand-in for the maker's push library (not served anywhere): the form field names the app sends.
 */
public class PushKeys {
    public static final String APP_CODE = "app_code";
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String API_KEY = "api_key";
    public static final String DATA_CODE = "data_code";
}
