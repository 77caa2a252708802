/*
 * Robolectric tests of NavigationActivity's two tabs against the local API server, with a fresh
 * server and data per test. setUp first registers through RecomendedAppsActivity so that the
 * server has issued an api key, which /getdata requires. The shadow ConnectivityManager controls
 * the network: a null active network makes the app see no connection, and the saved online info
 * brings it back. Replies are waited for with StandIn.await, which pumps the main looper.
 */
package com.taldalio.AadhaarCardStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldalio.AadhaarCardStatus.activity.NavigationActivity;
import com.taldalio.AadhaarCardStatus.activity.RecomendedAppsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vendor.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    private static final String DISCLAIMER_PAGE = "https://api.vendor.example/pages/disclaimer.php?app_code=BVh6UE";

    /**
     * This is the same JSONObject the server reads from, so a test can edit it before launching
     * the activity and the server sees the change, as the data_code removal test does.
     */
    private JSONObject data;
    private ApiServer server;
    private ConnectivityManager connectivity;
    /**
     * Captured while still online, so a test that clears the network can put this back to restore
     * the connection.
     */
    private NetworkInfo online;

    /** Registers through the entry screen, as the app does before Start opens NavigationActivity. */
    @Before
    public void setUp() throws Exception {
        data = ApiServer.load();
        server = StandIn.start(data);
        RecomendedAppsActivity entry = Robolectric.buildActivity(RecomendedAppsActivity.class).setup().get();
        // Waits until the grid turns visible, taken here as the sign that the register reply
        // arrived and its key was stored.
        StandIn.await(() -> entry.findViewById(R.id.recyclerView_Recomended).getVisibility() == View.VISIBLE);
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        online = connectivity.getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView detailsList(NavigationActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView_VoterDetailFragment);
    }

    /**
     * Takes the most recent AlertDialog, checks that it is the no-internet one and clicks its
     * negative button, which these tests use as Retry. Idling the looper lets the click's work run
     * before the caller asserts.
     */
    private static AlertDialog clickRetryOfNoInternetDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * The tab click commits a fragment transaction asynchronously, so the looper must idle before
     * webView_BookingTab exists to be found.
     */
    private static WebView openDisclaimerTab(NavigationActivity activity) {
        activity.findViewById(R.id.tabDisclaimer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) activity.findViewById(R.id.webView_BookingTab);
    }

    @Test
    public void detailsListShowsEntriesInOrderBetweenBanners() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        RecyclerView list = detailsList(activity);
        StandIn.await(() -> list.getAdapter() != null);
        // Server order: it sorts the entries by the field the request names in order. With no
        // order field, the key is the string "null", every entry compares equal, and the stable
        // sort keeps the data file's order.
        String[] keys = {"Enrolment Status", "Download", "Update Status", "Helpline"};
        assertEquals(keys.length, list.getAdapter().getItemCount());
        // Only attached children are compared, so rows that Robolectric did not lay out go
        // unchecked.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(keys[i], ((TextView) list.getChildAt(i).findViewById(R.id.txtKey)).getText().toString());
        }
        assertEquals("Download the card once it is generated",
                ((TextView) list.getChildAt(1).findViewById(R.id.txtValue)).getText().toString());
        // Each banner container must hold exactly one view, so adding a second banner to either
        // would fail here.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ad_linear1)).getChildCount());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ad_linear2)).getChildCount());
    }

    @Test
    public void detailsListShowsNoResponseForADataCodeTheApiLacks() throws Exception {
        // With this list gone, the server answers /getdata with an error body but status 200. The
        // app must then toast No Response and leave the list without an adapter.
        data.getJSONObject("BVh6UE").getJSONObject("data").remove("g2eUbp");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Response", ShadowToast.getTextOfLatestToast());
        assertNull(detailsList(activity).getAdapter());
    }

    @Test
    public void detailsListRefusedRequestDismissesProgressDialog() throws Exception {
        // Issued keys live only in the old server's map, and the restart also points api.base.url
        // at the new port, so the stored key is refused.
        server.stop();
        // A restarted API knows no api key, so /getdata answers 401.
        server = StandIn.start(data);
        Robolectric.buildActivity(NavigationActivity.class).setup();
        // Taken right after setup, so this is the progress dialog shown for the pending request.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Passes once the failure path for the 401 has dismissed the dialog; if it never does,
        // await fails after ten seconds.
        StandIn.await(() -> !progress.isShowing());
    }

    @Test
    public void detailsListOfflineShowsDialogWhoseRetryFetches() throws Exception {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // No request is sent while offline, so there is no adapter yet.
        assertNull(detailsList(activity).getAdapter());
        // The network is still null when Retry is clicked, yet the test expects the list to load.
        // That means this Retry sends the request without checking the connection again.
        clickRetryOfNoInternetDialog();
        StandIn.await(() -> detailsList(activity).getAdapter() != null);
        assertEquals(4, detailsList(activity).getAdapter().getItemCount());
    }

    @Test
    public void disclaimerTabLoadsPageWithProgressBar() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        WebView webView = openDisclaimerTab(activity);
        // Robolectric's WebView only records the URL it was given and never reports a finished
        // load, so the progress bar is expected to still be showing.
        assertEquals(DISCLAIMER_PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prgBar_BookingTab).getVisibility());
    }

    @Test
    public void disclaimerOfflineRetryLoadsPageOnceConnectionIsBack() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        WebView webView = openDisclaimerTab(activity);
        clickRetryOfNoInternetDialog();
        // This Retry while offline loads nothing and opens the no-internet dialog again, which is
        // what the second clickRetryOfNoInternetDialog call finds.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        clickRetryOfNoInternetDialog();
        assertEquals(DISCLAIMER_PAGE, shadowOf(webView).getLastLoadedUrl());
    }
}
