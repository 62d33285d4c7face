/*
 * Checks that ExoPlayerActivity, ExoPlayerActivityNew and WebVideoPlayer each retry an ad
 * AD_DURATION minutes after a failed load. With AD_DURATION at 2 the retry lands at 120 s. So the
 * ad flags, forced true after the failure, must survive 119 s and be cleared 2 s later.
 */
package com.pelnerex.movie.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.util.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class PlayerAdsTest extends AppTest {
    /** In each player a failed AppLovin load schedules the next ad run AD_DURATION minutes later. */
    @Test
    public void failedAdLoadRetriesAfterAdDuration() {
        // Saved before the players are built so they read AD_DURATION 2 from the config.
        new AppUtils(RuntimeEnvironment.getApplication()).savePreference("config", "{\"AD_DURATION\":\"2\",\"languages\":[\"English\"]}");
        String bad = "http://127.0.0.1:1/x.mp4";
        Intent in = new Intent().putExtra("video_url", bad).putExtra("video_url_1", bad).putExtra("embedded1", bad)
                .putExtra("name", "Feature").putExtra("video_code", "m1");
        ExoPlayerActivity exo = Robolectric.buildActivity(ExoPlayerActivity.class, new Intent(in)).setup().get();
        ExoPlayerActivityNew exoNew = Robolectric.buildActivity(ExoPlayerActivityNew.class, new Intent(in)).setup().get();
        WebVideoPlayer web = Robolectric.buildActivity(WebVideoPlayer.class, new Intent(in)).setup().get();
        // The first 1.1 s lets each player start and its ad load fail before the flags are forced
        // true. After that, 119 s keeps them set and 2 more cross the 120 s mark.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(1));
        looper.idleFor(Duration.ofMillis(100));
        exo.adShowing = exoNew.adPlaying = web.adDisplayed = true;
        looper.idleFor(Duration.ofSeconds(119));
        assertTrue(exo.adShowing && exoNew.adPlaying && web.adDisplayed);
        looper.idleFor(Duration.ofSeconds(2));
        assertFalse(exo.adShowing || exoNew.adPlaying || web.adDisplayed);
    }
}
