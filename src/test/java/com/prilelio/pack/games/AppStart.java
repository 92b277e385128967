/*
 * Starts the app once under Robolectric with native graphics, so that the screen can be inspected
 * by hand rather than asserted. When rewardhub.api.base still holds Host.NOWHERE, a local
 * RewardServer is started and ApiClient is pointed at it; otherwise the server that the property
 * names is used. After the activity's channels arrive, it prints the uId, balance and channel
 * labels, draws the decor view into a bitmap and writes it out as a PNG.
 */
package com.prilelio.pack.games;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelio.pack.games.ui.a.WithdrawAct;

import evveria.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import rewardserver.RewardServer;

/**
 * The README's start command (mvn test -Dtest=AppStart), not a test: Robolectric starts
 * KingsApplication and WithdrawAct against the reward server stand-in, or against the server
 * that -Drewardhub.api.base names, waits for the channels and saves the screen to
 * target/withdraw-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        RewardServer server = null;
        // NOWHERE is the default address, so equality means that no server was named on the
        // command line; Host.startServer then overwrites the property.
        if (Host.NOWHERE.equals(System.getProperty("rewardhub.api.base"))) {
            server = Host.startServer();
            System.out.println("Reward server stand-in started at " + server.baseUrl());
        }
        System.out.println("Server address: " + System.getProperty("rewardhub.api.base"));
        // setup() runs the activity to its resumed state, but login answers later, hence the wait
        // for the channels.
        WithdrawAct activity = Robolectric.buildActivity(WithdrawAct.class).setup().get();
        System.out.println("Started KingsApplication and WithdrawAct");
        LinearLayout channels = activity.findViewById(R.id.ll_channels);
        Host.waitUntil("the channels", () -> channels.getChildCount() > 0);

        System.out.println("Logged in, uId " + SharedPrefs.getString("USER_UID", ""));
        System.out.println("Balance " + ((TextView) activity.findViewById(R.id.tv_balance)).getText());
        List<CharSequence> names = new ArrayList<>();
        for (int i = 0; i < channels.getChildCount(); i++) {
            names.add(((TextView) channels.getChildAt(i)).getText());
        }
        System.out.println("Channels " + names);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size under the configured 360dp by 640dp
        // xhdpi screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/withdraw-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + png.getAbsolutePath());
        // Only a server started here is stopped; a named outside server is left running.
        if (server != null) {
            server.stop();
        }
    }
}
