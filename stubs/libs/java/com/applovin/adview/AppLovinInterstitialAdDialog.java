// Stand-in for AppLovin's AppLovinInterstitialAdDialog (com.applovin.adview): a full-screen ad dialog.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Lacks AppLovin's setAdClickListener, showAndRender and isAdReadyToDisplay.
 */
public interface AppLovinInterstitialAdDialog {

    void setAdDisplayListener(AppLovinAdDisplayListener listener);

    void setAdLoadListener(AppLovinAdLoadListener listener);

    void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener);

    void show();
}
