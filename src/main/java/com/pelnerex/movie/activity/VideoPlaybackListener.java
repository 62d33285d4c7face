/*
 * Handles AppLovin interstitial video playback for a WebVideoPlayer: it flags the ad as shown, and
 * when the video ends it resumes the web view and schedules the next ad.
 */
package com.pelnerex.movie.activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.pelnerex.movie.util.AppConfig;

class VideoPlaybackListener implements AppLovinAdVideoPlaybackListener {
  final WebVideoPlayer player;

  VideoPlaybackListener(WebVideoPlayer player) {
    this.player = player;
  }

  @Override
  public void videoPlaybackBegan(AppLovinAd ad) {

    player.adDisplayed = true;
  }

  @Override
  public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {

    player.adDisplayed = false;
    if (player.pendingResume) {
      player.pendingResume = false;
    }

    player.webView.onResume();
    if (player.isDestroyed())
      return;

    // AD_DURATION is in minutes, so 5 gives 300000 ms. Removing the callback first keeps at most
    // one run queued.
    player.handler.removeCallbacks(player.adRunnable);
    player.handler.postDelayed(player.adRunnable, AppConfig.getInstance(player).getAD_DURATION() * 60 * 1000);

  }
}
