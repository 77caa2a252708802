/*
 * The tests use start and await together. start binds ApiServer to a free loopback port and sets
 * api.base.url, which ApiClient reads on every post, so later requests go to that server. await
 * then sleeps and idles the main looper in 20 ms steps, which lets reply callbacks posted to the
 * main thread run.
 */
package com.taldalio.AadhaarCardStatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import vendor.ApiServer;

/**
 * Starts the API stand-in on a free loopback port and points the app at it; lets replies arrive.
 */
public class StandIn {

    public static ApiServer start(JSONObject data) throws Exception {
        ApiServer server = new ApiServer(data);
        // Overwrites any earlier value, so starting a second server sends all later requests to
        // it.
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.start(0));
        return server;
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no reply in time");
            }
            Thread.sleep(20);
            // Idling after the sleep runs the callbacks posted in the meantime, and the next check
            // sees their effect. A condition that never holds fails after about 10000 ms, some 500
            // polls.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
