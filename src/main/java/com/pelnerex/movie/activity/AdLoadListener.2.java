package com.pelnerex.movie.activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.pelnerex.movie.util.AppConfig;

/**
 * Keeps the player's ad timer running when an AppLovin ad fails to load.
 */
class AdLoadListener implements AppLovinAdLoadListener {
  final WebVideoPlayer player;

  AdLoadListener(WebVideoPlayer activity) {
    player = activity;
  }

  @Override
  public void adReceived(AppLovinAd ad) {
  }

  @Override
  public void failedToReceiveAd(int errorCode) {
    player.adDisplayed = false;
    if (player.isDestroyed())
      return;
    player.handler.removeCallbacks(player.adRunnable);
    // Retries after AD_DURATION minutes, replacing any pending run; skipped once the player is
    // destroyed.
    player.handler.postDelayed(player.adRunnable, AppConfig.getInstance(player).getAD_DURATION() * 60
      * 1000);

  }
}
