/*
 * Tracks the video inside an AppLovin interstitial shown over ExoPlayerActivity. When the video
 * starts, the ad is flagged as showing and the watch position is saved. When it ends, the ad flags
 * are cleared, autoplay is turned back on and the next interstitial is scheduled after AD_DURATION
 * minutes, the same steps as AdDisplayListener's activity path.
 */
package com.pelnerex.movie.activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.pelnerex.movie.util.AppConfig;

class AdPlaybackListener implements AppLovinAdVideoPlaybackListener
{
    final ExoPlayerActivity activity;

    AdPlaybackListener(ExoPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad)
    {
        activity.adShowing=true;
        activity.saveWatchPosition();
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched)
    {
        activity.adShowing=false;
        if(activity.pausedForAd){
            activity.pausedForAd=false;
        }
        if(activity.player!=null) {
            try {
                // Failures are ignored so the next interstitial is still scheduled.
                activity.player.setAutoPlay(true);
            }catch(Exception e){}
        }
        if (!activity.isDestroyed()) {
            activity.handler.removeCallbacks(activity.adRunnable);
            activity.handler.postDelayed(activity.adRunnable, AppConfig.getInstance(activity).getAD_DURATION() * 60 * 1000);
        }
    }
}
