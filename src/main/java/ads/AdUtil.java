/*
 * Wraps the AppLovin MAX SDK to keep one interstitial and one rewarded ad loaded, to show them,
 * and to report their events and revenue; it also starts Adjust once the ad-value thresholds in
 * shared preferences are met. Loading runs from preloadAdOfType through a server bid request
 * (requestBid) to onBidReceived, which stores the AdInfo for that type and starts a MAX load. The
 * shared adCallback takes the loaded ad on success. After a show ends or a load fails, it decides
 * whether to reuse a still-fresh bid or fetch a new one. Whenever the SDK is found uninitialized,
 * reInitSdk schedules initialization and retries the preload afterward, and uploadAdEvent sends
 * each event together with attribution values that the Adjust listener saved.
 */
package ads;

import app.callback.AdCallback;
import app.callback.BidCallback;
import app.callback.MetricsSink;
import app.callback.SimpleCallback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.prilelio.pack.games.KingsApplication;
import com.prilelio.pack.games.utils.http.ApiClient;
import com.prilelio.pack.games.utils.http.WithdrawCache;
import com.prilelio.pack.games.utils.http.resp.AdInfo;
import com.prilelio.pack.games.utils.http.resp.KingsBidResp;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.mbridge.msdk.out.reveue.MBridgeRevenueManager;
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForMax;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import json.JsonCodec;

import evveria.EventTracker;
import evveria.MainHandler;
import evveria.MapUtils;
import evveria.PaymentConfig;
import evveria.SharedPrefs;

/**
 * Single shared instance that holds the loaded ads, their bid info and the per-type loading state.
 * Every load and show path reads and writes the same fields.
 */
public class AdUtil {

    /**
     * Bid info from the most recent successful interstitial bid, set in onBidReceived. Its bid
     * string is passed to showAd and to every interstitial event report, so it must be set before
     * an interstitial is shown.
     */
    public AdInfo interstitialInfo;

    /**
     * Bid info from the most recent successful rewarded bid. It is read in the same way by
     * showRewardedNow, trackRewardedRevenue and the rewarded show listener.
     */
    public AdInfo rewardedInfo;

    private final static String logPrefix = "AdUtil :";
    private final static String TYPE_INTERSTITIAL = "Interstitial"; // type Interstitial
    private final static String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"; // type Interstitial
    private final static String TYPE_REWARDED = "Rewarded"; // type Rewarded
    private final static String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID"; // type Rewarded
    private final static String SDK_KEY = "YOUR_APPLOVIN_SDK_KEY"; // 密钥

    /**
     * Maps each ad type to its MAX unit id. uploadAdEvent uses it to attach the unit id to a
     * report from the AdInfo type alone. A type missing from the map yields null there.
     */
    private final Map adTypeMap = MapUtils.mapOf(
            TYPE_INTERSTITIAL, INTERSTITIAL_AD_UNIT_ID,
            TYPE_REWARDED, REWARDED_AD_UNIT_ID);
    /**
     * True from the moment a MAX interstitial load is started until it succeeds, fails or fails to
     * display. It stops a second concurrent load for the same type.
     */
    private final AtomicBoolean interstitialLoading = new AtomicBoolean(false);
    /**
     * Set once initAdjust has run, so later threshold hits in updateEcpmStats do not register
     * Adjust or its lifecycle callbacks again.
     */
    private final AtomicBoolean adjustInitialized = new AtomicBoolean(false);

    /**
     * Consecutive interstitial load failures, used as the backoff exponent. adCallback.onSuccess
     * resets it to zero after the next successful load.
     */
    private final AtomicInteger interstitialRetryCount = new AtomicInteger();
    private final AtomicBoolean rewardedLoading = new AtomicBoolean(false);

    private final AtomicInteger rewardedRetryCount = new AtomicInteger();

    /**
     * Result of the latest bid response: true when the server returned a non-empty bid, false when
     * it returned an empty one. A bid request that errors leaves it unchanged.
     */
    public final AtomicBoolean bidSuccess = new AtomicBoolean(false);


    private AdUtil() {

    }

    /**
     * The holder class below is initialized by the JVM on first access, so the instance is created
     * lazily, and only once, on the first call.
     */
    public static AdUtil getInstance() {
        return AdUtil.SingletonHolder.INSTANCE;
    }


    private static abstract class SingletonHolder {
        private static final AdUtil INSTANCE = new AdUtil();
    }

    // 预加载信息
    private MaxInterstitialAd interstitialAd;
    /**
     * Loaded ads waiting to be shown, assigned only through adCallback.onSuccess after a load
     * completes. They are cleared after the ad is hidden or fails to load or display, which makes
     * isAdReady false and allows a new load.
     */
    private MaxRewardedAd rewardedAd;

    /**
     * Central load and reload callback. onSuccess receives a loaded MAX ad. onReward is called
     * with true after a shown ad is hidden, and with false after a load or display failure; it
     * chooses how the next ad of the same type is obtained.
     */
    private final AdCallback adCallback = new AdCallback() {
        @Override
        public void onSuccess(Object ad) {
            // The ad object decides which slot it fills. Storing it, resetting the retry count and
            // clearing the loading flag together make isAdReady true and let a later preload
            // short-circuit.
            if (ad instanceof MaxInterstitialAd) {
                interstitialAd = (MaxInterstitialAd) ad;
                interstitialRetryCount.set(0);
                interstitialLoading.set(false);
                EventTracker.trackEvent(logPrefix + "MaxInterstitialAd preload success");
            }

            if(ad instanceof MaxRewardedAd){
                rewardedAd = (MaxRewardedAd)ad;
                rewardedRetryCount.set(0);
                rewardedLoading.set(false);
                EventTracker.trackEvent(logPrefix + "MaxRewardedAd preload success");
            }
        }

        @Override
        public void onReward(AdInfo adInfo, Boolean adShowResult) {
            // A completed show always asks for a new bid, because the bid stored in the AdInfo was
            // already used by that show.
            if (adShowResult) {
                EventTracker.trackEvent(logPrefix + "preload next");
                preloadAdOfType(adInfo.getAdType());
            } else {
                try {
                    EventTracker.trackEvent(logPrefix + "preload start");
                    // After a failure, a bid younger than the limit is loaded again without a
                    // server request. For example, a bid received 10 minutes ago goes to
                    // preloadBidAd, while one received 30 minutes ago, or with a zero timestamp,
                    // goes to preloadAdOfType for a new bid.
                    long insertTs = adInfo.getInsertTS();
                    // a bid is reused for up to 28 minutes after it was received
                    if (insertTs > 0 && System.currentTimeMillis() - insertTs < 1680000L) {
                        EventTracker.trackEvent(logPrefix + "preload bid isNot Expire");
                        preloadBidAd(adInfo);
                    } else {
                        EventTracker.trackEvent(logPrefix + "preload bid is Expire");
                        preloadAdOfType(adInfo.getAdType());
                    }
                } catch (Exception e) {
                    EventTracker.trackEvent(logPrefix + "preload error: " + e.getMessage());
                    preloadAdOfType(adInfo.getAdType());
                }
            }

        }
    };

    private Boolean isInterstitialType(String adType) {
        return TextUtils.equals(adType, TYPE_INTERSTITIAL);
    }

    private Boolean isRewardedType(String adType) {
        return TextUtils.equals(adType, TYPE_REWARDED);
    }

    /**
     * Reloads with an existing bid and skips the bid request. If the SDK is not initialized, it
     * goes through reInitSdk instead, which then requests a new bid rather than reusing this one.
     */
    private void preloadBidAd(AdInfo adInfo) {
        EventTracker.trackEvent(logPrefix + "preloadAd(" + JsonCodec.getGson().toJson(adInfo) + ")");
        if (AppLovinSdk.getInstance(KingsApplication.appInstance).isInitialized()) {
            onBidReceived(adInfo);
        } else {
            reInitSdk(adInfo.getAdType());
        }
    }

    /**
     * Besides answering, this has a side effect: when the SDK is not initialized it schedules
     * reInitSdk and returns false. Any caller that checks readiness therefore also triggers a
     * later preload of that type. An unknown type returns false.
     */
    private Boolean isAdReady(String adType) {
        if (AppLovinSdk.getInstance(KingsApplication.appInstance).isInitialized()) {
            if (isInterstitialType(adType)) {
                boolean result = interstitialAd != null && interstitialAd.isReady();
                EventTracker.trackEvent(logPrefix + "theAdIsReady InterstitialAd = " + result);
                return result;
            }

            if (isRewardedType(adType)) {
                boolean result = rewardedAd != null && rewardedAd.isReady();
                EventTracker.trackEvent(logPrefix + "theAdIsReady RewardedAd = " + result);
                return result;
            }

        } else {
            reInitSdk(adType);
        }
        return false;
    }

    /**
     * Target of the delayed re-initialization path in initThenPreload. Once initSdk completes, it
     * restarts the normal bid-then-load flow for the one type.
     */
    private void preloadAfterInit(String adType) {
        preloadAdOfType(adType);
    }

    private void preloadDefaultInterstitial() {
        preloadAdOfType(TYPE_INTERSTITIAL);
    }

    private void preloadRewarded() {
        preloadAdOfType(TYPE_REWARDED);
    }

    /**
     * Completion handler for initSdk. A caller-supplied callback replaces the default preload of
     * both types; with no callback, both an interstitial and a rewarded preload start. The
     * init_max event is sent in either case.
     */
    private void onInitSuccess(SimpleCallback callback, AppLovinSdkConfiguration configuration) {
        if (callback != null) {
            callback.success();
        } else {
            // 预加载广告
            preloadDefaultInterstitial();
            preloadRewarded();
        }
        ApiClient.getInstance().sendHappenEvent("init_max", "", "MAX");
        EventTracker.trackEvent(logPrefix + "initSdk success");
    }

    /**
     * Completion handler used only by the fallback in reInitSdk. It preloads just the type that
     * needed initialization.
     */
    private void onReInitSuccess(String adType, AppLovinSdkConfiguration configuration) {
        preloadAdOfType(adType);
        ApiClient.getInstance().sendHappenEvent("init_max", "", "MAX");
        EventTracker.trackEvent(logPrefix + "reInitSdk success");
    }


    /**
     * Runs after the initialization started by setUserIdentifier. The identifier is applied once
     * the SDK is ready; no ads are preloaded from this path.
     */
    private static void setUserIdentifierOnInit(String userId, AppLovinSdkConfiguration configuration) {
        AppLovinSdk.getInstance(KingsApplication.appInstance).getSettings().setUserIdentifier(userId);
    }

    /**
     * Sets the MAX user identifier right away if the SDK is ready. Otherwise it starts
     * initialization and sets the identifier on completion. Exceptions are printed and swallowed,
     * so a failure here does not reach the caller.
     */
    public void setUserIdentifier(String userId) {
        try {
            if (AppLovinSdk.getInstance(KingsApplication.appInstance).isInitialized()) {
                AppLovinSdk.getInstance(KingsApplication.appInstance).getSettings().setUserIdentifier(userId);
            } else {
                AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(SDK_KEY, KingsApplication.appInstance)
                        .setMediationProvider("max")
                        .build();
                AppLovinSdk.getInstance(KingsApplication.appInstance).initialize(initConfig, (AppLovinSdkConfiguration configBody) -> setUserIdentifierOnInit(userId, configBody));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Goes through initSdk with a callback, so on completion only this type is preloaded instead
     * of both defaults.
     */
    private void initThenPreload(String adType) {
        initSdk(() -> preloadAfterInit(adType));
    }

    /**
     * Entry point for getting a new ad of one type. It requests a bid when the SDK is ready;
     * otherwise it schedules re-initialization, which calls back into this method about two
     * seconds later.
     */
    private void preloadAdOfType(String adType) {
        EventTracker.trackEvent(logPrefix + "preloadAd(" + adType + ")");

        if (AppLovinSdk.getInstance(KingsApplication.appInstance).isInitialized()) {
            EventTracker.trackEvent(logPrefix + "sdk isInitialized");
            requestBid(adType);
        } else {
            reInitSdk(adType);
        }
    }

    /**
     * Asks the server for a bid for this type. The AdInfo is timestamped when the response
     * arrives, and onReward later uses that timestamp to decide whether the bid can be reused.
     */
    private void requestBid(String adType) {
        EventTracker.trackEvent(logPrefix + "getBid start");
        ApiClient.getInstance().getBid(new BidCallback() {
            @Override
            public void onSuccess(KingsBidResp data) {
                EventTracker.trackEvent(logPrefix + "getBid success");
                AdInfo adInfo = new AdInfo();
                adInfo.setAdType(adType);
                adInfo.setInsertTS(System.currentTimeMillis());
                final String bid = data.getBad();
                // Only a non-empty bid leads to a MAX load. An empty bid is reported as an adError
                // with an empty bid string, and nothing is loaded or scheduled for that type.
                if (!TextUtils.isEmpty(bid)) {
                    bidSuccess.set(true);
                    adInfo.setBid(bid);
                    onBidReceived(adInfo);

                } else {
                    bidSuccess.set(false);
                    adInfo.setBid("");
                    uploadAdEvent(adInfo, PaymentConfig.adError, "", null);
                }
            }

            // An error response does nothing: no event is reported, no retry is scheduled, and the
            // loading flags are not changed by this path.
            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * Records the AdInfo as the current info for its type before loading, so later show and
     * revenue reports use this bid. A type that matches neither constant is ignored.
     */
    private void onBidReceived(AdInfo adInfo) {
        if (TextUtils.equals(TYPE_INTERSTITIAL, adInfo.getAdType())) {
            interstitialInfo = adInfo;
            preloadInterstitial(adInfo);
        }

        if (TextUtils.equals(TYPE_REWARDED, adInfo.getAdType())) {
            rewardedInfo = adInfo;
            preloadRewardedAd(adInfo);
        }
    }


    /**
     * Starts one MAX interstitial load unless one is already running or a loaded ad is already
     * ready. A new MaxInterstitialAd is created for each load and becomes interstitialAd only once
     * onAdLoaded fires.
     */
    private void preloadInterstitial(AdInfo adInfo) {
        EventTracker.trackEvent(logPrefix + "preloadInterstitial start");

        if (interstitialLoading.get()) {
            EventTracker.trackEvent(logPrefix + "preloadInterstitial return : theInterstitialIsLoading");
            return;
        }

        // Runs after the loading check, so an in-progress load returns early without the readiness
        // check and its possible re-init side effect.
        if (isAdReady(adInfo.getAdType())) {
            EventTracker.trackEvent(logPrefix + "preloadInterstitial return : theAdIsReady");
            return;
        }

        // Set before loadAd so that a bid arriving during the load returns early above. Every
        // listener outcome below clears it again.
        interstitialLoading.set(true);

        MaxInterstitialAd maxInterstitial = new MaxInterstitialAd(INTERSTITIAL_AD_UNIT_ID, KingsApplication.appInstance);
        // Load-time listener. showInterstitial replaces it with its own listener before showing,
        // so the display callbacks here only log or reset state.
        maxInterstitial.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                EventTracker.trackEvent(logPrefix + "preloadInterstitial onAdLoaded()");
                // Hands the ad to the shared callback, which stores it and resets the retry state
                // before the load event is reported with the ad's revenue data.
                adCallback.onSuccess(maxInterstitial);
                uploadAdEvent(adInfo, PaymentConfig.adLoadEvent, "", ad);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                EventTracker.trackEvent(logPrefix + "preloadInterstitial onAdDisplayed()");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                EventTracker.trackEvent(logPrefix + "preloadInterstitial onAdHidden()");
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                EventTracker.trackEvent(logPrefix + "preloadInterstitial onAdClicked()");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                interstitialAd = null;
                interstitialLoading.set(false);

                // The count goes up before the delay is computed. The first failure waits 2^1 = 2
                // s, the third waits 8 s, and the sixth and every later failure wait 2^6 = 64 s.
                interstitialRetryCount.set(interstitialRetryCount.get() + 1);
                // exponential backoff, capped at 64 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(6, interstitialRetryCount.get())));
                // The delayed onReward(false) reuses this AdInfo's bid if it is still under the
                // age limit; otherwise it fetches a new one. Load failures therefore retry
                // indefinitely with growing delays.
                MainHandler.getMainHandler().postDelayed(() -> adCallback.onReward(adInfo, false), delayMillis);
                int errorCode = -1;
                String errorMessage = "";
                // Error fields are read inside a try, so a null or failing error still produces a
                // report with code -1. If getCode throws, the message stays empty.
                try {
                    errorCode = error.getCode();
                    errorMessage = error.getMessage();
                } catch (Exception ignore) {
                    errorCode = -1;
                }
                errorMessage = "preloadInterstitial onAdLoadFailed!!! code=" + errorCode + " , message=" + errorMessage;
                EventTracker.trackEvent(logPrefix + errorMessage);
                uploadAdEvent(adInfo, PaymentConfig.adError, errorMessage, null);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                EventTracker.trackEvent(logPrefix + "preloadInterstitial onAdDisplayFailed()");
                interstitialAd = null;
                interstitialLoading.set(false);

            }
        });
        maxInterstitial.loadAd();
        EventTracker.trackEvent(logPrefix + "preloadInterstitial loadAd()");
    }


    /**
     * Same guard-then-load sequence as preloadInterstitial. Here the MAX rewarded object comes
     * from getInstance for the unit id rather than being created fresh, and it is stored in
     * rewardedAd only on load success.
     */
    private void preloadRewardedAd(AdInfo adInfo) {
        EventTracker.trackEvent(logPrefix + "preloadRewarded start");

        if (rewardedLoading.get()) {
            EventTracker.trackEvent(logPrefix + "preloadRewarded return : theRewardedIsLoading");
            return;
        }

        if (isAdReady(adInfo.getAdType())) {
            EventTracker.trackEvent(logPrefix + "preloadRewarded return : theAdIsReady");
            return;
        }

        // Marks the rewarded load as running until one of the listener outcomes clears it.
        rewardedLoading.set(true);

        MaxRewardedAd maxRewarded = MaxRewardedAd.getInstance(REWARDED_AD_UNIT_ID, KingsApplication.appInstance);
        maxRewarded.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                EventTracker.trackEvent(logPrefix + "preloadRewarded onAdLoaded()");
                adCallback.onSuccess(maxRewarded);
                uploadAdEvent(adInfo, PaymentConfig.adLoadEvent, "", ad);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                EventTracker.trackEvent(logPrefix + "preloadRewarded onAdDisplayed()");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                EventTracker.trackEvent(logPrefix + "preloadRewarded onAdHidden()");
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                EventTracker.trackEvent(logPrefix + "preloadRewarded onAdClicked()");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                rewardedAd = null;
                rewardedLoading.set(false);

                // Same backoff as interstitials but with its own counter, so failures of one type
                // do not lengthen the delay of the other.
                rewardedRetryCount.set(rewardedRetryCount.get() + 1);
                // exponential backoff, capped at 64 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(6, rewardedRetryCount.get())));
                // Schedules the reuse-or-refetch decision in onReward after the backoff delay,
                // keeping the same AdInfo.
                MainHandler.getMainHandler().postDelayed(() -> adCallback.onReward(adInfo, false), delayMillis);
                int errorCode = -1;
                String errorMessage = "";
                try {
                    errorCode = error.getCode();
                    errorMessage = error.getMessage();
                } catch (Exception ignore) {
                    errorCode = -1;
                }
                errorMessage = "preloadRewarded onAdLoadFailed!!! code=" + errorCode + " , message=" + errorMessage;
                EventTracker.trackEvent(logPrefix + errorMessage);
                uploadAdEvent(adInfo, PaymentConfig.adError, errorMessage, null);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                EventTracker.trackEvent(logPrefix + "preloadRewarded onAdDisplayFailed()");
                // Clears the slot and loading flag so the next readiness check is false and a new
                // load can start.
                rewardedAd = null;
                rewardedLoading.set(false);

            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                EventTracker.trackEvent(logPrefix + "preloadRewarded onUserRewarded()");
            }
        });
        maxRewarded.loadAd();
        EventTracker.trackEvent(logPrefix + "preloadRewarded loadAd()");
    }


    /**
     * Schedules initialization plus a preload of this type two seconds later on the main handler.
     * The direct initialization in the catch runs only if posting itself throws.
     */
    private void reInitSdk(String adType) {
        EventTracker.trackEvent(logPrefix + "reInitSdk start");
        try {
            MainHandler.getMainHandler().postDelayed(() -> initThenPreload(adType), 2 * 1000);
        } catch (Exception ignore) {
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(SDK_KEY, KingsApplication.appInstance)
                    .setMediationProvider("max")
                    .build();
            AppLovinSdk.getInstance(KingsApplication.appInstance)
                    .initialize(initConfig, (AppLovinSdkConfiguration configBody) -> onReInitSuccess(adType, configBody));
        }
    }


    /**
     * Tracks the highest eCPM seen and decides whether to start Adjust. AD_ECPM and AD_IPU are the
     * thresholds. With only an eCPM threshold, for example AD_ECPM = 5 and AD_IPU = 0, Adjust
     * starts once the best eCPM reaches 5. With only AD_IPU = 3, it starts after 3 shows. With
     * both set, both must be met. With both zero, the last branch compares against zero.
     */
    private void updateEcpmStats(double ecpm) {
        final double initAdECPM = SharedPrefs.getDouble("AD_ECPM", 0);
        final double initAdIPU = SharedPrefs.getDouble("AD_IPU", 0);
        double adShowECPM = SharedPrefs.getDouble("AD_SHOW_ECPM", 0);
        // The stored best eCPM only goes up, because a lower value never overwrites it. A single
        // high-value ad can therefore meet the eCPM threshold for good.
        if (ecpm >= adShowECPM) {
            adShowECPM = ecpm;
            SharedPrefs.putDouble("AD_SHOW_ECPM", adShowECPM);
        }
        // Read after uploadAdEvent has already incremented it for an adShow event, so the current
        // show counts toward the threshold.
        int adShowTimes = SharedPrefs.getInt("AD_SHOW_TIMES", 0);
        if (initAdECPM != 0 && initAdIPU == 0) {
            if (adShowECPM >= initAdECPM) {
                initAdjust();
            }
        } else if (initAdECPM == 0 && initAdIPU != 0) {
            if (adShowTimes >= initAdIPU) {
                initAdjust();
            }
        } else if (adShowECPM >= initAdECPM && adShowTimes >= initAdIPU) {
            initAdjust();
        }
    }

    /**
     * Scales revenue per impression to the per-thousand form used for eCPM. For example, 0.0025
     * becomes 2.5.
     */
    private double toRevenueMilli(double revenue) {
        return revenue * 1000;
    }

    /**
     * Sends one ad event to the server. When a MaxAd is given, it adds network placement, network
     * name and eCPM, and also updates the eCPM statistics that may start Adjust. With a null ad,
     * those fields stay empty or zero.
     */
    private void uploadAdEvent(AdInfo adInfo, String adEvent, String errorMsg, MaxAd ad) {
        EventTracker.trackEvent(logPrefix + "uploadAdEvent start");

        String placement = "";
        String adPlatform = "";
        double ecpm = 0;
        // Only adShow events increase the show counter that updateEcpmStats compares against
        // AD_IPU.
        if (TextUtils.equals(PaymentConfig.adShow, adEvent)) {
            final int adShowTimes = SharedPrefs.getInt("AD_SHOW_TIMES", 0);
            SharedPrefs.putInt("AD_SHOW_TIMES", adShowTimes + 1);
        }
        if (ad != null) {
            try {
                placement = ad.getNetworkPlacement();
                adPlatform = ad.getNetworkName();
                ecpm = toRevenueMilli(ad.getRevenue());
                updateEcpmStats(ecpm);
            } catch (Exception e) {
                EventTracker.trackEvent(logPrefix + "uploadAdEvent error=" + e.getMessage());
            }
        }
        // The attribution strings come from values saved by onAdjustAttributionChanged, so they
        // stay empty until Adjust has reported an attribution. The ecpm is sent as text; for
        // example, revenue 0.0025 gives "2.5".
        ApiClient.getInstance().sendAdEvent(SharedPrefs.getString("ADJUST_GROUP", ""),
                adInfo.getAdType(),
                adInfo.getBid(),
                (String) adTypeMap.get(adInfo.getAdType()),
                SharedPrefs.getString("ADJUST_CAMPAIGN", ""),
                WithdrawCache.userInfo.getCt(),
                adEvent,
                String.valueOf(ecpm),
                placement,
                adPlatform,
                SharedPrefs.getString("ADJUST_NETWORK", ""),
                errorMsg
        );
    }


    /**
     * Starts initialization with the default preload of both types only when the SDK is not yet
     * initialized. When it is already ready, nothing is preloaded from here.
     */
    public void checkSdkInitialized() {
        EventTracker.trackEvent(logPrefix + "checkSdk start");
        boolean sdkInitialized = AppLovinSdk.getInstance(KingsApplication.appInstance).isInitialized();
        if (!sdkInitialized) {
            EventTracker.trackEvent(logPrefix + "onCreate the adSdk isNotInitialized");
            initSdk(null);
        }
    }

    /**
     * With a callback, that callback runs after initialization instead of the default preload of
     * both types. If the SDK is already initialized, the event, callback or preload run
     * synchronously before returning.
     */
    public void initSdk(SimpleCallback callback) {
        EventTracker.trackEvent(logPrefix + "initSdk start");
        boolean sdkInitialized = AppLovinSdk.getInstance(KingsApplication.appInstance).isInitialized();
        if (sdkInitialized) {
            ApiClient.getInstance().sendHappenEvent("init_max", "", "MAX");
            EventTracker.trackEvent(logPrefix + "initSdk : the sdk isInitialized");
            if (callback != null) {
                callback.success();
            } else {
                preloadDefaultInterstitial();
                preloadRewarded();
            }
            return;
        }
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(SDK_KEY, KingsApplication.appInstance)
                .setMediationProvider("max")
                .build();
        AppLovinSdk.getInstance(KingsApplication.appInstance)
                .initialize(initConfig, (AppLovinSdkConfiguration configBody) -> onInitSuccess(callback, configBody));
    }

    /**
     * Saves the Adjust ad group, campaign and network in shared preferences under the keys that
     * uploadAdEvent reads for every report. A null attribution is ignored and leaves earlier
     * values in place.
     */
    private void onAdjustAttributionChanged(AdjustAttribution adjustAttribution) {
        EventTracker.trackEvent(logPrefix + "theAdjustAttributionIsChanged start");

        if (adjustAttribution == null) {
            EventTracker.trackEvent(logPrefix + "theAdjustAttributionIsChanged return: adjustAttribution = null");
            return;
        }
        try {
            SharedPrefs.putString("ADJUST_GROUP", adjustAttribution.adgroup);
            SharedPrefs.putString("ADJUST_CAMPAIGN", adjustAttribution.campaign);
            SharedPrefs.putString("ADJUST_NETWORK", adjustAttribution.network);
            EventTracker.trackEvent(logPrefix + "theAdjustAttributionIsChanged end");
        } catch (Exception e) {
            EventTracker.trackEvent(logPrefix + "theAdjustAttributionIsChanged error: " + e.getMessage());
        }
    }


    /**
     * Registers Adjust at most once per process, guarded by adjustInitialized. It is called from
     * updateEcpmStats when the thresholds are met, and may also be called directly.
     */
    public void initAdjust() {
        EventTracker.trackEvent(logPrefix + "initADJust start");
        if (adjustInitialized.get()) {
            EventTracker.trackEvent(logPrefix + "initADJust return: theAdjustIsInit");
            return;
        }

        AdjustConfig config = new AdjustConfig(KingsApplication.appInstance,
                "YOUR_ADJUST_APP_TOKEN",
                "production");
        // Attribution changes are routed to onAdjustAttributionChanged so that later ad reports
        // carry the campaign data.
        config.setSendInBackground(true);
        config.setLogLevel(LogLevel.ERROR);
        config.setOnAttributionChangedListener(this::onAdjustAttributionChanged);
        Adjust.onCreate(config);

        // Forwards every activity resume and pause to Adjust so it can track sessions. Callbacks
        // are registered only on the first successful call because of the flag check above.
        KingsApplication.appInstance.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Adjust.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        ApiClient.getInstance().sendHappenEvent("init_adjust", "", "ADJUST");
        adjustInitialized.set(true);
        EventTracker.trackEvent(logPrefix + "initADJust success");
    }


    /**
     * Passes the unit id and the stored bid string as placement and custom data. Both
     * interstitialAd and interstitialInfo must still be set when this posted task runs.
     */
    private void showInterstitialNow(Activity activity) {
        interstitialAd.showAd(INTERSTITIAL_AD_UNIT_ID, interstitialInfo.getBid(), activity);
    }

    /**
     * Called by MAX for a paid impression. The two revenue reporters sit in separate try blocks so
     * that a failure in the first does not skip the second. The finally block always reports
     * adPaid and records the bid with revenue times 1000 in the caller's sink.
     */
    private void trackInterstitialRevenue(final MetricsSink metricsSink, MaxAd ad) {
        try {
            EventTracker.trackEvent(logPrefix + "showInterstitial retrieveTheRevenueAmount1 start");
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
            adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
            adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
            Adjust.trackAdRevenue(adjustAdRevenue);
        } catch (Exception e) {
            EventTracker.trackEvent(logPrefix + "showInterstitial retrieveTheRevenueAmount1 error = " + e.getMessage());
        }

        try {
            EventTracker.trackEvent(logPrefix + "showInterstitial retrieveTheRevenueAmount2 start");
            MBridgeRevenueParamsEntityForMax revenueParam = new MBridgeRevenueParamsEntityForMax("Adjust", Adjust.getAdid());
            revenueParam.setMaxAdInfo(ad.toString(), ad.getWaterfall().toString());
            revenueParam.setMaxRevenueInfo(ad.getRevenuePrecision(), ad.getRevenue());
            MBridgeRevenueManager.track(KingsApplication.appInstance, revenueParam);
        } catch (Exception e) {
            EventTracker.trackEvent(logPrefix + "showInterstitial retrieveTheRevenueAmount2 error = " + e.getMessage());
        } finally {
            uploadAdEvent(interstitialInfo, PaymentConfig.adPaid, "", ad);
            metricsSink.record(interstitialInfo.getBid(), toRevenueMilli(ad.getRevenue()));
        }
    }

    /**
     * Shows the loaded interstitial if one is ready. It replaces the load listener with a show
     * listener bound to this call's sink. After the ad is hidden, or fails to display, it triggers
     * the next load through adCallback.onReward.
     */
    public void showInterstitial(Activity activity, final MetricsSink metricsSink) {
        EventTracker.trackEvent(logPrefix + "showInterstitial start");

        if (isAdReady(TYPE_INTERSTITIAL)) {
            interstitialAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    EventTracker.trackEvent(logPrefix + "showInterstitial onAdLoaded");
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    uploadAdEvent(interstitialInfo, PaymentConfig.adShow, "", ad);
                }

                // On close, the sink is closed first. Then onReward(true) requests a new bid and
                // the slot is cleared, so isAdReady is false until the next load finishes.
                @Override
                public void onAdHidden(MaxAd maxAd) {
                    EventTracker.trackEvent(logPrefix + "showInterstitial onAdDisplayed : ecpm=" + maxAd.getRevenue());
                    metricsSink.close();
                    adCallback.onReward(interstitialInfo, true);
                    interstitialAd = null;
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    uploadAdEvent(interstitialInfo, PaymentConfig.adClick, "", maxAd);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    int errorCode = -1;
                    String errorMessage = "";
                    try {
                        errorCode = error.getCode();
                        errorMessage = error.getMessage();
                    } catch (Exception ignore) {
                        errorCode = -1;
                    }
                    errorMessage = "showInterstitial onAdLoadFailed!!! code=" + errorCode + " , message=" + errorMessage;
                    EventTracker.trackEvent(logPrefix + errorMessage);
                    uploadAdEvent(interstitialInfo, PaymentConfig.adError, errorMessage, null);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    int errorCode = -1;
                    String errorMessage = "";
                    try {
                        errorCode = maxError.getCode();
                        errorMessage = maxError.getMessage();
                    } catch (Exception ignore) {
                        errorCode = -1;
                    }
                    errorMessage = "showInterstitial onAdDisplayFailed!!! code=" + errorCode + " , message=" + errorMessage;
                    EventTracker.trackEvent(logPrefix + errorMessage);
                    uploadAdEvent(interstitialInfo, PaymentConfig.adError, errorMessage, maxAd);
                    metricsSink.start();
                    adCallback.onReward(interstitialInfo, false);
                    interstitialAd = null;
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    EventTracker.trackEvent(logPrefix + "showInterstitial onUserRewarded");
                }
            });

            // Set on each show so that revenue is reported to this call's sink and with the
            // current interstitialInfo bid.
            interstitialAd.setRevenueListener((ad) -> trackInterstitialRevenue(metricsSink, ad));

            // Posted to the main handler rather than shown inline, so the listener and revenue
            // listener above are in place before showAd runs.
            MainHandler.getMainHandler().post(() -> showInterstitialNow(activity));
        } else {
            // Not ready: both types are preloaded and the sink is started right away, without
            // waiting for an ad.
            preloadDefaultInterstitial();
            preloadRewarded();
            metricsSink.start();
        }
    }

    /**
     * Shows with the rewarded unit id and the last rewarded bid as custom data. It needs
     * rewardedAd and rewardedInfo to be set when the posted task runs.
     */
    private void showRewardedNow(Activity activity) {
        rewardedAd.showAd(REWARDED_AD_UNIT_ID, rewardedInfo.getBid(), activity);
    }

    /**
     * Rewarded counterpart of trackInterstitialRevenue. Each reporter fails on its own, and the
     * finally block always reports adPaid and records the revenue in the sink using rewardedInfo's
     * bid.
     */
    private void trackRewardedRevenue(final MetricsSink metricsSink, MaxAd ad) {
        try {
            EventTracker.trackEvent(logPrefix + "showRewarded retrieveTheRevenueAmount1 start");
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
            adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
            adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
            Adjust.trackAdRevenue(adjustAdRevenue);
        } catch (Exception e) {
            EventTracker.trackEvent(logPrefix + "showRewarded retrieveTheRevenueAmount1 error = " + e.getMessage());
        }

        try {
            EventTracker.trackEvent(logPrefix + "showRewarded retrieveTheRevenueAmount2 start");
            MBridgeRevenueParamsEntityForMax revenueParam = new MBridgeRevenueParamsEntityForMax("Adjust", Adjust.getAdid());
            revenueParam.setMaxAdInfo(ad.toString(), ad.getWaterfall().toString());
            revenueParam.setMaxRevenueInfo(ad.getRevenuePrecision(), ad.getRevenue());
            MBridgeRevenueManager.track(KingsApplication.appInstance, revenueParam);
        } catch (Exception e) {
            EventTracker.trackEvent(logPrefix + "showRewarded retrieveTheRevenueAmount2 error = " + e.getMessage());
        } finally {
            uploadAdEvent(rewardedInfo, PaymentConfig.adPaid, "", ad);
            metricsSink.record(rewardedInfo.getBid(), toRevenueMilli(ad.getRevenue()));
        }
    }

    /**
     * Shows the loaded rewarded ad with a show listener tied to this call's sink. If no rewarded
     * ad is ready, it falls back to showInterstitial, which in turn preloads both types and starts
     * the sink if no interstitial is ready either.
     */
    public void showRewarded(Activity activity, final MetricsSink metricsSink) {
        EventTracker.trackEvent(logPrefix + "showRewarded start");
        // Check if ad is ready
        if (isAdReady(TYPE_REWARDED)) {
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    EventTracker.trackEvent(logPrefix + "showRewarded onAdLoaded");
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    uploadAdEvent(rewardedInfo, PaymentConfig.adShow, "", ad);
                }

                // The sink is closed, a new rewarded bid is requested, and the slot is cleared so
                // the next load can begin.
                @Override
                public void onAdHidden(MaxAd maxAd) {
                    EventTracker.trackEvent(logPrefix + "showRewarded onAdDisplayed : ecpm=" + maxAd.getRevenue());
                    metricsSink.close();
                    adCallback.onReward(rewardedInfo, true);
                    rewardedAd = null;
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    uploadAdEvent(rewardedInfo, PaymentConfig.adClick, "", maxAd);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    int errorCode = -1;
                    String errorMessage = "";
                    try {
                        errorCode = error.getCode();
                        errorMessage = error.getMessage();
                    } catch (Exception ignore) {
                        errorCode = -1;
                    }
                    errorMessage = "showRewarded onAdLoadFailed!!! code=" + errorCode + " , message=" + errorMessage;
                    EventTracker.trackEvent(logPrefix + errorMessage);
                    uploadAdEvent(rewardedInfo, PaymentConfig.adError, errorMessage, null);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    int errorCode = -1;
                    String errorMessage = "";
                    try {
                        errorCode = maxError.getCode();
                        errorMessage = maxError.getMessage();
                    } catch (Exception ignore) {
                        errorCode = -1;
                    }
                    errorMessage = "showRewarded onAdDisplayFailed!!! code=" + errorCode + " , message=" + errorMessage;
                    EventTracker.trackEvent(logPrefix + errorMessage);
                    uploadAdEvent(rewardedInfo, PaymentConfig.adError, errorMessage, maxAd);
                    metricsSink.start();
                    adCallback.onReward(rewardedInfo, false);
                    rewardedAd = null;
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    EventTracker.trackEvent(logPrefix + "showRewarded onUserRewarded");
                }
            });
            // Revenue for this show is routed to this call's sink.
            rewardedAd.setRevenueListener((ad) -> trackRewardedRevenue(metricsSink, ad));
            MainHandler.getMainHandler().post(() -> showRewardedNow(activity));
        } else {
            // The readiness check above has already scheduled a rewarded re-init if the SDK was
            // not initialized. Here the same sink is passed on, so exactly one of the two show
            // paths handles it.
            showInterstitial(activity, metricsSink);
        }
    }
}
