/*
 * Wraps one private SharedPreferences file. getPreference reads by a numeric type code, while
 * savePreference picks the typed put from the value's runtime class. Callers must therefore read a
 * key with the code matching how it was written. Writes go through apply, which returns before the
 * data reaches disk.
 */
package com.pelnerex.movie.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, all kept in one SharedPreferences file.
 */
public class AppUtils {

    /**
     * Every AppUtils instance opens this same file, so values written through one are seen by all.
     */
    private static final String PREFERENCES_NAME = "movie_preferences";

    private final SharedPreferences preferences;

    public AppUtils(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Type 1 reads an Integer, 3 a Long, 4 a Boolean and 5 a String. An unset key, or any other
     * type, gives null.
     */
    public Object getPreference(String key, int type) {
        // The contains check makes an unset key return null rather than the 0, 0L, false or null
        // defaults below, so callers can tell unset from a stored zero or false.
        if (!preferences.contains(key)) {
            return null;
        }
        switch (type) {
            case 1:
                return preferences.getInt(key, 0);
            case 3:
                return preferences.getLong(key, 0L);
            case 4:
                return preferences.getBoolean(key, false);
            case 5:
                return preferences.getString(key, null);
            default:
                return null;
        }
    }

    /**
     * Stores an Integer, Long, Boolean or String under its own type; any other value is not stored.
     */
    public void savePreference(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        // A null or other-type value leaves the editor empty, and apply then writes no change.
        editor.apply();
    }

    /**
     * Removes every stored setting.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
