package com.s4ittech.mylibrary.Notification.Push;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the maker's push library base activity (not served anywhere): an AppCompatActivity.
 */
public class FCMActivity extends AppCompatActivity {
}
