/*
 * Keeps withdrawal state in static fields backed by SharedPrefs: user info, language and country,
 * a retry counter, the channel and transaction lists, and one saved request per payment method
 * plus the one chosen last. Each per-method setter writes the request as JSON under its own key
 * and then updates memory; a null request or one with cId of -1 or less blanks both. Each getter
 * answers from memory when it can and otherwise parses the stored JSON, returning a fresh empty
 * object when nothing usable is stored. clearRequest maps a method label to the matching setter,
 * called with null. The class is abstract and has only static members, so it is used without
 * instances.
 */
package com.prilelio.pack.games.utils.http;

import android.text.TextUtils;

import com.prilelio.pack.games.utils.http.req.KingsObtainReq;
import com.prilelio.pack.games.utils.http.resp.KingsObtainPreChannelResp;
import com.prilelio.pack.games.utils.http.resp.KingsTransactionsResp;
import com.prilelio.pack.games.utils.http.resp.KingsUserInfoUfResp;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import evveria.PaymentConfig;
import evveria.SharedPrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;

import json.JsonCodec;

/**
 * 缓存基本信息
 */
public abstract class WithdrawCache {
    /**
     * Starts as an empty object rather than null, so readers get default field values until the
     * field is replaced.
     */
    public static KingsUserInfoUfResp userInfo = new KingsUserInfoUfResp();
    public static String language = "";
    public static String country = "";
    public static int retryCount = 0;

    /**
     * These lists are final and setters swap their contents with clear and addAll. A list that
     * getChannels or getTransactions returns from memory is therefore this same object: it shows
     * later updates, and a caller's edits to it change the cache.
     */
    private final static ArrayList<KingsObtainPreChannelResp> channelCache = new ArrayList<>();
    private final static ArrayList<KingsTransactionsResp> transactionCache = new ArrayList<>();

    /**
     * Each setter that stores a valid request also points this at it, so it holds the last method
     * saved; clearing a method, or a getter loading one from prefs, leaves it as it was.
     */
    public static KingsObtainReq selectedRequest = new KingsObtainReq();

    /**
     * Blank until set or loaded; the getters treat a request whose AE is empty as not loaded and
     * read SharedPrefs instead.
     */
    private static KingsObtainReq pixRequest = new KingsObtainReq();
    private static KingsObtainReq pagBankRequest = new KingsObtainReq();
    private static KingsObtainReq ovoRequest = new KingsObtainReq();
    private static KingsObtainReq danaRequest = new KingsObtainReq();
    private static KingsObtainReq paypalRequest = new KingsObtainReq();


    public static void setPix(KingsObtainReq request) {
        // cId decides between saving and clearing: -1 clears, while 0, the default of an int never
        // set, is saved. Clearing stores an empty string, which getPix treats as nothing stored.
        if (request == null || request.getcId() <= -1) {
            SharedPrefs.putString("WITHDRAW_PIX", "");
            pixRequest = new KingsObtainReq();
        } else {
            // Prefs are written before the field, so stored JSON and memory agree once the method
            // returns; the field holds the caller's own object, not a copy.
            SharedPrefs.putString("WITHDRAW_PIX", JsonCodec.getGson().toJson(request));
            pixRequest = request;
            selectedRequest = request;
        }
    }

    /**
     * Same steps as setPix under WITHDRAW_PAG_BANK; setOvo, setDana and setPaypal below repeat
     * them with their own keys and fields.
     */
    public static void setPagBank(KingsObtainReq request) {
        if (request == null || request.getcId() <= -1) {
            SharedPrefs.putString("WITHDRAW_PAG_BANK", "");
            pagBankRequest = new KingsObtainReq();
        } else {
            SharedPrefs.putString("WITHDRAW_PAG_BANK", JsonCodec.getGson().toJson(request));
            pagBankRequest = request;
            selectedRequest = request;
        }
    }

    public static void setOvo(KingsObtainReq request) {
        if (request == null || request.getcId() <= -1) {
            SharedPrefs.putString("WITHDRAW_OVO", "");
            ovoRequest = new KingsObtainReq();
        } else {
            SharedPrefs.putString("WITHDRAW_OVO", JsonCodec.getGson().toJson(request));
            ovoRequest = request;
            selectedRequest = request;
        }
    }

    public static void setDana(KingsObtainReq request) {
        if (request == null || request.getcId() <= -1) {
            SharedPrefs.putString("WITHDRAW_DANA", "");
            danaRequest = new KingsObtainReq();
        } else {
            SharedPrefs.putString("WITHDRAW_DANA", JsonCodec.getGson().toJson(request));
            danaRequest = request;
            selectedRequest = request;
        }
    }

    public static void setPaypal(KingsObtainReq request) {
        if (request == null || request.getcId() <= -1) {
            SharedPrefs.putString("WITHDRAW_PAYPAL", "");
            paypalRequest = new KingsObtainReq();
        } else {
            SharedPrefs.putString("WITHDRAW_PAYPAL", JsonCodec.getGson().toJson(request));
            paypalRequest = request;
            selectedRequest = request;
        }
    }

    //缓存渠道数据
    public static void setChannels(ArrayList<KingsObtainPreChannelResp> channels) {
        // channels must not be null: the JSON is written first, then addAll throws on null. An
        // empty list is stored as an empty JSON array, and getChannels reads it back as an empty
        // list.
        SharedPrefs.putString("WITHDRAW_CHANNEL", JsonCodec.getGson().toJson(channels));
        channelCache.clear();
        channelCache.addAll(channels);
    }

    public static ArrayList<KingsObtainPreChannelResp> getChannels() {
        // Prefs are read only while the memory list is empty, so after an empty list is saved,
        // every call reads and parses the stored text again.
        if (CollectionUtils.isEmpty(channelCache)) {
            String jsonString = SharedPrefs.getString("WITHDRAW_CHANNEL", "");
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    Gson gson = JsonCodec.getGson();
                    Type type = new TypeToken<ArrayList<KingsObtainPreChannelResp>>() {
                    }.getType();
                    // If the stored text parses to null, addAll below throws and the catch returns
                    // an empty list, just as it does for malformed JSON.
                    ArrayList<KingsObtainPreChannelResp> channels = gson.fromJson(jsonString, type);
                    channelCache.clear();
                    channelCache.addAll(channels);
                    // This first load returns the parsed list, a different object from
                    // channelCache; later calls return channelCache itself.
                    return channels;
                } catch (Exception e) {
                    return new ArrayList<>();
                }
            }
            return new ArrayList<>();
        }
        return channelCache;
    }

    //缓存交易记录
    public static void setTransactions(ArrayList<KingsTransactionsResp> transactions) {
        SharedPrefs.putString("WITHDRAW_TRANSACTIONS", JsonCodec.getGson().toJson(transactions));
        transactionCache.clear();
        transactionCache.addAll(transactions);
    }

    public static ArrayList<KingsTransactionsResp> getTransactions() {
        // Mirrors getChannels: prefs are read only while the memory list is empty, and unreadable
        // JSON yields an empty list.
        if (CollectionUtils.isEmpty(transactionCache)) {
            String jsonString = SharedPrefs.getString("WITHDRAW_TRANSACTIONS", "");
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    Gson gson = JsonCodec.getGson();
                    Type type = new TypeToken<ArrayList<KingsTransactionsResp>>() {
                    }.getType();
                    ArrayList<KingsTransactionsResp> transactions = gson.fromJson(jsonString, type);
                    transactionCache.clear();
                    transactionCache.addAll(transactions);
                    return transactions;
                } catch (Exception e) {
                    return new ArrayList<>();
                }
            }
            return new ArrayList<>();
        }
        return transactionCache;
    }

    public static KingsObtainReq getPix() {
        // Example: after setPix with cId 3 and AE set, this returns that same object. After setPix
        // with cId 3 and an empty AE, the field still holds the request, but this check fails, so
        // each call parses a fresh copy from prefs.
        if (pixRequest != null && !TextUtils.isEmpty(pixRequest.getAE())) {
            return pixRequest;
        }
        String jsonString = SharedPrefs.getString("WITHDRAW_PIX", "");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson gson = JsonCodec.getGson();
                // The parsed object stays in the field even if its AE is empty. The fallback
                // objects returned below are not stored, so edits to them are lost.
                pixRequest = gson.fromJson(jsonString, KingsObtainReq.class);
                return pixRequest;
            } catch (Exception e) {
                return new KingsObtainReq();
            }
        }
        return new KingsObtainReq();
    }

    /**
     * Same lookup as getPix for the PagBank request; getOvo, getDana and getPaypal repeat it with
     * their own fields and keys.
     */
    public static KingsObtainReq getPagBank() {
        if (pagBankRequest != null && !TextUtils.isEmpty(pagBankRequest.getAE())) {
            return pagBankRequest;
        }
        String jsonString = SharedPrefs.getString("WITHDRAW_PAG_BANK", "");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson gson = JsonCodec.getGson();
                pagBankRequest = gson.fromJson(jsonString, KingsObtainReq.class);
                return pagBankRequest;
            } catch (Exception e) {
                return new KingsObtainReq();
            }
        }
        return new KingsObtainReq();
    }

    public static KingsObtainReq getOvo() {
        if (ovoRequest != null && !TextUtils.isEmpty(ovoRequest.getAE())) {
            return ovoRequest;
        }
        String jsonString = SharedPrefs.getString("WITHDRAW_OVO", "");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson gson = JsonCodec.getGson();
                ovoRequest = gson.fromJson(jsonString, KingsObtainReq.class);
                return ovoRequest;
            } catch (Exception e) {
                return new KingsObtainReq();
            }
        }
        return new KingsObtainReq();
    }

    public static KingsObtainReq getDana() {
        if (danaRequest != null && !TextUtils.isEmpty(danaRequest.getAE())) {
            return danaRequest;
        }
        String jsonString = SharedPrefs.getString("WITHDRAW_DANA", "");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson gson = JsonCodec.getGson();
                danaRequest = gson.fromJson(jsonString, KingsObtainReq.class);
                return danaRequest;
            } catch (Exception e) {
                return new KingsObtainReq();
            }
        }
        return new KingsObtainReq();
    }

    public static KingsObtainReq getPaypal() {
        if (paypalRequest != null && !TextUtils.isEmpty(paypalRequest.getAE())) {
            return paypalRequest;
        }
        String jsonString = SharedPrefs.getString("WITHDRAW_PAYPAL", "");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson gson = JsonCodec.getGson();
                paypalRequest = gson.fromJson(jsonString, KingsObtainReq.class);
                return paypalRequest;
            } catch (Exception e) {
                return new KingsObtainReq();
            }
        }
        return new KingsObtainReq();
    }

    public static void clearRequest(String payMethod) {
        // Labels are compared ignoring case and the first match wins; a null or unknown payMethod
        // matches no branch and changes nothing.
        if (PaymentConfig.PaymentMethod.PIX.getLabel().equalsIgnoreCase(payMethod)) {
            setPix(null);
        } else if (PaymentConfig.PaymentMethod.PAG_BANK.getLabel().equalsIgnoreCase(payMethod)) {
            setPagBank(null);
        } else if (PaymentConfig.PaymentMethod.OVO.getLabel().equalsIgnoreCase(payMethod)) {
            setOvo(null);
        } else if (PaymentConfig.PaymentMethod.DANA.getLabel().equalsIgnoreCase(payMethod)) {
            setDana(null);
        } else if (PaymentConfig.PaymentMethod.PAYPAL.getLabel().equalsIgnoreCase(payMethod)) {
            setPaypal(null);
        }
    }
}
