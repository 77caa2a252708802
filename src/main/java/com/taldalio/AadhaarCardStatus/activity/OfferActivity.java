/*
 * Has no layout of its own. It launches the system chooser with a plain-text share of the store
 * link and finishes in the same onCreate, so the user is back on the screen that started it once
 * the chooser closes.
 */
package com.taldalio.AadhaarCardStatus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Offers the app's store link to share, then closes.
 */
public class OfferActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "Share App"));
        finish();
    }
}
