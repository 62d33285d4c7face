// Stand-in for AppLovin's AppLovinAd (com.applovin.sdk): a loaded ad, as the listeners receive it.
package com.applovin.sdk;

public interface AppLovinAd {
}
