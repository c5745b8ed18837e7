package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in SharedPreferences, one preferences file per file name.
 */
public final class SpUtils {

    private SpUtils() {
    }

    /**
     * Looked up on every call, so AppContext.get() must be ready before first use.
     */
    private static SharedPreferences prefs(String fileName) {
        return AppContext.get().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        return prefs(fileName).getBoolean(key, defValue);
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        // apply() writes in the background, but a getBoolean right after already sees the new
        // value.
        prefs(fileName).edit().putBoolean(key, value).apply();
    }
}
