// Stand-in for AppLovin's AppLovinSdk (com.applovin.sdk): the one SDK instance of the process.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    private AppLovinSdk() {
    }

    /**
     * The context is ignored here, while AppLovin's SDK initializes itself from it.
     */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }
}
