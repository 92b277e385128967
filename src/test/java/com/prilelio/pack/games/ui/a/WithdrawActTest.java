/*
 * Checks the app's launch path against the shared RewardServer. Before each test, USER_UID is
 * cleared and ApiClient is pointed at that server, so every launch logs in as a new user. launch
 * first asserts that the package's launcher intent names WithdrawAct, then starts the activity
 * with that intent. One test reads the balance, channels and stored ad values after a login; the
 * other has a server for another app refuse the login and checks that the screen stays open and
 * empty.
 */
package com.prilelio.pack.games.ui.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelio.pack.games.Host;
import com.prilelio.pack.games.WithServer;
import com.prilelio.pack.games.R;

import evveria.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rewardserver.RewardServer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActTest extends WithServer {

    @Before
    public void firstStart() {
        SharedPrefs.putString("USER_UID", "");
        // Resets the address, since a test may have pointed it at another server.
        System.setProperty("rewardhub.api.base", server.baseUrl());
    }

    private static WithdrawAct launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(WithdrawAct.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WithdrawAct.class, launcher).setup().get();
    }

    @Test
    public void launchLogsInAndShowsBalanceAndChannels() {
        WithdrawAct activity = launch();
        LinearLayout channels = activity.findViewById(R.id.ll_channels);
        // A successful login yields five channel entries, with PIX third.
        Host.waitUntil("the channels", () -> channels.getChildCount() == 5);

        assertEquals("PIX", ((TextView) channels.getChildAt(2)).getText().toString());
        assertEquals("$5", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        String uId = SharedPrefs.getString("USER_UID", "");
        assertEquals(5.0, server.balance(uId), 0);
        // Login stores the ad thresholds that the server returns, both 1.0 for a new user.
        assertEquals(1.0, SharedPrefs.getDouble("AD_ECPM", 0), 0);
        assertEquals(1.0, SharedPrefs.getDouble("AD_IPU", 0), 0);
    }

    @Test
    public void refusedLoginLeavesScreenWithoutChannels() throws Exception {
        // A RewardServer built for "another-app" refuses this app's login.
        RewardServer otherApp = new RewardServer(0, "another-app");
        otherApp.start();
        System.setProperty("rewardhub.api.base", otherApp.baseUrl());
        try {
            WithdrawAct activity = launch();
            // A refusal gives nothing to wait for, so the looper simply runs for a second before
            // absence is checked.
            Host.settle();
            assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ll_channels)).getChildCount());
            assertEquals("", SharedPrefs.getString("USER_UID", ""));
            // A refused login leaves no uId and no channels but keeps the activity open.
            assertFalse(activity.isFinishing());
        } finally {
            otherApp.stop();
        }
    }
}
