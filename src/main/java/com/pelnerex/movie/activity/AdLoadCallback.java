/*
 * Handles AppLovin interstitial load results for the player. A successful load needs nothing here.
 * A failure clears adPlaying and retries adRunnable after the configured number of minutes.
 */
package com.pelnerex.movie.activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.pelnerex.movie.util.AppConfig;

class AdLoadCallback implements AppLovinAdLoadListener {


    final ExoPlayerActivityNew activity;

    AdLoadCallback(
            final ExoPlayerActivityNew activity) {
        this.activity = activity;
    }

    public void adReceived(AppLovinAd appLovinAd) {



    }

    public void failedToReceiveAd(int errorCode) {
        activity.adPlaying = false;
        if (!activity.isDestroyed()) {
            // Removing first leaves a single pending ad run.
            activity.handler.removeCallbacks(activity.adRunnable);
            activity.handler.postDelayed(activity.adRunnable, AppConfig.getInstance(activity).getAD_DURATION() * 60 * 1000);
        }
    }
}
