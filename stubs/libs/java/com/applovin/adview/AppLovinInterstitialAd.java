// Stand-in for AppLovin's AppLovinInterstitialAd (com.applovin.adview): makes interstitial dialogs.
// No ad network here: show() loads, the load fails (204, no fill) and reaches the load listener on
// the main looper; nothing is shown, so the display and playback listeners are never called.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    private static final int NO_FILL = 204;

    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;
            private AppLovinAdLoadListener loadListener;
            private AppLovinAdVideoPlaybackListener playbackListener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            @Override
            public void setAdLoadListener(AppLovinAdLoadListener listener) {
                loadListener = listener;
            }

            @Override
            public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
                playbackListener = listener;
            }

            // Unlike AppLovin's dialog, which loads and displays an interstitial, this never shows
            // an ad. Every call posts failedToReceiveAd with the no-fill code to the load
            // listener, if one is set.
            @Override
            public void show() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.failedToReceiveAd(NO_FILL);
                        }
                    }
                });
            }
        };
    }
}
