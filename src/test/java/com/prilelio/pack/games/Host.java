package com.prilelio.pack.games;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.prilelio.pack.games.ui.a.WithdrawAct;

import evveria.SharedPrefs;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import rewardserver.RewardServer;

/**
 * What the tests need of the host: the reward server stand-in on this machine, with ApiClient
 * pointed at it, and a way to wait for OkHttp's answers while the main looper runs.
 */
public final class Host {
    /** The address pom.xml gives ApiClient in tests: a closed port, until a test starts a server. */
    public static final String NOWHERE = "http://127.0.0.1:9/app/";

    private Host() {
    }

    public static RewardServer startServer() throws IOException {
        RewardServer server = new RewardServer(0);
        server.start();
        System.setProperty("rewardhub.api.base", server.baseUrl());
        return server;
    }

    /**
     * Starts the withdraw screen as a new user would, against the server ApiClient points at,
     * and waits for its channels.
     */
    public static WithdrawAct launchApp() {
        SharedPrefs.putString("USER_UID", "");
        WithdrawAct activity = Robolectric.buildActivity(WithdrawAct.class).setup().get();
        LinearLayout channels = activity.findViewById(R.id.ll_channels);
        waitUntil("the channels", () -> channels.getChildCount() > 0);
        return activity;
    }

    /**
     * Lets answers already on their way arrive: runs the main looper for a second. For checking
     * that something did not happen.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 1_000;
        waitUntil("a second", () -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
