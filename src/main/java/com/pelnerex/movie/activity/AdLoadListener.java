package com.pelnerex.movie.activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.pelnerex.movie.util.AppConfig;

/**
 * On a failed AppLovin load, the next adRunnable run is scheduled AD_DURATION minutes later, so 2
 * gives 120000 ms.
 */
class AdLoadListener implements AppLovinAdLoadListener
{
    final ExoPlayerActivity activity;

    AdLoadListener(ExoPlayerActivity a)
    {
        activity = a;
    }
    @Override
    public void adReceived(AppLovinAd appLovinAd) {

    }

    @Override
    public void failedToReceiveAd(int i) {
        activity.adShowing=false;

        // Skipped once the activity is destroyed, so the ad loop stops there.
        if (!activity.isDestroyed()) {
            activity.handler.removeCallbacks(activity.adRunnable);
            activity.handler.postDelayed(activity.adRunnable, AppConfig.getInstance(activity).getAD_DURATION() * 60 * 1000);
        }
    }
}
