/*
 * Shows a disclaimer web page in a WebView, but only when the device reports a network that is
 * connected or connecting. Otherwise a blocking dialog appears, and its Retry button runs the same
 * check again. onCreateView inflates the layout and calls setupWebView, which wires the two client
 * classes and then starts the check. Both clients and loadDisclaimerPage write to the shared
 * progressBar field: page start shows it at 0, progress callbacks advance it, and page finish
 * hides it at 100.
 */
package com.taldalio.AadhaarCardStatus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.taldalio.AadhaarCardStatus.R;

public class DisclaimerFragment extends Fragment {


    private View rootView;
    private WebView webView;
    private ProgressBar progressBar;




    /**
     * Called from setupWebView on first display and again from the dialog's Retry button, so each
     * retry repeats the network test and may open a new dialog.
     */
    private void checkConnectionAndLoad() {
        if (!isNetworkAvailable(getActivity())) {
            showNoInternetDialog();
        } else {
            loadDisclaimerPage();
        }
    }

    private void showNoInternetDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("No Internet Connection");
        // Back and outside taps cannot close it, so the user must press one of the two buttons.
        builder.setCancelable(false);
        builder.setMessage("Please check your internet connection and try again.");
        // The positive button is labelled Cancel and only closes the dialog, so no page is loaded.
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                checkConnectionAndLoad();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The dialog's buttons are available only after show(), so they are recoloured here rather
        // than on the builder.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void loadDisclaimerPage() {
        // Shown before loading so the bar is visible even before onPageStarted fires.
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl("https://api.vendor.example/pages/disclaimer.php?app_code=BVh6UE");
    }

    private void setupWebView() {

        webView = (WebView) rootView.findViewById(R.id.webView_BookingTab);
        webView.setWebViewClient(new DisclaimerWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // progressBar must be found before checkConnectionAndLoad runs below, because
        // loadDisclaimerPage and the client callbacks all use it.
        progressBar = (ProgressBar) rootView.findViewById(R.id.prgBar_BookingTab);
        checkConnectionAndLoad();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // A null result means no active network. A connecting network counts as available, so a
        // load can still fail while the link comes up.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.disclaimer_fragment, null);
        setupWebView();
        return rootView;
    }

    private class DisclaimerWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView and true is returned, so navigation stays
            // inside the fragment. The bar is shown again for the new page.
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }
    }
}
