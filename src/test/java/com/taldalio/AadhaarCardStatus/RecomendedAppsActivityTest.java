/*
 * Robolectric tests of the entry screen and its exit dialog against the local API server. setUp
 * builds RecomendedAppsActivity and waits for the grid adapter, the sign that the register reply
 * arrived, so every test starts registered. Robolectric does not run activities the screen starts:
 * nextStarted pulls the recorded intent and checks its target, and the tests then build that
 * activity from it themselves. Each test gets a new server with its own keys, stopped in tearDown.
 */
package com.taldalio.AadhaarCardStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s4ittech.mylibrary.Notification.Push.PushKeys;
import com.taldalio.AadhaarCardStatus.activity.NavigationActivity;
import com.taldalio.AadhaarCardStatus.activity.OfferActivity;
import com.taldalio.AadhaarCardStatus.activity.PrivacyPolicyActivity;
import com.taldalio.AadhaarCardStatus.activity.RecomendedAppsActivity;
import com.taldalio.AadhaarCardStatus.activity.RecomendedAppsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppPreferences;
import vendor.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RecomendedAppsActivityTest {

    /**
     * A market: link, unlike the https store link used for sharing. The id is the app's package
     * name.
     */
    private static final String STORE_PAGE = "market://details?id=com.taldalio.AadhaarCardStatus";

    private ApiServer server;
    /**
     * Kept so tests can drive the entry screen through pause and resume, which is how its onResume
     * check of closeKey is triggered.
     */
    private ActivityController<RecomendedAppsActivity> controller;
    private RecomendedAppsActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start(ApiServer.load());
        controller = Robolectric.buildActivity(RecomendedAppsActivity.class).setup();
        activity = controller.get();
        grid = (RecyclerView) activity.findViewById(R.id.recyclerView_Recomended);
        StandIn.await(() -> grid.getAdapter() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call returns the next one. If
     * nothing was started, intent is null and the class check throws NullPointerException.
     */
    private Intent nextStarted(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Back is expected to start RecomendedAppsDialog as an activity. Building it from the recorded
     * intent hands it whatever extras the entry screen set.
     */
    private RecomendedAppsDialog openExitDialog() {
        activity.onBackPressed();
        return Robolectric.buildActivity(RecomendedAppsDialog.class,
                nextStarted(activity, RecomendedAppsDialog.class)).setup().get();
    }

    @Test
    public void registersAndShowsTypeOneApps() {
        // The grid shows the 3 type-"1" apps out of the 5 in the register reply; the other 2 go to
        // the exit dialog.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("QR Scanner", ((TextView) grid.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // recommendedApps is a static list holding all 5 apps of both types, so it stays reachable
        // after the activity is gone.
        assertEquals(5, RecomendedAppsActivity.recommendedApps.size());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ad_linear1)).getChildCount());

        AppPreferences prefs = new AppPreferences(activity);
        // The issued key must be stored both here and in the GCM preferences under
        // PushKeys.API_KEY, and the two copies must match.
        String apiKey = prefs.getString(prefs.apiKeyKey, "");
        assertFalse(apiKey.isEmpty());
        assertEquals(apiKey, activity.getSharedPreferences("GCM", Context.MODE_PRIVATE).getString(PushKeys.API_KEY, null));
        assertEquals("1.0", prefs.getString(prefs.appVersionKey, null));
        // Read with a default of false, so passing proves that registration stored true rather
        // than that the key was missing.
        assertTrue(prefs.getBoolean(prefs.firstLaunchKey, false));
    }

    @Test
    public void tapOnGridItemOpensItsLink() {
        // Child 1 is the second type-"1" app; its link must come through unchanged as the intent's
        // data.
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pdfreader", intent.getDataString());
    }

    @Test
    public void startOpensNavigationActivity() {
        activity.findViewById(R.id.btnstart_Recomended).performClick();
        // Runs anything the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        nextStarted(activity, NavigationActivity.class);
    }

    @Test
    public void privacyLinkOpensPolicyPage() {
        activity.findViewById(R.id.txtPrivacyPolicy).performClick();
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                nextStarted(activity, PrivacyPolicyActivity.class)).setup().get();
        // PrivacyPolicyActivity sets its WebView as the whole content view, so it is child 0 of
        // android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://api.vendor.example/pages/privacy_policy.php?app_code=BVh6UE",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void rateUsOpensStorePageFromEntryScreenAndExitDialog() {
        // The same txtRate id exists on both screens, and each must open the same market page.
        activity.findViewById(R.id.txtRate).performClick();
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());

        RecomendedAppsDialog dialog = openExitDialog();
        dialog.findViewById(R.id.txtRate).performClick();
        assertEquals(STORE_PAGE, shadowOf(dialog).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAppOffersStoreLink() {
        activity.findViewById(R.id.btnShareApp_Recomended).performClick();
        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class,
                nextStarted(activity, OfferActivity.class)).setup().get();
        // OfferActivity starts a chooser, so the share intent itself sits inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(offer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.taldalio.AadhaarCardStatus",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // finish() ran inside onCreate, so the activity already reports finishing right after
        // setup.
        assertTrue(offer.isFinishing());
    }

    @Test
    public void exitDialogNoKeepsEntryScreenAndYesClosesIt() {
        RecomendedAppsDialog dialog = openExitDialog();
        // The dialog shows the 2 type-"2" apps, while the entry grid shows the 3 of type "1".
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.recyclerView_Recomended)).getAdapter().getItemCount());
        dialog.findViewById(R.id.txtNo).performClick();
        assertTrue(dialog.isFinishing());
        // Resuming makes the entry screen read closeKey. After No it must stay open.
        controller.pause().resume();
        assertFalse(activity.isFinishing());

        openExitDialog().findViewById(R.id.txtYes).performClick();
        // After Yes, the next resume must finish the entry screen.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        AppPreferences prefs = new AppPreferences(activity);
        // Read with a default of true, so passing proves that Yes stored false rather than writing
        // nothing.
        assertFalse(prefs.getBoolean(prefs.closeKey, true));
    }

    @Test
    public void exitDialogHidesGridOffline() {
        // The network is cut after setUp has registered but before the dialog opens, so only the
        // dialog sees the offline state.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, openExitDialog().findViewById(R.id.recyclerView_Recomended).getVisibility());
    }
}
