/*
 * Holds one lazily created, process-wide object carrying an offline flag and a response cache
 * keyed by request. getInstance creates it on first use, and setInstance replaces or drops it, so
 * readers after a reset see an empty cache.
 */
package com.pelnerex.movie.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide state: whether the app runs offline and the responses cached by request key.
 */
public class ConfigHolder {

    private static ConfigHolder instance;

    private boolean offline;
    /**
     * Filled from the request threads, so it is a concurrent map.
     */
    private final Map<String, String> cache = new ConcurrentHashMap<>();

    public static synchronized ConfigHolder getInstance() {
        // Synchronized, so concurrent first calls still create only one holder.
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }

    /**
     * Passing null drops the current holder, with its cache; the next getInstance makes a new one.
     */
    public static synchronized void setInstance(ConfigHolder holder) {
        instance = holder;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public Map<String, String> getCache() {
        return cache;
    }
}
