/*
 * Acts as a start screen. On create it registers the device for push messages with the server, and
 * the registration reply also carries the api key, the app version and a list of recommended apps.
 * The reply handler stores the key in two preference stores and keeps every app in the static
 * recommendedApps list. It shows only type "1" apps in a three-column grid. Back press opens
 * RecomendedAppsDialog instead of leaving, and that screen can set a close flag in AppPreferences
 * that onResume reads to finish this activity.
 */
package com.taldalio.AadhaarCardStatus.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.taldalio.AadhaarCardStatus.R;
import com.taldalio.AadhaarCardStatus.model.RecomendedAppModel;
import com.s4ittech.mylibrary.Notification.Push.FCMActivity;
import com.s4ittech.mylibrary.Notification.Push.PushKeys;
import com.s4ittech.mylibrary.Notification.Push.PushUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.RecomendedAppsAdapter;

public class RecomendedAppsActivity extends FCMActivity {

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private RecomendedAppsAdapter adapter;
    private ProgressDialog progressDialog;
    AppPreferences prefs;
    /**
     * Set from the Firebase instance id in initViews. If no token exists yet it stays null and is
     * sent as the text "null".
     */
    static String pushToken;

    /**
     * Static so RecomendedAppsDialog can read the same list. It holds every app of any type from
     * the last registration reply, and initViews replaces it with an empty list.
     */
    public static ArrayList<RecomendedAppModel> recommendedApps;


    private void initViews() {

        pushToken = FirebaseInstanceId.getInstance().getToken();
        // The reply handler uses prefs, progressDialog, recyclerView and recommendedApps, which
        // are all assigned further down this method, so they must stay set here ahead of any
        // reply.
        registerDevice();

        prefs = new AppPreferences(this);
        // Only records that a first launch happened; nothing in this method reads the flag
        // afterwards.
        if (!prefs.getBoolean(prefs.firstLaunchKey, false)) {
            prefs.setBoolean(prefs.firstLaunchKey, true);

        }

        recommendedApps = new ArrayList<RecomendedAppModel>();

        AdView audienceNetworkAdView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_linear1);
        adContainer.addView(audienceNetworkAdView);
        audienceNetworkAdView.loadAd();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_Recomended);
        recyclerView.setHasFixedSize(true);
        // Three apps per row.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        progressDialog = new ProgressDialog(this);

        LinearLayout btnstart = (LinearLayout) findViewById(R.id.btnstart_Recomended);
        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad loads in the background while NavigationActivity starts at once, so an
                // interstitial that loads appears after the next screen has opened.
                showInterstitialAd();
                Intent i = new Intent(RecomendedAppsActivity.this, NavigationActivity.class);
                startActivity(i);
            }
        });

        TextView txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
        TextView txtRateUs = (TextView) findViewById(R.id.txtRate);
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RecomendedAppsActivity.this, PrivacyPolicyActivity.class);
                startActivity(i);
            }
        });

        txtRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens this app's store page through the market scheme, built from the running
                // package name.
                intent.setData(Uri.parse("market://details?id="
                        + getApplicationContext().getPackageName()));
                startActivity(intent);
            }
        });

        LinearLayout btnShareApp = (LinearLayout) findViewById(R.id.btnShareApp_Recomended);
        btnShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecomendedAppsActivity.this, OfferActivity.class));
            }
        });
    }

    private void registerDevice() {
        RequestParams requestParams = new RequestParams();
        // The app code and device type are fixed values sent with every registration. The device
        // id and token are turned to text, so a missing value arrives as "null".
        requestParams.put(PushKeys.APP_CODE, "BVh6UE");
        requestParams.put(PushKeys.DEVICE_ID, "" + PushUtils.getDeviceId(getApplicationContext()));
        requestParams.put(PushKeys.DEVICE_TYPE, "2");
        requestParams.put(PushKeys.DEVICE_TOKEN, "" + pushToken);
        ApiClient.post("/register", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("JSON O/P ERROR Str ", "" + responseString);
                Log.e("JSON O/P ERROR ", "" + throwable);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The response carries the api key, so only the status is logged
                Log.e("JSON O/P", "" + statusCode);


                // Collects the type "1" apps for this screen, while every parsed app also goes
                // into the static list.
                ArrayList<RecomendedAppModel> recomendedAppModels = new ArrayList<RecomendedAppModel>();
                try {
                    // The api key is written twice: under PushKeys.API_KEY in the "GCM"
                    // preferences and under apiKeyKey in AppPreferences, which VoterDetailFragment
                    // sends with its data request.
                    SharedPreferences.Editor editor = RecomendedAppsActivity.this.getSharedPreferences("GCM", Context.MODE_PRIVATE).edit();
                    // If api_key, App_Version or RecomendedApps is missing, getString or
                    // getJSONArray throws, and the catch below skips everything after it, so no
                    // list is shown.
                    editor.putString(PushKeys.API_KEY, response.getString("api_key"));
                    editor.commit();

                    prefs.setString(prefs.apiKeyKey,response.getString("api_key").toString());
                    prefs.setString(prefs.appVersionKey,response.getString("App_Version").toString());


                    JSONArray jsonArrayApps = response.getJSONArray("RecomendedApps");

                    progressDialog.hide();

                    Log.e("recommanted app size", "" + jsonArrayApps.length());
                    // Example: with three entries of types 1, 2 and 1, the static list gets all
                    // three and the grid shows two. An entry missing name, icon, link or type
                    // stops the loop, and no adapter is built.
                    for (int i = 0; i < jsonArrayApps.length(); i++) {
                        JSONObject jsonObject = jsonArrayApps.getJSONObject(i);
                        RecomendedAppModel appModel = new RecomendedAppModel();

                        Log.e("recommanted app list", "" + jsonObject.getString("name"));
                        appModel.setName(jsonObject.getString("name"));
                        appModel.setIcon(jsonObject.getString("icon"));
                        appModel.setLink(jsonObject.getString("link"));
                        appModel.setType(jsonObject.getString("type"));

                        recommendedApps.add(appModel);
                        // Type "1" apps are shown here, the rest in the exit dialog
                        if(jsonObject.getString("type").equals("1"))
                        recomendedAppModels.add(appModel);
                    }

                    // Each reply builds a new adapter that replaces any earlier one.
                    adapter = new RecomendedAppsAdapter(RecomendedAppsActivity.this, recomendedAppModels);
                    recyclerView.setAdapter(adapter);

                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down_to_top);
                    // The list slides in from the bottom as it becomes visible.
                    recyclerView.startAnimation(animation);
                    recyclerView.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates a new ad object on every call. The ad is shown only from the first callback, and
     * only when isAdLoaded() returns true.
     */
    public void showInterstitialAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(getBaseContext(), getString(R.string.facebook_full_ad));
        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
            }

            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                super.onLoggingImpression(ad);
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this activity directly. The dialog decides
        // through the close flag.
        Intent intent = new Intent(RecomendedAppsActivity.this, RecomendedAppsDialog.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // getSupportActionBar returns null when the theme has no action bar, and the resulting
            // NullPointerException from hide() is caught and logged.
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.recomended_apps_activity);
        setTitle("");

        // Must run after setContentView, since initViews looks up views in that layout.
        initViews();
    }

    @Override
    protected void onResume() {
        // prefs is assigned by initViews in onCreate, which always runs before the first onResume.
        super.onResume();
        // The exit dialog sets this flag when the user chose to leave
        if (prefs.getBoolean(prefs.closeKey, false)) {
            // The flag is cleared before finishing, so the next launch is not closed as soon as it
            // resumes.
            prefs.setBoolean(prefs.closeKey, false);
            finish();
        }
    }
}
