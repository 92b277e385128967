/*
 * Calls ApiClient directly against the shared RewardServer, with no screen involved. Before each
 * test a login creates a fresh user and stores its uId in USER_UID, from which ApiClient takes the
 * user for later calls, as the "nobody" test shows. Calls with a callback report through Answer,
 * which blocks until the one answer comes and asserts which outcome it was. Calls without a
 * callback are checked by polling what the server recorded.
 */
package com.prilelio.pack.games.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.callback.AddInCallback;
import app.callback.BidCallback;
import app.callback.ChatCallback;
import app.callback.ListCallback;
import app.callback.LoginCallback;
import app.callback.ObtainCallback;
import app.callback.ObtainPreCallback;
import app.callback.UserInfoCallback;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.prilelio.pack.games.Host;
import com.prilelio.pack.games.WithServer;
import com.prilelio.pack.games.utils.http.req.KingsObtainReq;
import com.prilelio.pack.games.utils.http.resp.KingsAddInResp;
import com.prilelio.pack.games.utils.http.resp.KingsBidResp;
import com.prilelio.pack.games.utils.http.resp.KingsGetChatResp;
import com.prilelio.pack.games.utils.http.resp.KingsLoginResp;
import com.prilelio.pack.games.utils.http.resp.KingsObtainPreResp;
import com.prilelio.pack.games.utils.http.resp.KingsObtainResp;
import com.prilelio.pack.games.utils.http.resp.KingsTransactionsResp;
import com.prilelio.pack.games.utils.http.resp.KingsUserInfoResp;

import evveria.SharedPrefs;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends WithServer {
    private String uId;

    /** Takes any ApiClient callback and holds its one answer. */
    static class Answer implements LoginCallback, UserInfoCallback, BidCallback, AddInCallback,
            ObtainPreCallback, ObtainCallback, ListCallback, ChatCallback {
        /**
         * One count: the first onSuccess or onError releases get and error.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        Object value;
        String error;

        private void set(Object value) {
            this.value = value;
            done.countDown();
        }

        public void onSuccess(KingsLoginResp r) { set(r); }
        public void onSuccess(KingsUserInfoResp r) { set(r); }
        public void onSuccess(KingsBidResp r) { set(r); }
        public void onSuccess(KingsAddInResp r) { set(r); }
        public void onSuccess(KingsObtainPreResp r) { set(r); }
        public void onSuccess(KingsObtainResp r) { set(r); }
        /**
         * ListCallback's answer is a raw List; getTransactions fills it with KingsTransactionsResp
         * items.
         */
        public void onSuccess(List r) { set(r); }
        public void onSuccess(KingsGetChatResp r) { set(r); }

        public void onError(String message) {
            error = message;
            done.countDown();
        }

        <T> T get() throws InterruptedException {
            // Waits up to ten seconds for either outcome; an error fails here, so get is only for
            // calls expected to succeed.
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            assertNull(error);
            // Unchecked cast to the caller's type; a wrong type fails only where the caller uses
            // the value.
            return (T) value;
        }

        String error() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            // A value here means the call succeeded when it should have failed.
            assertNull(value);
            return error;
        }
    }

    @Before
    public void logIn() throws Exception {
        Answer login = new Answer();
        ApiClient.getInstance().login("gid", "si", login);
        KingsLoginResp resp = login.get();
        uId = resp.getUId();
        // Later calls act as the user stored here.
        SharedPrefs.putString("USER_UID", uId);
    }

    @Test
    public void loginCreatesUserWithThresholds() throws Exception {
        Answer login = new Answer();
        ApiClient.getInstance().login("gid", "si", login);
        KingsLoginResp resp = login.get();
        assertNotNull(resp.getUId());
        // A second login makes another user rather than returning the one from logIn.
        assertFalse(uId.equals(resp.getUId()));
        assertTrue(resp.getRT() > 0);
        // A new user gets ecpm and ipu thresholds of 1.0.
        assertEquals(1.0, resp.getac().getcm(), 0);
        assertEquals(1.0, resp.getac().getIu(), 0);
    }

    @Test
    public void getUserInfoAndGetInfoReadTheUser() throws Exception {
        Answer mine = new Answer();
        ApiClient.getInstance().getUserInfo(mine);
        KingsUserInfoResp own = mine.get();
        assertEquals(5.0, own.getuF().geteB(), 0);

        Answer other = new Answer();
        ApiClient.getInstance().getInfo(uId, other);
        // getInfo for the user's own uId returns the same registration time as getUserInfo.
        assertEquals(own.getuF().getrT(), ((KingsUserInfoResp) other.get()).getuF().getrT());
    }

    @Test
    public void unknownUserIsRefusedWithServerMessage() throws Exception {
        // An unknown uId draws the server's message, which onError receives unchanged.
        SharedPrefs.putString("USER_UID", "nobody");
        Answer answer = new Answer();
        ApiClient.getInstance().getUserInfo(answer);
        assertEquals("unknown user: nobody", answer.error());
    }

    /**
     * Each call that takes a callback answers it when the server fails: with HTTP 500, and with
     * a 200 whose empty body holds no envelope.
     */
    @Test
    public void serverFailuresReachOnError() throws Exception {
        // Port 0 lets the system pick a free port; the status sits in an array so the handler
        // lambda can read changes made after it was created.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] status = {500};
        failing.createContext("/", exchange -> {
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(status[0], -1);
            exchange.close();
        });
        failing.start();
        System.setProperty("rewardhub.api.base", "http://127.0.0.1:" + failing.getAddress().getPort() + "/app/");
        List<Consumer<Answer>> calls = Arrays.asList(
                a -> ApiClient.getInstance().login("gid", "si", a),
                a -> ApiClient.getInstance().getUserInfo(a),
                a -> ApiClient.getInstance().getInfo(uId, a),
                a -> ApiClient.getInstance().getBid(a),
                a -> ApiClient.getInstance().addIn("bid", 1.0, a),
                a -> ApiClient.getInstance().obtainPre(a),
                a -> ApiClient.getInstance().obtain(new KingsObtainReq(), a),
                a -> ApiClient.getInstance().getTransactions(a),
                a -> ApiClient.getInstance().getChat(a));
        try {
            // Each call is tried first against HTTP 500, then against a 200 whose body is empty.
            for (int code : new int[]{500, 200}) {
                status[0] = code;
                for (Consumer<Answer> call : calls) {
                    Answer answer = new Answer();
                    call.accept(answer);
                    // error() fails the test if the call yields a value or gives no answer at all.
                    answer.error();
                }
            }
        } finally {
            // Points ApiClient back at the shared server, even if a call failed, so later tests
            // reach it.
            System.setProperty("rewardhub.api.base", server.baseUrl());
            failing.stop(0);
        }
    }

    @Test
    public void getBidThenAddInCreditsFromEcpm() throws Exception {
        Answer bid = new Answer();
        ApiClient.getInstance().getBid(bid);
        String bad = ((KingsBidResp) bid.get()).getBad();
        // The bid id begins with "bid-" and the user's uId.
        assertTrue(bad.startsWith("bid-" + uId));

        Answer addIn = new Answer();
        ApiClient.getInstance().addIn(bad, 4.0, addIn);
        KingsAddInResp resp = addIn.get();
        // An ecpm of 4.0 credits 0.2, so the new user's 5.0 becomes 5.2; the tolerance absorbs
        // floating point error in that sum.
        assertEquals(0.2, resp.getpR(), 1e-9);
        assertEquals(5.2, resp.getuF().geteB(), 1e-9);
    }

    @Test
    public void obtainPreListsTheFiveChannels() throws Exception {
        Answer pre = new Answer();
        ApiClient.getInstance().obtainPre(pre);
        KingsObtainPreResp resp = pre.get();
        assertEquals(5, resp.getwF().size());
        assertEquals("PIX", resp.getwF().get(2).getNa());
        assertEquals(5.0, resp.getuF().geteB(), 0);
    }

    @Test
    public void obtainMakesAnInReviewOrderListedByGetTransactions() throws Exception {
        KingsObtainReq req = new KingsObtainReq();
        // cId 3 makes a PIX order, as the listed order's pM shows.
        req.setcId(3);
        req.setAE("ana@example.com");
        req.setpB("E");
        Answer obtain = new Answer();
        ApiClient.getInstance().obtain(req, obtain);
        assertNotNull(((KingsObtainResp) obtain.get()).getoNo());
        // The order takes the whole balance of 5.0, leaving 0.0.
        assertEquals(0.0, server.balance(uId), 0);

        Answer orders = new Answer();
        ApiClient.getInstance().getTransactions(orders);
        List<KingsTransactionsResp> list = orders.get();
        assertEquals(1, list.size());
        assertEquals("PIX", list.get(0).getpM());
        assertEquals("ana@example.com", list.get(0).getAE());
        assertEquals(5.0, list.get(0).getMoney(), 0);
        // A new order is listed with sT 1.
        assertEquals(1, list.get(0).getsT());
    }

    @Test
    public void obtainBelowTheChannelMinimumIsRefused() throws Exception {
        KingsObtainReq req = new KingsObtainReq();
        req.setcId(3);
        Answer first = new Answer();
        // The first obtain takes the whole balance, so the same request made again falls below the
        // PIX minimum.
        ApiClient.getInstance().obtain(req, first);
        first.get();
        Answer second = new Answer();
        ApiClient.getInstance().obtain(req, second);
        assertEquals("Balance $0.0 is below the PIX minimum of $1.0.", second.error());
        // The refused obtain adds no order.
        assertEquals(1, server.orders(uId).size());
    }

    @Test
    public void sendChatThenGetChatListsTheMessage() throws Exception {
        ApiClient.getInstance().sendChat("where is my money?");
        // sendChat takes no callback, so the chat is polled until it holds two messages, the
        // user's and one more.
        Host.waitUntil("the message", () -> {
            try {
                Answer chat = new Answer();
                ApiClient.getInstance().getChat(chat);
                return ((KingsGetChatResp) chat.get()).getMg().size() == 2;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        Answer chat = new Answer();
        ApiClient.getInstance().getChat(chat);
        KingsGetChatResp resp = chat.get();
        assertEquals("where is my money?", resp.getMg().get(0).getMsg());
        // The user's message has T 1 and the message after it T 2.
        assertEquals(1, resp.getMg().get(0).getT());
        assertEquals(2, resp.getMg().get(1).getT());
    }

    @Test
    public void sendAdEventReachesLogAdvert() {
        ApiClient.getInstance().sendAdEvent("group", "Rewarded", "bid-1", "unit", "campaign", "BR",
                "ad_show", "2.0", "placement", "network", "Organic", "");
        Host.waitUntil("the ad event", () -> server.adEvents().stream()
                .anyMatch(e -> uId.equals(e.get("uId").getAsString())));
        // The last recorded event is read, after the wait has shown that one from this user
        // arrived.
        JsonObject event = server.adEvents().get(server.adEvents().size() - 1);
        assertEquals("ad_show", event.get("ee").getAsString());
        // The platform field is recorded as "Max", though the call passes no such argument.
        assertEquals("Max", event.get("pf").getAsString());
    }

    @Test
    public void sendHappenEventStopsThreeDaysAfterRegisterExceptForOpen() throws Exception {
        Answer info = new Answer();
        ApiClient.getInstance().getUserInfo(info);
        // The cached user info supplies the registration time that decides whether a happen event
        // is sent.
        WithdrawCache.userInfo = ((KingsUserInfoResp) info.get()).getuF();
        ApiClient.getInstance().sendHappenEvent("faq_click", "", "WITHDRAW");
        Host.waitUntil("the recent user's event", () -> count("faq_click") == 1);

        // Moves the registration time four days back, beyond the three-day window.
        WithdrawCache.userInfo.setrT(System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
        ApiClient.getInstance().sendHappenEvent("faq_click", "", "WITHDRAW");
        ApiClient.getInstance().sendHappenEvent("app_open", "", "OPEN");
        // app_open was sent after the second faq_click, so waiting for it gives that faq_click
        // time to arrive before the count shows that it never did.
        Host.waitUntil("the OPEN event", () -> count("app_open") == 1);
        assertEquals(1, count("faq_click"));
    }

    private long count(String name) {
        return server.happenEvents().stream()
                .filter(e -> uId.equals(e.get("uId").getAsString()) && name.equals(e.get("en").getAsString()))
                .count();
    }
}
