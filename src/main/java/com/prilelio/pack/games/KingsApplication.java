package com.prilelio.pack.games;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.prilelio.pack.games.utils.http.WithdrawCache;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import evveria.EventTracker;
import ads.AdUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import java.util.Objects;

/**
 * Custom application class. Installs MultiDex, gives secondary processes
 * their own WebView data directory and, in the main process only,
 * initializes the SDK and stores the device language and country.
 */
public class KingsApplication extends Application {

    /**
     * Global reference to the application instance for later use.
     */
    public static volatile Application appInstance;

    /**
     * Tag used for logging.
     */
    private final String tag = "KingsApplication";

    /**
     * Retrieves the current process's name using the provided process ID.
     *
     * @param pid the target process ID.
     * @return the process name, or null if the file couldn't be read.
     */
    private String getProcessName(int pid) {
        String processName;
        BufferedReader reader = null;
        try {
            // The /proc cmdline entry holds the process name followed by NUL-separated arguments,
            // so readLine returns the name with trailing NULs. trim() strips every char up to
            // U+0020, NUL included, which lets the name match the package name later.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            // readLine returns null for an empty file; isEmpty accepts null, so trim is skipped
            // and null is returned.
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Exception e) {
            EventTracker.trackEvent("KingsApplication getProcessName1：" + e.getMessage());
            // Any read failure yields null, and isMainProcess then reports false.
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                EventTracker.trackEvent("KingsApplication getProcessName2：" + e.getMessage());
            }
        }
    }

    /**
     * Attempts to obtain the device language via system configuration.
     *
     * @return language code or default "en" if not found.
     */
    private String getLanguage() {
        String language = "en";
        try {
            // The system configuration is read instead of this app's resources, so the device's
            // primary language is used rather than the app's own locale. Any Throwable is caught
            // and "en" is kept.
            language = getLocale(Resources.getSystem().getConfiguration()).getLanguage();
            if (TextUtils.isEmpty(language)) {
                language = Locale.getDefault().getLanguage();
            }
            EventTracker.trackEvent("KingsApplication getLanguage success：" + language);
        } catch (Throwable th) {
            EventTracker.trackEvent("KingsApplication getLanguage error：" + th.getMessage());
        }
        return language;
    }

    /**
     * Initializes the application depending on process type.
     * Handles WebView configuration, SDK initialization,
     * and device locale data collection for main process.
     */
    private void initApp() {
        EventTracker.trackEvent("KingsApplication init");
        try {
            // WebView.setDataDirectorySuffix exists only from API 28. It must run before any
            // WebView is created in the process, which is why it is done at application start.
            if (!isMainProcess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Give each non-main process its own WebView data directory.
                String processName = getProcessName(android.os.Process.myPid());
                // A null name throws here, skipping the suffix call; the catch below only logs it.
                Objects.requireNonNull(processName);
                WebView.setDataDirectorySuffix(processName);
            }
        } catch (Throwable th) {
            EventTracker.trackEvent("KingsApplication init error: " + th.getMessage());
        } finally {
            // The finally block runs even when the WebView step throws. isMainProcess reads /proc
            // again on each call.
            if (isMainProcess()) {
                // Main process only: initialize the SDK and store language and country.
                AdUtil.getInstance().initSdk(null);
                // The language and the country go to WithdrawCache, which the login request sends.
                WithdrawCache.language = getLanguage();
                WithdrawCache.country = getCountry();
            }
        }
    }

    /**
     * Determines whether the current process is the main application process.
     *
     * @return true if the process name matches the package name.
     */
    private boolean isMainProcess() {
        String processName = getProcessName(android.os.Process.myPid());
        // appInstance must already be set, which performOnCreate does before initApp. While it is
        // null, no process counts as main. A null name compares unequal.
        return appInstance != null && appInstance.getPackageName().equalsIgnoreCase(processName);
    }

    /**
     * Returns the primary locale from the provided configuration.
     *
     * @param configuration current device configuration.
     * @return primary locale object.
     */
    private Locale getLocale(Configuration configuration) {
        // Configuration.getLocales exists from API 24; index 0 is the user's primary locale.
        return configuration.getLocales().get(0);
    }

    /**
     * Retrieves the country ISO code using telephony services and locale fallback.
     *
     * @return ISO country code or empty string if unavailable.
     */
    private String getCountry() {
        String countryIso = "";
        try {
            // Fallback order is network, then SIM, then the system configuration, then the JVM
            // default. Telephony codes are lowercase while Locale.getCountry is uppercase, so
            // callers should compare without case.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            countryIso = telephonyManager.getNetworkCountryIso();
            if (TextUtils.isEmpty(countryIso)) {
                countryIso = telephonyManager.getSimCountryIso();
            }
            if (TextUtils.isEmpty(countryIso)) {
                countryIso = getLocale(Resources.getSystem().getConfiguration()).getCountry();
            }
            if (TextUtils.isEmpty(countryIso)) {
                countryIso = Locale.getDefault().getCountry();
            }
            EventTracker.trackEvent("KingsApplication getCountry success：" + countryIso);
        } catch (Exception e) {
            // On an exception the value reached so far is returned, initially the empty string.
            EventTracker.trackEvent("KingsApplication getCountry error：" + e.getMessage());
        }
        return countryIso;
    }

    /**
     * Runs the actual onCreate work: calls the superclass, assigns the global
     * app instance and invokes {@link #initApp()}.
     *
     * @param application the application being created.
     */
    public static void performOnCreate(KingsApplication application) {
        // super.onCreate runs before the instance is published and before any init work.
        application.superOnCreate();
        // Only the first instance is kept, so a second call never replaces it.
        if (appInstance == null) {
            appInstance = application;
        }
        application.initApp();
    }

    /**
     * Attaches the base context and installs MultiDex support.
     *
     * @param base the base context passed by the system.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must run here, before any class from a secondary dex is loaded, including in
        // onCreate.
        MultiDex.install(this);
    }

    /**
     * Called when the application is first created.
     * Delegates to {@link #performOnCreate(KingsApplication)}.
     */
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/prilelio/pack/games/KingsApplication;->onCreate()V");
        // This hook runs before the superclass onCreate and all init work.
        DexBridge.appClassOnCreateBefore(this);
        
        performOnCreate(this);
    }

    /**
     * A static method cannot call super directly, so this bridge exposes Application.onCreate to
     * performOnCreate.
     */
    private void superOnCreate() {
        super.onCreate();
    }
}
