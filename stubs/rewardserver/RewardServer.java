/*
 * Stand-in for the reward server that ApiClient talks to (a game's server, not rebuilt here).
 * It serves every path ApiClient calls over plain HTTP, reads the "sign" field with the app's own
 * cipher (util.CryptoUtil) and answers {code, message, data} with data encrypted the same way:
 * code 200 on success, another code and a message on a refused request. Users, balances,
 * channels, orders, messages and logged events live in memory; every answer is computed from
 * the request. Start it on its own with a port: java rewardserver.RewardServer 8080
 */
package rewardserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.CryptoUtil;

public class RewardServer {
    /** The app id this server serves; requests naming another are refused. */
    public static final String APP_ID = "superpacking";
    /** Balance of a new user, in the user's currency. */
    static final double STARTING_BALANCE = 5.0;
    /** Share of the eCPM (USD per thousand) that one shown ad credits. */
    static final double CREDIT_SHARE = 0.05;
    /** Ad thresholds handed out at login: eCPM and shown-ad count that start attribution. */
    static final double THRESHOLD_ECPM = 1.0;
    static final long THRESHOLD_SHOWS = 1;

    /** Payment channels: name, minimum balance. Their ids are their positions, from 1. */
    private static final String[][] CHANNELS = {
            {"OVO", "3"}, {"DANA", "3"}, {"PIX", "1"}, {"PAYPAL", "5"}, {"PAGBANK", "2"}};

    private final Gson gson = new Gson();
    private final String appId;
    private final HttpServer http;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, List<JsonObject>> orders = new HashMap<>();
    private final Map<String, List<Double>> credits = new HashMap<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final List<JsonObject> adEvents = new ArrayList<>();
    private final List<JsonObject> happenEvents = new ArrayList<>();
    private long nextId = 1;

    public RewardServer(int port) throws IOException {
        this(port, APP_ID);
    }

    public RewardServer(int port, String appId) throws IOException {
        this.appId = appId;
        // The listener is bound to the loopback address, so only programs on the same machine can
        // reach it, unlike the game's server, which the app's users reach over the network.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/app/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        RewardServer server = new RewardServer(Integer.parseInt(args[0]));
        server.start();
        System.out.println("Reward server stand-in on " + server.baseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** What ApiClient's rewardhub.api.base setting should hold to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
    }

    /** The ad events received at log/advert, oldest first, each with the sender's uId. */
    public synchronized List<JsonObject> adEvents() {
        return new ArrayList<>(adEvents);
    }

    /** The events received at log/happen, oldest first. */
    public synchronized List<JsonObject> happenEvents() {
        return new ArrayList<>(happenEvents);
    }

    /** The balance of a user, or null for an unknown uId. */
    public synchronized Double balance(String uId) {
        JsonObject user = users.get(uId);
        return user == null ? null : user.get("eB").getAsDouble();
    }

    /** A user's orders, oldest first. */
    public synchronized List<JsonObject> orders(String uId) {
        return new ArrayList<>(orders.getOrDefault(uId, new ArrayList<>()));
    }

    /** A user's chat messages and the replies, oldest first. */
    public synchronized List<JsonObject> messages(String uId) {
        return new ArrayList<>(messages.getOrDefault(uId, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/app/".length());
        byte[] out;
        int status = HttpURLConnection.HTTP_OK;
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject request = JsonParser.parseString(CryptoUtil.decrypt(body.get("sign").getAsString())).getAsJsonObject();
            JsonObject answer;
            try {
                JsonElement data = answer(path, request);
                answer = envelope(200, "success", data);
            } catch (Refused refused) {
                answer = envelope(refused.code, refused.getMessage(), null);
            }
            out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            out = ("bad request: " + e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        if (data != null) {
            answer.addProperty("data", CryptoUtil.encrypt(gson.toJson(data)));
        }
        return answer;
    }

    private synchronized JsonElement answer(String path, JsonObject request) throws Refused {
        // log events carry uId and aId inside cF; the others at the top level
        JsonObject ids = request.has("cF") ? request.getAsJsonObject("cF") : request;
        String requestAppId = text(ids, "aId");
        if (!appId.equals(requestAppId)) {
            throw new Refused(403, "unknown app: " + requestAppId);
        }
        switch (path) {
            case "user/coming":
                return login(request);
            case "log/advert":
                JsonObject adEvent = request.getAsJsonObject("eA").deepCopy();
                adEvent.addProperty("uId", text(ids, "uId"));
                adEvents.add(adEvent);
                return null;
            case "log/happen":
                JsonObject happenEvent = request.getAsJsonObject("eF").deepCopy();
                happenEvent.addProperty("uId", text(ids, "uId"));
                happenEvents.add(happenEvent);
                return null;
            case "user/getBid":
                // a bid is for the ad request, so it is given before login too
                JsonObject bid = new JsonObject();
                bid.addProperty("bad", "bid-" + text(request, "uId") + "-" + nextId++);
                return bid;
            default:
                break;
        }
        String uId = text(request, "uId");
        JsonObject user = users.get(uId);
        if (user == null) {
            throw new Refused(404, "unknown user: " + uId);
        }
        switch (path) {
            case "user/oneIn":
            case "user/info":
                JsonObject info = new JsonObject();
                info.add("aF", activity(uId));
                info.add("uF", user);
                return info;
            case "user/addIn":
                return addIn(user, request);
            case "user/obtainPre":
                JsonObject pre = new JsonObject();
                pre.add("uF", user);
                pre.add("wF", channels());
                return pre;
            case "user/obtain":
                return obtain(user, request);
            case "user/order":
                JsonArray list = new JsonArray();
                orders.getOrDefault(uId, new ArrayList<>()).forEach(list::add);
                return list;
            case "user/leave":
                leave(user, text(request, "des"));
                return null;
            case "user/leaveList":
                JsonObject chat = new JsonObject();
                JsonArray mg = new JsonArray();
                messages.getOrDefault(uId, new ArrayList<>()).forEach(mg::add);
                chat.add("mg", mg);
                chat.add("uF", user);
                return chat;
            default:
                throw new Refused(404, "unknown path: " + path);
        }
    }

    private JsonObject login(JsonObject request) {
        String uId = String.format("u%06d", nextId++);
        String country = text(request, "ct").toUpperCase();
        long now = System.currentTimeMillis();
        JsonObject user = new JsonObject();
        user.addProperty("uId", uId);
        user.addProperty("ct", country);
        user.addProperty("cr", currency(country));
        user.addProperty("sy", symbol(country));
        setBalance(user, STARTING_BALANCE);
        user.addProperty("rT", now);
        user.addProperty("nM", "Player " + uId);
        user.addProperty("newC", true);
        users.put(uId, user);

        JsonObject ac = new JsonObject();
        ac.addProperty("cm", THRESHOLD_ECPM);
        ac.addProperty("iu", THRESHOLD_SHOWS);
        JsonObject login = new JsonObject();
        login.addProperty("uId", uId);
        login.addProperty("rT", now);
        login.addProperty("rD", date(now));
        login.add("ac", ac);
        return login;
    }

    private JsonObject activity(String uId) {
        List<Double> credited = credits.getOrDefault(uId, new ArrayList<>());
        double earned = 0;
        for (double credit : credited) {
            earned += credit;
        }
        JsonObject aF = new JsonObject();
        aF.addProperty("tU", round(earned));
        aF.addProperty("nBa", credited.size());
        aF.addProperty("nCi", orders.getOrDefault(uId, new ArrayList<>()).size());
        return aF;
    }

    private JsonObject addIn(JsonObject user, JsonObject request) throws Refused {
        double em = request.has("em") ? request.get("em").getAsDouble() : 0;
        if (em <= 0) {
            throw new Refused(422, "no revenue to credit");
        }
        double credit = round(em * CREDIT_SHARE);
        setBalance(user, user.get("eB").getAsDouble() + credit);
        List<Double> credited = credits.computeIfAbsent(text(user, "uId"), k -> new ArrayList<>());
        credited.add(credit);

        JsonObject answer = new JsonObject();
        answer.addProperty("pR", credit);
        answer.addProperty("bA", credited.size());
        answer.add("uF", user);
        return answer;
    }

    private JsonArray channels() {
        JsonArray wF = new JsonArray();
        for (int i = 0; i < CHANNELS.length; i++) {
            JsonObject channel = new JsonObject();
            channel.addProperty("id", i + 1);
            channel.addProperty("cId", i + 1);
            channel.addProperty("na", CHANNELS[i][0]);
            channel.addProperty("limit", Double.parseDouble(CHANNELS[i][1]));
            channel.addProperty("te", "minimum " + CHANNELS[i][1]);
            wF.add(channel);
        }
        return wF;
    }

    private JsonObject obtain(JsonObject user, JsonObject request) throws Refused {
        int cId = request.has("cId") ? request.get("cId").getAsInt() : 0;
        if (cId < 1 || cId > CHANNELS.length) {
            throw new Refused(404, "unknown channel: " + cId);
        }
        String method = CHANNELS[cId - 1][0];
        double limit = Double.parseDouble(CHANNELS[cId - 1][1]);
        double balance = user.get("eB").getAsDouble();
        if (balance < limit) {
            throw new Refused(422, "Balance " + text(user, "sy") + balance + " is below the " + method
                    + " minimum of " + text(user, "sy") + limit + ".");
        }
        long id = nextId++;
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("money", balance);
        order.addProperty("sy", text(user, "sy"));
        order.addProperty("cr", text(user, "cr"));
        order.addProperty("pM", method);
        order.addProperty("sT", 1);
        order.addProperty("date", date(now));
        for (String key : new String[]{"AE", "Ac", "AN", "CF", "pB"}) {
            if (request.has(key)) {
                order.addProperty(key, text(request, key));
            }
        }
        order.addProperty("AM", String.valueOf(balance));
        orders.computeIfAbsent(text(user, "uId"), k -> new ArrayList<>()).add(order);
        setBalance(user, 0);

        JsonObject answer = new JsonObject();
        answer.addProperty("oNo", "O" + id);
        return answer;
    }

    private void leave(JsonObject user, String text) {
        String uId = text(user, "uId");
        List<JsonObject> list = messages.computeIfAbsent(uId, k -> new ArrayList<>());
        list.add(message(uId, text, 1));
        list.add(message(uId, "We got your message of " + text.length() + " characters (\"" + text
                + "\") and will answer here.", 2));
    }

    private JsonObject message(String uId, String text, int type) {
        long now = System.currentTimeMillis();
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId++);
        message.addProperty("uId", uId);
        message.addProperty("msg", text);
        message.addProperty("t", type);
        message.addProperty("cD", date(now));
        return message;
    }

    private void setBalance(JsonObject user, double balance) {
        user.addProperty("eB", round(balance));
        user.addProperty("ba", round(balance));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static String currency(String country) {
        switch (country) {
            case "BR":
                return "BRL";
            case "ID":
                return "IDR";
            default:
                return "USD";
        }
    }

    private static String symbol(String country) {
        switch (country) {
            case "BR":
                return "R$";
            case "ID":
                return "Rp";
            default:
                return "$";
        }
    }

    private static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
