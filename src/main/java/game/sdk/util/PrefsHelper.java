/*
 * Wraps the private "qtgame_sdk" preferences file for boolean flags; getInstance builds a new
 * wrapper on each call, and every wrapper shares that file.
 */
package game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private final SharedPreferences preferences;

    private PrefsHelper(Context context) {
        preferences = context.getSharedPreferences("qtgame_sdk", Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    public void put(String key, boolean value) {
        // apply() writes to disk later, but a getBoolean in the same process sees the new value at
        // once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
