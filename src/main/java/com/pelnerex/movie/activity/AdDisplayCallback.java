/*
 * Reacts to an AppLovin interstitial appearing and closing over the video player. On display it
 * flags an ad as playing and stores the playback position; on hide it clears the ad flags, resumes
 * the player and schedules the next ad run.
 */
package com.pelnerex.movie.activity;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.pelnerex.movie.util.AppConfig;

class AdDisplayCallback implements AppLovinAdDisplayListener {

    final ExoPlayerActivityNew activity;

    AdDisplayCallback(final ExoPlayerActivityNew activity) {
        this.activity = activity;
    }

    public void adDisplayed(AppLovinAd appLovinAd) {
        activity.adPlaying = true;
        activity.saveResumePosition();
    }

    public void adHidden(AppLovinAd appLovinAd) {

        Log.e("adHidden", "adHidden");
        activity.adPlaying = false;
        if (activity.adRequested) {
            activity.adRequested = false;
        }
        if (activity.player != null) {
            try {
                activity.player.setPlayWhenReady(true);
            } catch (Exception e) {

            }

        }
        // A destroyed activity gets no new ad run, so nothing fires after onDestroy has cleared
        // the handler.
        if (!activity.isDestroyed()) {

            activity.handler.removeCallbacks(activity.adRunnable);
            // AD_DURATION is in minutes: a value of 5 gives 5 * 60 * 1000 = 300000 ms. Removing
            // first leaves only one pending run.
            activity.handler.postDelayed(activity.adRunnable, AppConfig.getInstance(activity).getAD_DURATION() * 60 * 1000);
        }
    }
}
