// Stand-in for AppLovin's AppLovinAdLoadListener (com.applovin.sdk): an ad load's outcome.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
