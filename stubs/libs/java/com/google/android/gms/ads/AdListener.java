// Stand-in for AdMob's AdListener (com.google.android.gms.ads): ad events, each empty until overridden.
package com.google.android.gms.ads;

/**
 * Fewer callbacks than AdMob's AdListener.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
