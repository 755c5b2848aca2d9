/*
 * Static wrapper around one SharedPreferences instance shared by the whole app: the field must be
 * set before either method runs, or the call fails with a NullPointerException.
 */
package app.prefs;

import android.content.SharedPreferences;

/**
 * Static store over the app's default SharedPreferences, which DepProApp assigns in onCreate.
 */
public final class AppPrefs {

    public static SharedPreferences prefs;

    private AppPrefs() {
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    // Written asynchronously; a read right after sees the new value.
    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
