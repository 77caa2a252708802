/*
 * Builds its WebView in code as the whole content view and loads one fixed page. The plain
 * WebViewClient keeps link taps inside this view instead of handing them to a browser.
 */
package com.taldalio.AadhaarCardStatus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the app's privacy policy page.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl("https://api.vendor.example/pages/privacy_policy.php?app_code=BVh6UE");
    }
}
