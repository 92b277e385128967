/*
 * Runs AdUtil under Robolectric against the test server that WithServer provides. Before each
 * test, a new user's withdraw screen is launched and both ad types are loaded. Private AdUtil
 * state is read, reset and invoked through reflection. Results are checked through the server's
 * ad-event log, filtered to this user, and through the calls AdUtil makes on a recording sink.
 * Main-looper time is advanced by hand where a delay is under test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.callback.AdCallback;
import app.callback.MetricsSink;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.gson.JsonObject;
import com.prilelio.pack.games.Host;
import com.prilelio.pack.games.WithServer;
import com.prilelio.pack.games.R;
import com.prilelio.pack.games.ui.a.WithdrawAct;
import com.prilelio.pack.games.utils.http.resp.AdInfo;

import evveria.SharedPrefs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class AdUtilTest extends WithServer {
    private WithdrawAct activity;
    private String uId;

    /** Notes what AdUtil does with the sink. */
    static class Sink implements MetricsSink {
        /**
         * Calls are recorded in the order they arrive, so a test can check both which calls were
         * made and their sequence.
         */
        final List<String> calls = new ArrayList<>();

        public void start() { calls.add("start"); }
        public void close() { calls.add("close"); }
        public void record(String bid, double ecpm) { calls.add("record " + bid + " " + ecpm); }
    }

    /**
     * Reads a private field of the AdUtil singleton; a missing field fails the test as an
     * AssertionError.
     */
    private static Object field(String name) {
        try {
            Field field = AdUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(AdUtil.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An ad counts as ready only once its object exists and has finished loading.
     */
    private static boolean rewardedReady() {
        MaxRewardedAd ad = (MaxRewardedAd) field("rewardedAd");
        return ad != null && ad.isReady();
    }

    private static boolean interstitialReady() {
        MaxInterstitialAd ad = (MaxInterstitialAd) field("interstitialAd");
        return ad != null && ad.isReady();
    }

    /** The withdraw screen of a new user, with both ad types loaded. */
    @Before
    public void launch() {
        activity = Host.launchApp();
        // The uid is read after the launch, which is what has stored it, and it is used to filter
        // the server's events.
        uId = SharedPrefs.getString("USER_UID", "");
        // a load that an earlier test left on the main looper never finished
        ((AtomicBoolean) field("rewardedLoading")).set(false);
        ((AtomicBoolean) field("interstitialLoading")).set(false);
        // With both loading flags reset, this starts fresh loads of both ad types against this
        // test's server.
        AdUtil.getInstance().initSdk(null);
        Host.waitUntil("both ads", () -> rewardedReady() && interstitialReady());
        // bids asked for at the start may still be on their way
        Host.settle();
    }

    @After
    public void fill() {
        System.clearProperty("max.standin.noFill");
    }

    /**
     * Keeps only this user's events of one ad type and one event name; the server's log also holds
     * events left by other tests.
     */
    private List<JsonObject> events(String type, String event) {
        return server.adEvents().stream()
                .filter(e -> uId.equals(e.get("uId").getAsString()) && type.equals(e.get("adT").getAsString())
                        && event.equals(e.get("ee").getAsString()))
                .collect(Collectors.toList());
    }

    private boolean hasEvent(String event, String bid) {
        return events("Rewarded", event).stream().anyMatch(e -> bid.equals(e.get("bad").getAsString()));
    }

    @Test
    public void watchingARewardedAdCreditsTheBalance() {
        TextView balance = activity.findViewById(R.id.tv_balance);
        activity.findViewById(R.id.btn_ad).performClick();
        // Each watched ad credits 0.1 here, so the balance reads $5.1 after one ad and $5.2 after
        // two.
        Host.waitUntil("the first credit", () -> "$5.1".equals(balance.getText().toString()));
        // the next ad was loaded against this server after the first one hid
        Host.waitUntil("the next ad", AdUtilTest::rewardedReady);
        // The bid is read once the next ad is loaded, so it belongs to the second ad, whose events
        // are checked below.
        String bid = AdUtil.getInstance().rewardedInfo.getBid();

        activity.findViewById(R.id.btn_ad).performClick();
        Host.waitUntil("the second credit", () -> "$5.2".equals(balance.getText().toString()));
        assertEquals(5.2, server.balance(uId), 1e-9);
        Host.waitUntil("the ad's events", () -> hasEvent("ad_load", bid) && hasEvent("ad_show", bid) && hasEvent("ad_paid", bid));
        // The second ad_paid event reports an eCPM of 2.0 for the second ad.
        assertEquals("2.0", events("Rewarded", "ad_paid").get(1).get("em").getAsString());
    }

    /**
     * Clears the started flag and sets the eCPM and shown-ad thresholds, with zero eCPM so far and
     * shownAds ads shown. It then runs the private updateEcpmStats with one new eCPM and reports
     * whether Adjust was started.
     */
    private static boolean adjustStarts(double adEcpm, double adIpu, int shownAds, double ecpm) throws Exception {
        ((AtomicBoolean) field("adjustInitialized")).set(false);
        SharedPrefs.putDouble("AD_ECPM", adEcpm);
        SharedPrefs.putDouble("AD_IPU", adIpu);
        SharedPrefs.putDouble("AD_SHOW_ECPM", 0);
        SharedPrefs.putInt("AD_SHOW_TIMES", shownAds);
        Method update = AdUtil.class.getDeclaredMethod("updateEcpmStats", double.class);
        update.setAccessible(true);
        update.invoke(AdUtil.getInstance(), ecpm);
        return ((AtomicBoolean) field("adjustInitialized")).get();
    }

    @Test
    public void adjustStartsOnceTheThresholdsAreMet() throws Exception {
        // eCPM only
        assertFalse(adjustStarts(1.0, 0, 9, 0.9));
        // An eCPM of 1.0 meets the 1.0 threshold, while 0.9 misses it even after 9 ads.
        assertTrue(adjustStarts(1.0, 0, 0, 1.0));
        // shown ads only
        assertFalse(adjustStarts(0, 2, 1, 9.0));
        // With a threshold of 2 ads, a count of 1 stays short even at eCPM 9.0, and a count of 2
        // is enough.
        assertTrue(adjustStarts(0, 2, 2, 0));
        // both
        assertFalse(adjustStarts(1.0, 2, 2, 0.9));
        assertFalse(adjustStarts(1.0, 2, 1, 1.5));
        // With both thresholds set, both have to be met: missing either one, as in the two cases
        // above, keeps Adjust from starting.
        assertTrue(adjustStarts(1.0, 2, 2, 1.5));

        // With the stored network cleared, the start below is expected to write the attribution
        // result, Organic for this user.
        SharedPrefs.putString("ADJUST_NETWORK", "");
        assertTrue(adjustStarts(1.0, 0, 0, 1.0));
        Host.waitUntil("the attribution", () -> "Organic".equals(SharedPrefs.getString("ADJUST_NETWORK", "")));
    }

    /**
     * Builds an interstitial bid whose insert time lies ageMillis in the past, so its age can be
     * tested without waiting.
     */
    private static AdInfo bid(String bid, long ageMillis) {
        AdInfo info = new AdInfo();
        info.setAdType("Interstitial");
        info.setBid(bid);
        info.setInsertTS(System.currentTimeMillis() - ageMillis);
        return info;
    }

    @Test
    public void aFailedAdRetriesItsBidFor28MinutesThenAsksAgain() {
        AdCallback callback = (AdCallback) field("adCallback");
        AdInfo recent = bid("bid-recent", Duration.ofMinutes(27).toMillis());
        callback.onReward(recent, false);
        // A 27-minute-old bid is still inside the 28-minute window, so AdUtil keeps the same
        // object and retries it.
        assertSame(recent, AdUtil.getInstance().interstitialInfo);

        AdInfo expired = bid("bid-expired", Duration.ofMinutes(29).toMillis());
        callback.onReward(expired, false);
        Host.waitUntil("a fresh bid", () -> AdUtil.getInstance().interstitialInfo != recent);
        // Past 28 minutes the old bid is dropped and a new one is fetched; the server makes its
        // ids from "bid-" and the uid.
        assertNotSame(expired, AdUtil.getInstance().interstitialInfo);
        assertTrue(AdUtil.getInstance().interstitialInfo.getBid().startsWith("bid-" + uId));
    }

    @Test
    public void rewardedFallsBackToInterstitialThenToNothing() {
        // With this property set, every later ad load fails with a 204 "No fill", so each shown ad
        // is followed by a failed reload; fill clears it after each test.
        System.setProperty("max.standin.noFill", "true");
        Sink rewarded = new Sink();
        AdUtil.getInstance().showRewarded(activity, rewarded);
        Host.waitUntil("the rewarded ad to hide", () -> rewarded.calls.contains("close"));
        Host.waitUntil("its reload to fail", () -> !events("Rewarded", "ad_error").isEmpty());

        Sink interstitial = new Sink();
        String interstitialBid = AdUtil.getInstance().interstitialInfo.getBid();
        // The rewarded ad is now gone, so AdUtil shows the loaded interstitial instead: record
        // gets the interstitial's bid and eCPM 2.0, then close, with no start.
        AdUtil.getInstance().showRewarded(activity, interstitial);
        Host.waitUntil("the interstitial to hide", () -> interstitial.calls.contains("close"));
        assertEquals(List.of("record " + interstitialBid + " 2.0", "close"), interstitial.calls);
        Host.waitUntil("its reload to fail", () -> !events("Interstitial", "ad_error").isEmpty());

        Sink nothing = new Sink();
        AdUtil.getInstance().showRewarded(activity, nothing);
        // With neither ad type loaded, only start is called, which tells the sink that no ad was
        // shown.
        assertEquals(List.of("start"), nothing.calls);
    }

    /** The failures reported for one bid, which the retries reuse. */
    private long failures(String bid) {
        return events("Rewarded", "ad_error").stream().filter(e -> bid.equals(e.get("bad").getAsString())).count();
    }

    @Test
    public void aLoadFailureIsReportedAndRetriedWithBackoff() {
        // Frames advance the looper's clock by their delay. With none, it stands still from the
        // failure until the test reads it, and the backoff is counted from the failure itself.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        System.setProperty("max.standin.noFill", "true");
        Sink sink = new Sink();
        AdUtil.getInstance().showRewarded(activity, sink);
        Host.waitUntil("the first failure", () -> !events("Rewarded", "ad_error").isEmpty());
        JsonObject first = events("Rewarded", "ad_error").get(0);
        assertEquals("preloadRewarded onAdLoadFailed!!! code=204 , message=No fill", first.get("eem").getAsString());
        String bid = first.get("bad").getAsString();

        // At 1999 ms after the failure there has been no retry; 1 ms more reaches the 2 s backoff
        // and gives the second failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        Host.settle();
        assertEquals(1, failures(bid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Host.waitUntil("the retry after 2 s", () -> failures(bid) == 2);

        // The next wait doubles to 4 s: still 2 failures at 3999 ms, and a third at 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
        Host.settle();
        assertEquals(2, failures(bid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Host.waitUntil("the retry after 4 s more", () -> failures(bid) == 3);
    }
}
