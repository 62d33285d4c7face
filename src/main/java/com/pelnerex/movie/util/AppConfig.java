/*
 * Builds an AdConfig from the JSON string kept in preferences. Nothing is cached, so each call
 * sees the latest saved value.
 */
package com.pelnerex.movie.util;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnerex.movie.model.AdConfig;

/**
 * Gives the ad settings the splash screen saved under the "config" preference.
 */
public class AppConfig {

    /**
     * Parses the saved "config" JSON on each call; a new AdConfig with its defaults when none is
     * saved.
     */
    public static AdConfig getInstance(Context context) {
        // Type 5 reads the preference as a String, or null when it is unset.
        String json = (String) new AppUtils(context).getPreference("config", 5);
        AdConfig config = json == null ? null : new Gson().fromJson(json, AdConfig.class);
        return config != null ? config : new AdConfig();
    }
}
