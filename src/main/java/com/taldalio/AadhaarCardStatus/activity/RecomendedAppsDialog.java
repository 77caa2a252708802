/*
 * Exit screen opened by RecomendedAppsActivity's back press. It lists type "2" apps taken from
 * that activity's static recommendedApps list, and hides the list when no network is reported. No
 * just closes the screen. Yes sets the close flag in AppPreferences before closing, so the calling
 * activity finishes itself in onResume. onCreate sets the layout and status bar colour, then
 * initViews wires the buttons and grid before populateAdapter fills it.
 */
package com.taldalio.AadhaarCardStatus.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldalio.AadhaarCardStatus.R;
import com.taldalio.AadhaarCardStatus.model.RecomendedAppModel;

import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.RecomendedAppsDialogAdapter;

public class RecomendedAppsDialog extends AppCompatActivity {

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private RecomendedAppsDialogAdapter adapter;
    private ProgressDialog progressDialog;
    private ArrayList<RecomendedAppModel> recommendedApps;
    private TextView yesButton;
    private TextView noButton;
    private AppPreferences prefs;

    private void populateAdapter() {

        if (!isNetworkAvailable(getApplicationContext())) {
            // With no network the grid is hidden even if the app list is already held in memory.
            recyclerView.setVisibility(View.GONE);
        } else {
            // A null or empty static list, as when registration has not replied or its parsing
            // failed early, leaves the grid without an adapter.
            if (RecomendedAppsActivity.recommendedApps != null && RecomendedAppsActivity.recommendedApps.size() > 0) {
                recommendedApps = RecomendedAppsActivity.recommendedApps;
                 ArrayList<RecomendedAppModel> adapterModel = new ArrayList<>();
                // Only type "2" apps belong in the exit dialog
                for(int i=0;i<recommendedApps.size();i++){
                    // Example: stored apps of types 1, 2, 2 give an adapter with the last two, in
                    // their original order.
                    if(recommendedApps.get(i).getType().equals("2"))
                        adapterModel.add(recommendedApps.get(i));
                }
                adapter = new RecomendedAppsDialogAdapter(RecomendedAppsDialog.this, adapterModel);
                recyclerView.setAdapter(adapter);
            }
        }

    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // No active network gives false, and a connecting network counts as true.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void initViews() {

        prefs = new AppPreferences(this);

        yesButton = (TextView) findViewById(R.id.txtYes);
        noButton = (TextView) findViewById(R.id.txtNo);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before finish so RecomendedAppsActivity sees it when it
                // resumes and finishes too.
                prefs.setBoolean(prefs.closeKey, true);
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_Recomended);
        recyclerView.setHasFixedSize(true);
        // Three apps per row.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        progressDialog = new ProgressDialog(this);
        // The same buttons are looked up again, and the listeners below replace those set above
        // with the same behaviour.
        yesButton = (TextView) findViewById(R.id.txtYes);
        noButton = (TextView) findViewById(R.id.txtNo);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setBoolean(prefs.closeKey, true);
                finish();
            }
        });

        TextView txtRateUs = (TextView) findViewById(R.id.txtRate);

        txtRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="
                        + getApplicationContext().getPackageName()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        setContentView(R.layout.recomended_apps_dialog);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.linearMain_RecomendedActivity);
        mainLayout.setLayoutParams(mainLayout.getLayoutParams());

        Window window = getWindow();

        // The status bar colour is applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // initViews must run first because populateAdapter uses recyclerView.
        initViews();
        populateAdapter();

    }
}
