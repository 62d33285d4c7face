package com.pelnerex.movie.activity;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.pelnerex.movie.util.AppConfig;

/**
 * Saves the position when an interstitial is shown. On hide, it clears both ad flags, sets
 * autoplay and schedules the next ad AD_DURATION minutes later.
 */
class AdDisplayListener implements AppLovinAdDisplayListener
{
    final ExoPlayerActivity activity;

    AdDisplayListener(ExoPlayerActivity a)
    {
        activity = a;
    }
    public void adDisplayed(AppLovinAd ad)
    {
        activity.adShowing=true;
        activity.saveWatchPosition();
    }

    public void adHidden(AppLovinAd ad)
    {
        Log.e("adHidden","adHidden");
        activity.adShowing=false;
        if(activity.pausedForAd){
            activity.pausedForAd=false;
        }
        if(activity.player!=null) {
            // Player exceptions are ignored, so rescheduling always runs.
            try {
                activity.player.setAutoPlay(true);
            }catch(Exception e){}
        }
        if (!activity.isDestroyed()) {
            activity.handler.removeCallbacks(activity.adRunnable);
            activity.handler.postDelayed(activity.adRunnable, AppConfig.getInstance(activity).getAD_DURATION() * 60 * 1000);
        }
    }
}
