/*
 * Switches tabs by replacing whatever fragment sits in frameContainer, so only one page lives
 * there at a time. Every tap builds a new fragment, so going back to a tab gives a fresh page
 * rather than its old state.
 */
package com.taldalio.AadhaarCardStatus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taldalio.AadhaarCardStatus.R;

/**
 * Hosts the details list and the disclaimer page, one tab each. The details list shows first.
 */
public class NavigationActivity extends AppCompatActivity {

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_activity);

        findViewById(R.id.tabDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new VoterDetailFragment());
            }
        });
        findViewById(R.id.tabDisclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new DisclaimerFragment());
            }
        });

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment it held, and adding another here would replace it with a new details list even
        // when the disclaimer was showing.
        if (savedInstanceState == null) {
            showFragment(new VoterDetailFragment());
        }
    }
}
