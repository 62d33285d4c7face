package com.pelnerex.movie.activity;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.pelnerex.movie.util.AppConfig;

/**
 * Tracks whether an AppLovin ad is on screen, and restarts playback and the ad timer when it
 * closes.
 */
class AdDisplayListener implements AppLovinAdDisplayListener {
  final WebVideoPlayer player;

  AdDisplayListener(WebVideoPlayer activity) {
    player = activity;
  }

  @Override
  public void adDisplayed(AppLovinAd ad) {

    player.adDisplayed = true;
  }

  @Override
  public void adHidden(AppLovinAd ad) {
    Log.e("adHidden", "adHidden");

    player.adDisplayed = false;
    if (player.pendingResume) {
      player.pendingResume = false;
    }
    // Playback resumes before the destroyed check, but the timer is only rearmed for a live
    // activity.
    player.webView.onResume();
    if (player.isDestroyed())
      return;

    player.handler.removeCallbacks(player.adRunnable);
    player.handler.postDelayed(player.adRunnable, AppConfig.getInstance(player).getAD_DURATION() * 60 * 1000);
  }
}
