/*
 * Reads and writes single strings in the app's private jw-prefs SharedPreferences file, opening it
 * through the given Context on every call.
 */
package jwplayer.webview;

import android.content.Context;

/**
 * Get / Set wrapper for application {@link SharedPreferences}.
 */
public final class PrefsStore {

    private static final String PREFS_NAME = "jw-prefs";

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, without
     * reporting a failed write.
     */
    public static void putString(final Context context, final String key, final String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    /**
     * Returns an empty string for a key that was never stored.
     */
    public static String getString(final Context context, final String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
