/*
 * Handles interstitial load results for either a WebVideoPlayer or an ExoPlayerActivity, whichever
 * constructed it. A successful load does nothing here. A failure clears the owner's ad flag and
 * posts its adRunnable again after AD_DURATION minutes, so a failed load still leads to a later
 * attempt.
 */
package com.pelnerex.movie.activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.pelnerex.movie.util.AppConfig;

class AdLoadListener implements AppLovinAdLoadListener
{
    final ExoPlayerActivity activity;
    final WebVideoPlayer player;

    AdLoadListener(ExoPlayerActivity activity)
    {
        this.activity = activity;
        player = null;
    }

    AdLoadListener(WebVideoPlayer webPlayer)
    {
        activity = null;
        player = webPlayer;
    }
    @Override
    public void adReceived(AppLovinAd appLovinAd) {

    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        if (player != null) {
            player.adDisplayed = false;
            if (player.isDestroyed())
                return;
            // AD_DURATION 2 gives a retry after 2 * 60 * 1000 = 120000 ms. Calling removeCallbacks
            // first avoids two pending runs.
            player.handler.removeCallbacks(player.adRunnable);
            player.handler.postDelayed(player.adRunnable, AppConfig.getInstance(player).getAD_DURATION() * 60
                    * 1000);
            return;
        }
        activity.adShowing=false;

        if (!activity.isDestroyed()) {
            activity.handler.removeCallbacks(activity.adRunnable);
            activity.handler.postDelayed(activity.adRunnable, AppConfig.getInstance(activity).getAD_DURATION() * 60 * 1000);
        }
    }
}
