/*
 * Fetches a list of image, key and value entries from the server's /getdata endpoint and shows
 * them in a vertical list between two banner ads. onCreateView builds the views, then either
 * starts the request or, when no network is reported, shows a blocking dialog whose Retry starts
 * it. The request sends the api key that RecomendedAppsActivity stored after registration, read
 * through AppPreferences. A progress dialog covers the screen while the request runs and is closed
 * once it ends.
 */
package com.taldalio.AadhaarCardStatus.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.taldalio.AadhaarCardStatus.R;
import com.taldalio.AadhaarCardStatus.model.Bean;
import com.s4ittech.mylibrary.Notification.Push.PushKeys;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.VoterDetailAdapter;

public class VoterDetailFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private VoterDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AppPreferences prefs;
    private ProgressDialog progressDialog;

    /**
     * Runs from onCreateView and again from each Retry, and every successful run builds a new
     * adapter.
     */
    private void fetchVoterData() {
        // The dialog cannot be cancelled by the user. onFinish dismisses it, on success or failure.
        progressDialog.show();
        RequestParams params = new RequestParams();
        // The app and data codes are fixed values, and "order" is sent as both name and value. If
        // registration never stored an api key, an empty string is sent in its place.
        params.put(PushKeys.APP_CODE, "BVh6UE");
        params.put(PushKeys.DATA_CODE, "g2eUbp");
        params.put("order", "order");
        Log.e("param", params.toString());
        // The stored api key is sent along with the request
        ApiClient.post("/getdata", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("JSON O/P DATA", "" + response);
                // A fragment that has left its activity has no context or window to show the list in.
                if (getActivity() == null) {
                    return;
                }
                // Closed before parsing starts. onFinish closes it again afterwards, which has no
                // further effect.
                progressDialog.dismiss();
                try {
                    // A missing responseData array, or any entry lacking image, key, value or
                    // order, throws. The catch then shows a short No Response toast, and no list
                    // appears.
                    JSONArray jsonArrayApps = response.getJSONArray("responseData");
                    ArrayList<Bean> appModels = new ArrayList<>();
                    Log.e("recommanted app size", "" + jsonArrayApps.length());
                    // Example: a reply with two entries yields two Bean items in the server's
                    // order.
                    for (int i = 0; i < jsonArrayApps.length(); i++) {
                        JSONObject jsonObject = jsonArrayApps.getJSONObject(i);
                        Bean appModel = new Bean();
                        // order is read only for this log, yet if it is missing, parsing still
                        // stops.
                        Log.e("recommanted app list", "" + jsonObject.getString("order"));
                        appModel.setImage(jsonObject.getString("image"));
                        appModel.setKey(jsonObject.getString("key"));
                        appModel.setValue(jsonObject.getString("value"));
                        appModels.add(appModel);
                    }
                    adapter = new VoterDetailAdapter(getActivity(), appModels);
                    recyclerView.setAdapter(adapter);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure, and the activity check keeps it from
                // touching the dialog once the fragment has left its activity.
                if (getActivity() != null) {
                    progressDialog.dismiss();
                }
            }
        }, "" + prefs.getString(prefs.apiKeyKey, ""));
    }

    private void showNoInternetDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("No Internet Connection");
        // The user must pick a button, because Back does not close it.
        builder.setCancelable(false);
        builder.setMessage("Please check your internet connection and try again.");
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry starts the request without repeating the network check. A failed request
                // shows no message, but onFinish still closes the progress dialog.
                fetchVoterData();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void setupViews() {
        // prefs and progressDialog are created here, so setupViews must run before fetchVoterData.
        prefs = new AppPreferences(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        // Both banners use the same ad unit string, one in each container.
        AdView audienceNetworkAdView1 = new AdView(getActivity(), getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer1 = (LinearLayout) rootView.findViewById(R.id.ad_linear1);
        adContainer1.addView(audienceNetworkAdView1);
        audienceNetworkAdView1.loadAd();

        AdView audienceNetworkAdView2 = new AdView(getActivity(), getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer2 = (LinearLayout) rootView.findViewById(R.id.ad_linear2);
        adContainer2.addView(audienceNetworkAdView2);
        audienceNetworkAdView2.loadAd();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_VoterDetailFragment);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        // Entries are shown one per row, top to bottom.
        recyclerView.setLayoutManager(layoutManager);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.voter_detail_fragment, container, false);
        setupViews();

        // The network is checked only once here, and the dialog's Retry skips this test.
        if (!isNetworkAvailable(getActivity())) {
            showNoInternetDialog();
        } else {
            fetchVoterData();
        }
        return rootView;
    }

}
