/*
 * Sends the app's user, reward, chat and logging requests to a reward server over OkHttp, one
 * asynchronous POST per public method. Each method fills a request object, always with
 * PaymentConfig.superPackingEvent and in most cases with the user id saved under USER_UID, and
 * serializes it with JsonCodec's Gson. buildBody then encrypts that JSON into a single sign field,
 * and buildRequest attaches the shared X-Bundle header. A reply is parsed as a KingsBaseResp
 * envelope: on code 200 its data field goes through decodeResponse and is parsed into the method's
 * response type for the caller's callback, while sendAdEvent, sendChat and sendHappenEvent only
 * log the outcome. The static client and headers are created once by the Holder singleton, so the
 * methods are reached through getInstance.
 */
package com.prilelio.pack.games.utils.http;

import app.callback.AddInCallback;
import app.callback.BidCallback;
import app.callback.ChatCallback;
import app.callback.LoginCallback;
import app.callback.ObtainCallback;
import app.callback.ObtainPreCallback;
import app.callback.ListCallback;
import app.callback.UserInfoCallback;

import android.os.Build;
import android.provider.Settings;

import com.prilelio.pack.games.KingsApplication;
import com.prilelio.pack.games.utils.http.req.KingsAdEventReq;
import com.prilelio.pack.games.utils.http.req.KingsAddInReq;
import com.prilelio.pack.games.utils.http.req.KingsGetChatReq;
import com.prilelio.pack.games.utils.http.req.KingsLoginReq;
import com.prilelio.pack.games.utils.http.req.KingsObtainReq;
import com.prilelio.pack.games.utils.http.req.KingsSendChatReq;
import com.prilelio.pack.games.utils.http.req.KingsTransactionsReq;
import com.prilelio.pack.games.utils.http.req.KingsUserEventCfReq;
import com.prilelio.pack.games.utils.http.req.KingsUserEventEaReq;
import com.prilelio.pack.games.utils.http.req.KingsUserEventEfReq;
import com.prilelio.pack.games.utils.http.req.KingsUserEventReq;
import com.prilelio.pack.games.utils.http.req.KingsUserInfoReq;
import com.prilelio.pack.games.utils.http.resp.KingsAddInResp;
import com.prilelio.pack.games.utils.http.resp.KingsBaseResp;
import com.prilelio.pack.games.utils.http.resp.KingsBidResp;
import com.prilelio.pack.games.utils.http.resp.KingsGetChatResp;
import com.prilelio.pack.games.utils.http.resp.KingsLoginResp;
import com.prilelio.pack.games.utils.http.resp.KingsObtainPreResp;
import com.prilelio.pack.games.utils.http.resp.KingsObtainResp;
import com.prilelio.pack.games.utils.http.resp.KingsTransactionsResp;
import com.prilelio.pack.games.utils.http.resp.KingsUserInfoResp;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import evveria.PaymentConfig;
import evveria.SharedPrefs;
import evveria.EventTracker;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import util.CryptoUtil;
import json.JsonCodec;

/**
 * Groups the server calls shown here. Each public method builds its request, enqueues it and
 * returns at once, and the result arrives later through a callback or only in the event log.
 */
public class ApiClient {
    private ApiClient() {
        // client and headers are static but are assigned in this constructor. They stay null until
        // Holder creates INSTANCE, so any use of them has to go through getInstance.
        // Connect, read and write each get 18888 ms, so a stalled call can take that long per
        // phase before onFailure fires.
        client = new OkHttpClient().newBuilder()
                .connectTimeout(18888L, TimeUnit.MILLISECONDS)
                .readTimeout(18888L, TimeUnit.MILLISECONDS)
                .writeTimeout(18888L, TimeUnit.MILLISECONDS)
                .build();
        headers = new Headers.Builder()
                .add("X-Bundle", "com.prilelio.pack.games")
                .build();
    }

    // 单例
    private static abstract class Holder {
        /**
         * Created the first time Holder is touched, which happens in getInstance. JVM class
         * initialization runs the constructor once even if several threads call getInstance
         * together, so client and headers are assigned exactly once.
         */
        private static final ApiClient INSTANCE = new ApiClient();
    }

    /**
     * Returns the one shared instance. Calling it is also what runs the constructor that fills the
     * static client and headers.
     */
    public static ApiClient getInstance() { return Holder.INSTANCE; }

    /**
     * The reward server's base address, read on each call from the system property
     * rewardhub.api.base; every path below is appended to it.
     */
    private static String baseUrl() {
        // With the property unset, user/info is appended to the default base shown. The paths
        // below have no leading slash, so a property value without a trailing slash would be
        // joined to them directly.
        return System.getProperty("rewardhub.api.base", "https://api.rewardhub.example/app/");
    }

    // 请求体只携带签名后的 sign 字段
    private RequestBody buildBody(String requestBody, String url) {
        // Logs the readable JSON and the target URL before encryption, so the event log holds the
        // plain request while the wire carries only the encrypted form.
        EventTracker.trackEvent("Http req " + url + " " + requestBody);
        JsonObject jsonObject = new JsonObject();
        // The whole serialized request becomes one string value, so the server sees a JSON object
        // whose only key is sign, holding the encrypt output, and none of the request's own
        // fields.
        jsonObject.addProperty("sign", CryptoUtil.encrypt(requestBody));
        // The wrapper object is serialized again with the same Gson and sent as a UTF-8
        // application/json body.
        return RequestBody.create(
                JsonCodec.getGson().toJson(jsonObject),
                MediaType.parse("application/json; charset=utf-8")
        );
    }

    /**
     * Every request is a POST carrying the shared header set. headers(...) replaces whatever the
     * builder held, so X-Bundle is the only header set here, and OkHttp derives the content type
     * from the body.
     */
    private Request buildRequest(String url, RequestBody body) {
        return new Request.Builder()
                .headers(headers)
                .url(url)
                .post(body)
                .build();
    }

    /**
     * Turns the data field of a code-200 envelope back into JSON text and logs the result with its
     * URL. Callers parse the returned string with Gson into their own response type.
     */
    private String decodeResponse(String body, String url) {
        String data = CryptoUtil.decrypt(body);
        EventTracker.trackEvent("Http resp " + url + " " + data);
        return data;
    }

    /**
     * Shared by every call here, so they share one connection pool and dispatcher. It is assigned
     * only by the constructor.
     */
    private static OkHttpClient client;
    /**
     * The single X-Bundle header that buildRequest applies to each request.
     */
    private static Headers headers;


    /**
     * Fetches the current user's record from user/oneIn using the id saved under USER_UID. The
     * callback gets either a KingsUserInfoResp or an error string.
     */
    public void getUserInfo(UserInfoCallback callback) {
        // Falls back to an empty string when no id has been stored, and the request is still sent
        // with that empty id.
        String userId = SharedPrefs.getString("USER_UID", "");
        KingsUserInfoReq req = new KingsUserInfoReq();
        req.setaId(PaymentConfig.superPackingEvent);
        req.setuId(userId);

        String url = baseUrl() + "user/oneIn";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(req), url);
        // enqueue returns immediately and OkHttp runs these callbacks on its own worker thread, so
        // any UI work done in the caller's callback has to be posted to the main thread.
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http resp " + url + " error " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status reaches onError with an empty message, and any exception below
                // with its own message; only a null body is just logged.
                if (!response.isSuccessful()) {
                    // The body is closed here because this path never reads it. On the success
                    // path, string() reads the body fully and closes it.
                    response.close();
                    callback.onError("");
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            // The outer envelope is plain JSON with code, message and data. Only
                            // data is passed through decryption.
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            // The HTTP status has already passed, so this is the server's own
                            // result code. For example, HTTP 200 with an envelope code of 500 and
                            // message "x" ends in onError("x").
                            if(200 == baseResp.getCode() ){
                                String data = baseResp.getData();
                                // decodeResponse both decrypts and logs. If decryption or the Gson
                                // parse on the next line throws, the catch below reports that
                                // exception's message to onError.
                                String decodeData = decodeResponse(data, url);
                                KingsUserInfoResp userInfoResp = JsonCodec.getGson().fromJson(decodeData, KingsUserInfoResp.class);
                                callback.onSuccess(userInfoResp);
                            }else {
                                callback.onError(baseResp.getMessage());
                                EventTracker.trackEvent("Http resp " + url + " error.code = " + baseResp.getCode() + ",message = " + baseResp.getMessage());
                            }
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                        // This catch also covers exceptions thrown by the caller's own onSuccess,
                        // so such an exception leads to onError for the same request after
                        // onSuccess has already run.
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Asks user/getBid for a KingsBidResp, sending the stored user id and the fixed version name.
     * Status, envelope and exception handling follow the same steps as getUserInfo.
     */
    public void getBid(BidCallback callback) {
        KingsUserEventCfReq req = new KingsUserEventCfReq();
        req.setuId(SharedPrefs.getString("USER_UID", ""));
        req.setaId(PaymentConfig.superPackingEvent);
        // The version name is a literal repeated in several requests here. login also sends the
        // matching numeric code 102.
        req.setVn("1.0.2");

        String url = baseUrl() + "user/getBid";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(req), url);
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http resp " + url + " error " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("");
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            if(200 == baseResp.getCode() ){
                                String data = baseResp.getData();
                                String decodeData = decodeResponse(data, url);
                                KingsBidResp bidResp = JsonCodec.getGson().fromJson(decodeData, KingsBidResp.class);
                                callback.onSuccess(bidResp);
                            }else {
                                callback.onError(baseResp.getMessage());
                                EventTracker.trackEvent("Http resp " + url + " error.code = " + baseResp.getCode() + ",message = " + baseResp.getMessage());
                            }
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as getUserInfo but takes an explicit user id and posts to user/info.
     * The id is sent exactly as given, with no fallback when it is null or empty.
     */
    public void getInfo(String userId, UserInfoCallback callback) {
        KingsUserInfoReq req = new KingsUserInfoReq();
        req.setaId(PaymentConfig.superPackingEvent);
        req.setuId(userId);
        String url = baseUrl() + "user/info";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(req), url);
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http resp " + url + " error " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("");
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            if(200 == baseResp.getCode() ){
                                String data = baseResp.getData();
                                String decodeData = decodeResponse(data, url);
                                KingsUserInfoResp kingsInfoResp = JsonCodec.getGson().fromJson(decodeData, KingsUserInfoResp.class);
                                callback.onSuccess(kingsInfoResp);
                            }else {
                                callback.onError(baseResp.getMessage());
                                EventTracker.trackEvent("Http resp " + url + " error.code = " + baseResp.getCode() + ",message = " + baseResp.getMessage());
                            }
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Reports one ad event to log/advert with no callback. cF carries the app, user and version
     * block, and eA carries the twelve caller-supplied fields plus a fixed pf value.
     */
    public void sendAdEvent(String ag, String adT, String bad, String ci, String cm, String cr,
                            String ee, String em, String mc, String mp, String nt, String eem) {
        KingsAdEventReq adReq = new KingsAdEventReq();
        // If any step here throws, the catch only logs it. The partly filled adReq is still
        // serialized and sent, so the server can receive an event with cF or eA absent.
        try {
            KingsUserEventCfReq kingsUserEventCfReq = new KingsUserEventCfReq();
            kingsUserEventCfReq.setaId(PaymentConfig.superPackingEvent);
            kingsUserEventCfReq.setuId(SharedPrefs.getString("USER_UID", ""));
            kingsUserEventCfReq.setVn("1.0.2");
            adReq.setcF(kingsUserEventCfReq);

            KingsUserEventEaReq kingsUserEventEaReq = new KingsUserEventEaReq();
            kingsUserEventEaReq.setaG(ag);
            kingsUserEventEaReq.setAdT(adT);
            kingsUserEventEaReq.setBad(bad);
            kingsUserEventEaReq.setCi(ci);
            kingsUserEventEaReq.setCm(cm);
            kingsUserEventEaReq.setCr(cr);
            kingsUserEventEaReq.setEe(ee);
            kingsUserEventEaReq.setEm(em);
            kingsUserEventEaReq.setMc(mc);
            kingsUserEventEaReq.setMp(mp);
            kingsUserEventEaReq.setNt(nt);
            // pf is not a parameter, so every ad event is tagged with this same constant.
            kingsUserEventEaReq.setPf("Max");
            kingsUserEventEaReq.setEem(eem);
            adReq.seteA(kingsUserEventEaReq);
        } catch (Throwable e) {
            EventTracker.trackEvent("Http req https://api.rewardhub.example/app/log/advert reqJson " + e.getMessage());
        }
        // This point is reached whether or not the block above completed, because the catch does
        // not return.
        String url = baseUrl() + "log/advert";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(adReq), url);
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http resp " + url + " error " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status is logged with its code, and the body is closed unread.
                if (!response.isSuccessful()) {
                    response.close();
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            // Only the envelope's code is logged. data is neither decrypted nor
                            // checked, and a non-200 code gets the same handling as 200.
                            EventTracker.trackEvent("Http resp " + url + " success.code = " + baseResp.getCode());
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Loads the message list from user/leaveList and delivers it as a KingsGetChatResp. On network
     * failure the log line is labelled as a request, but the callback receives the exception
     * message as in the other calls.
     */
    public void getChat(ChatCallback callback) {
        KingsGetChatReq req = new KingsGetChatReq();
        req.setuId(SharedPrefs.getString("USER_UID", ""));
        req.setaId(PaymentConfig.superPackingEvent);
        req.setVn("1.0.2");

        // Paired with sendChat, which posts single messages to user/leave.
        String url = baseUrl() + "user/leaveList";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(req), url);
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http req " + url + " error " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("");
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            if(200 == baseResp.getCode() ){
                                String data = baseResp.getData();
                                String decodeData = decodeResponse(data, url);
                                KingsGetChatResp chatResp = JsonCodec.getGson().fromJson(decodeData, KingsGetChatResp.class);
                                callback.onSuccess(chatResp);
                            }else {
                                callback.onError(baseResp.getMessage());
                                EventTracker.trackEvent("Http resp " + url + " error.code = " + baseResp.getCode() + ",message = " + baseResp.getMessage());
                            }
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Posts one message, des, to user/leave and returns nothing. Success or failure shows up only
     * in the event log, so a caller can confirm delivery only by reloading with getChat.
     */
    public void sendChat(String des) {

        KingsSendChatReq req = new KingsSendChatReq();
        req.setuId(SharedPrefs.getString("USER_UID", ""));
        req.setaId(PaymentConfig.superPackingEvent);
        req.setVn("1.0.2");
        // des is sent as given. An empty or null value is not filtered here.
        req.setDes(des);

        String url = baseUrl() + "user/leave";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(req), url);
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http req " + url + " error " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            EventTracker.trackEvent("Http resp " + url + " success.code = " + baseResp.getCode());
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Submits a caller-built KingsObtainReq to user/obtain. The caller supplies the
     * request-specific fields, and this method fills uId, aId and vn on that same object before
     * serializing it.
     */
    public void obtain(KingsObtainReq req, ObtainCallback callback) {
        // These setters modify the caller's object, so any values the caller had put in these
        // three fields are replaced and stay replaced after the call.
        req.setuId(SharedPrefs.getString("USER_UID", ""));
        req.setaId(PaymentConfig.superPackingEvent);
        req.setVn("1.0.2");

        String url = baseUrl() + "user/obtain";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(req), url);
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http resp " + url + " error " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("");
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            if(200 == baseResp.getCode() ){
                                String data = baseResp.getData();
                                String decodeData = decodeResponse(data, url);
                                KingsObtainResp obtainResp = JsonCodec.getGson().fromJson(decodeData, KingsObtainResp.class);
                                callback.onSuccess(obtainResp);
                            }else {
                                callback.onError(baseResp.getMessage());
                                EventTracker.trackEvent("Http resp " + url + " error.code = " + baseResp.getCode() + ",message = " + baseResp.getMessage());
                            }
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends bad and em to user/addIn and returns a KingsAddInResp. em is serialized from the
     * double as a JSON number; with Gson's defaults, 0.5 is written as 0.5 and 2 as 2.0.
     */
    public void addIn(String bad, double em, AddInCallback callback) {
        KingsAddInReq req = new KingsAddInReq();
        req.setuId(SharedPrefs.getString("USER_UID", ""));
        req.setaId(PaymentConfig.superPackingEvent);
        req.setBad(bad);
        req.setEm(em);
        req.setVn("1.0.2");

        String url = baseUrl() + "user/addIn";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(req), url);
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http resp " + url + " error " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("");
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            if(200 == baseResp.getCode() ){
                                String data = baseResp.getData();
                                String decodeData = decodeResponse(data, url);
                                KingsAddInResp inResp = JsonCodec.getGson().fromJson(decodeData, KingsAddInResp.class);
                                callback.onSuccess(inResp);
                            }else {
                                callback.onError(baseResp.getMessage());
                                EventTracker.trackEvent("Http resp " + url + " error.code = " + baseResp.getCode() + ",message = " + baseResp.getMessage());
                            }
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Signs in the device at user/coming. Along with gid and si it sends a device profile: brand,
     * model, OS release, channel, country and language from WithdrawCache, the version code and
     * name, the Android ID, the local hour and the time-zone name.
     */
    public void login(String gid, String si, LoginCallback callback) {
        KingsLoginReq req = new KingsLoginReq();
        try {
            req.setAId(PaymentConfig.superPackingEvent);
            req.setGid(gid);
            req.setSI(si);
            // id is always 0 in this request.
            req.setid(0L);
            req.setBr(Build.BRAND);
            req.setMo(Build.MODEL);
            // The release string is appended with no space, so a release of "14" gives
            // "Android14".
            req.setos("Android" + Build.VERSION.RELEASE);
            req.setCh("google");
            // country and language are read from WithdrawCache when this runs, so whatever they
            // hold at that moment is what gets sent.
            req.setct(WithdrawCache.country);
            req.setLg(WithdrawCache.language);
            req.setVc(102L);
            req.setVn("1.0.2");
            // This needs KingsApplication.appInstance to be set. If it is null, the exception is
            // caught below and adId, H and Zone are left unset.
            req.setAdId(Settings.Secure.getString(KingsApplication.appInstance.getContentResolver(), Settings.Secure.ANDROID_ID));
            // HOUR_OF_DAY runs from 0 to 23 in the device's default zone; 9 pm gives 21.
            req.setH(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            // Because the first argument is false, this is the short standard-time name, which
            // does not change with daylight saving. A zone with no known abbreviation yields a GMT
            // offset string instead.
            req.setZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        }  catch (Exception e){
            EventTracker.trackEvent("Http req https://api.rewardhub.example/app/user/coming reqJson " + e.getMessage());
        }
        // The request is sent even when the block above stopped early, carrying only the fields
        // set before the exception.
        String url = baseUrl() + "user/coming";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(req), url);
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http resp " + url + " error " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("");
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            if(200 == baseResp.getCode() ){
                                String data = baseResp.getData();
                                String decodeData = decodeResponse(data, url);
                                KingsLoginResp loginResp = JsonCodec.getGson().fromJson(decodeData, KingsLoginResp.class);
                                callback.onSuccess(loginResp);
                            }else {
                                callback.onError(baseResp.getMessage());
                                EventTracker.trackEvent("Http resp " + url + " error.code = " + baseResp.getCode() + ",message = " + baseResp.getMessage());
                            }
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's order list from user/order. Unlike most calls here, this request carries
     * no version name.
     */
    public void getTransactions(ListCallback callback) {
        KingsTransactionsReq req = new KingsTransactionsReq();
        req.setuId(SharedPrefs.getString("USER_UID", ""));
        req.setaId(PaymentConfig.superPackingEvent);

        String url = baseUrl() + "user/order";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(req), url);
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http req " + url + " error " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("");
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            if(200 == baseResp.getCode() ){
                                String data = baseResp.getData();
                                String decodeData = decodeResponse(data, url);
                                // The anonymous TypeToken subclass keeps the
                                // List<KingsTransactionsResp> element type that erasure would
                                // otherwise lose. A decoded payload of JSON null gives a null
                                // list, not an empty one.
                                List<KingsTransactionsResp> trsResp = JsonCodec.getGson().fromJson(decodeData, new TypeToken<List<KingsTransactionsResp>>() {}.getType());
                                callback.onSuccess(trsResp);
                            }else {
                                callback.onError(baseResp.getMessage());
                                EventTracker.trackEvent("Http resp " + url + " error.code = " + baseResp.getCode() + ",message = " + baseResp.getMessage());
                            }
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Asks user/obtainPre for a KingsObtainPreResp. It builds the same uId, aId and vn request
     * that getBid uses.
     */
    public void obtainPre(ObtainPreCallback callback) {
        KingsUserEventCfReq req = new KingsUserEventCfReq();
        req.setuId(SharedPrefs.getString("USER_UID", ""));
        req.setaId(PaymentConfig.superPackingEvent);
        req.setVn("1.0.2");

        String url = baseUrl() + "user/obtainPre";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(req), url);
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http req " + url + " error " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("");
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            if(200 == baseResp.getCode() ){
                                String data = baseResp.getData();
                                String decodeData = decodeResponse(data, url);
                                KingsObtainPreResp obtainPreResp = JsonCodec.getGson().fromJson(decodeData, KingsObtainPreResp.class);
                                callback.onSuccess(obtainPreResp);
                            }else {
                                callback.onError(baseResp.getMessage());
                                EventTracker.trackEvent("Http resp " + url + " error.code = " + baseResp.getCode() + ",message = " + baseResp.getMessage());
                            }
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Logs a named event with its type and page to log/happen, with no callback. Before any
     * network work, it checks how long ago the user registered, using the time stored in
     * WithdrawCache.userInfo.
     */
    public void sendHappenEvent(String name, String type, String page) {
        long currentTime = System.currentTimeMillis();
        // WithdrawCache.userInfo must be loaded before this is called, because this read sits
        // outside any try. rT is compared with currentTimeMillis, so it is treated as epoch
        // milliseconds.
        long registerTime = WithdrawCache.userInfo.getrT();
        // 除 OPEN 外，注册超过三天后不再上报
        if (!"OPEN".equals(page) && currentTime - registerTime > 3 * 24 * 3600 * 1000) {
            // The limit is 3*24*3600*1000 = 259,200,000 ms, which fits in an int. With rT one hour
            // in the past the event is sent; with rT four days in the past it is dropped unless
            // page is OPEN.
            return;
        }
        KingsUserEventReq req = new KingsUserEventReq();
        // As in sendAdEvent, a failure while filling cF or eF is only logged, and the request goes
        // out with whatever had been set.
        try {
            KingsUserEventCfReq kingsUserEventCfReq = new KingsUserEventCfReq();
            kingsUserEventCfReq.setaId(PaymentConfig.superPackingEvent);
            kingsUserEventCfReq.setuId(SharedPrefs.getString("USER_UID", ""));
            kingsUserEventCfReq.setVn("1.0.2");

            KingsUserEventEfReq kingsUserEventEfReq = new KingsUserEventEfReq();
            kingsUserEventEfReq.setEn(name);
            kingsUserEventEfReq.setEt(type);
            kingsUserEventEfReq.setPg(page);
            req.setcF(kingsUserEventCfReq);
            req.seteF(kingsUserEventEfReq);
        } catch (Exception e){
            EventTracker.trackEvent("Http req https://api.rewardhub.example/app/log/happen reqJson " + e.getMessage());
        }
        String url = baseUrl() + "log/happen";
        RequestBody requestBody = buildBody(JsonCodec.getGson().toJson(req), url);
        client.newCall(buildRequest(url, requestBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventTracker.trackEvent("Http resp " + url + " error " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    EventTracker.trackEvent("Http resp " + url + " error.code = " + response.code());
                } else {
                    try {
                        if (response.body() != null) {
                            String body = response.body().string();
                            // Only the envelope code is logged. A non-200 code is not retried or
                            // reported anywhere else.
                            KingsBaseResp baseResp = JsonCodec.getGson().fromJson(body, KingsBaseResp.class);
                            EventTracker.trackEvent("Http resp " + url + " success.code = " + baseResp.getCode() );
                        }else {
                            EventTracker.trackEvent("Http resp " + url + " response.body error" );
                        }
                    } catch (Exception e) {
                        EventTracker.trackEvent("Http resp " + url + " parser " + e.getMessage());
                    }
                }
            }
        });
    }
}
