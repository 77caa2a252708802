/*
 * Takes the launcher activity from the package manager instead of naming it, so it follows
 * whatever the manifest marks for launch. It builds that activity through Robolectric's full
 * start-up and waits for the grid adapter as the sign that the register reply was handled. print
 * walks the decor view depth first and writes out each visible TextView's text in layout order.
 */
package com.taldalio.AadhaarCardStatus;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendor.ApiServer;

/**
 * The README's Run command: starts the manifest's launcher activity against the API stand-in,
 * lets the register reply arrive and prints what the entry screen shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        ApiServer server = StandIn.start(ApiServer.load());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity. setup()
        // drives create, start, resume and makes the window visible, so the views are laid out
        // before printing.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView_Recomended);
        // Needs the launcher activity to contain recyclerView_Recomended; otherwise grid is null
        // and the lambda throws on its first poll.
        StandIn.await(() -> grid.getAdapter() != null);
        System.out.println("Entry screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // isShown also checks every ancestor, so text inside hidden containers is skipped. Buttons
        // print too, since they are TextViews, and a TextView is never descended into.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
