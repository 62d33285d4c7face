/*
 * Handles the video part of an AppLovin interstitial, mirroring AdDisplayCallback. When playback
 * begins it flags the ad and saves the movie position; when it ends it resumes the movie and
 * reschedules adRunnable.
 */
package com.pelnerex.movie.activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.pelnerex.movie.util.AppConfig;

class AdVideoPlaybackCallback implements AppLovinAdVideoPlaybackListener {

    final ExoPlayerActivityNew activity;

    AdVideoPlaybackCallback(
            final ExoPlayerActivityNew activity) {
        this.activity = activity;
    }

    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
        activity.adPlaying = true;
        activity.saveResumePosition();
    }

    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {

        // This and AdDisplayCallback.adHidden can both run for one ad. Each removes the pending
        // run before posting, so only one run stays scheduled.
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
        if (!activity.isDestroyed()) {

            activity.handler.removeCallbacks(activity.adRunnable);
            // The delay is AD_DURATION minutes in milliseconds; for example, 10 gives 600000 ms.
            activity.handler.postDelayed(activity.adRunnable, AppConfig.getInstance(activity).getAD_DURATION() * 60 * 1000);
        }
    }
}
