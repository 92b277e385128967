/*
 * Static typed read and write wrappers over one app-private SharedPreferences file, opened lazily
 * from KingsApplication.appInstance and cached in a static field. Each put opens an editor, sets
 * one key and calls apply, which updates memory at once and writes to disk in the background;
 * doubles are stored as raw long bits.
 */
package evveria;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilelio.pack.games.KingsApplication;

public abstract class SharedPrefs {

    private static SharedPreferences prefs;

    /**
     * Opened on first use, so KingsApplication.appInstance must be set before any read or write.
     */
    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = KingsApplication.appInstance.getSharedPreferences("SuperPackKing", Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defVal) {
        return getPrefs().getInt(key, defVal);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return getPrefs().getBoolean(key, defVal);
    }

    // doubles são gravados como bits de um long
    public static double getDouble(String key, double defaultValue) {
        // The default is converted the same way, so a missing key returns it exactly; for example
        // 1.0 round-trips through the bits 0x3FF0000000000000. A key stored as another type makes
        // getLong throw ClassCastException.
        return Double.longBitsToDouble(getPrefs().getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    public static void putDouble(String key, double value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, Double.doubleToRawLongBits(value));
        editor.apply();
    }

    public static String getString(String key, String defVal) {
        return getPrefs().getString(key, defVal);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

}
