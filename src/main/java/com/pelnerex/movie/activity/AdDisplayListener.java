/*
 * Receives show and hide events of an AppLovin interstitial and forwards them to whichever owner
 * built it, a WebVideoPlayer or an ExoPlayerActivity. When the ad shows, the owner's ad flag is
 * set. When it hides, the flag is cleared, playback continues and the owner's adRunnable is posted
 * again on the owner's handler, so interstitials keep recurring.
 */
package com.pelnerex.movie.activity;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.pelnerex.movie.util.AppConfig;

class AdDisplayListener implements AppLovinAdDisplayListener
{
    /**
     * Each constructor sets exactly one of these fields, and every callback tests player first.
     */
    final ExoPlayerActivity activity;
    final WebVideoPlayer player;

    AdDisplayListener(ExoPlayerActivity activity)
    {
        this.activity = activity;
        player = null;
    }

    AdDisplayListener(WebVideoPlayer webPlayer)
    {
        activity = null;
        player = webPlayer;
    }
    public void adDisplayed(AppLovinAd ad)
    {
        if (player != null) {
            player.adDisplayed = true;
            return;
        }
        activity.adShowing=true;
        activity.saveWatchPosition();
    }

    public void adHidden(AppLovinAd ad)
    {
        Log.e("adHidden","adHidden");
        if (player != null) {
            player.adDisplayed = false;
            if (player.pendingResume) {
                player.pendingResume = false;
            }
            player.webView.onResume();
            if (player.isDestroyed())
                return;

            player.handler.removeCallbacks(player.adRunnable);
            // AD_DURATION is used as minutes: 3 gives 3 * 60 * 1000 = 180000 ms. Calling
            // removeCallbacks first keeps only one run pending.
            player.handler.postDelayed(player.adRunnable, AppConfig.getInstance(player).getAD_DURATION() * 60 * 1000);
            return;
        }
        activity.adShowing=false;
        if(activity.pausedForAd){
            activity.pausedForAd=false;
        }
        if(activity.player!=null) {
            try {
                // Player exceptions are swallowed so the rescheduling below still runs.
                activity.player.setAutoPlay(true);
            }catch(Exception e){}
        }
        if (!activity.isDestroyed()) {
            activity.handler.removeCallbacks(activity.adRunnable);
            activity.handler.postDelayed(activity.adRunnable, AppConfig.getInstance(activity).getAD_DURATION() * 60 * 1000);
        }
    }
}
