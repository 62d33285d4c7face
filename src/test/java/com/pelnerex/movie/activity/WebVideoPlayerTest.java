/*
 * Drives WebVideoPlayer through its WebViewClient and its lifecycle. One test calls the client
 * directly to show that only the embedded1 page may load and that only its finish reveals the
 * WebView. The other checks that the wake lock and the single pulse animation taken at setup are
 * both gone after back and destroy.
 */
package com.pelnerex.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

public class WebVideoPlayerTest extends AppTest {
    /** Only the embedded page is loaded, and finishing it swaps the placeholders for the player. */
    @Test
    public void loadsOnlyEmbeddedPageThenShowsPlayer() {
        String embedded = System.getProperty("movie.api") + "/media/embed.html";
        String other = "http://127.0.0.1:1/ad.html";
        WebVideoPlayer a = Robolectric.buildActivity(WebVideoPlayer.class,
                new Intent().putExtra("embedded1", embedded).putExtra("name", "Feature")).setup().get();
        WebView web = a.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the WebView does not follow the other URL, so the last loaded URL
        // stays the embedded page.
        assertTrue(client.shouldOverrideUrlLoading(web, other));
        assertEquals(embedded, shadowOf(web).getLastLoadedUrl());
        // Finishing any other page leaves the placeholders up and the WebView hidden.
        client.onPageFinished(web, other);
        assertEquals(View.GONE, web.getVisibility());
        client.onPageFinished(web, embedded);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progress_holder).getVisibility());
    }

    /** Leaving by back releases the wake lock and stops the message's pulse. */
    @Test
    public void leavingReleasesWakeLockAndPulse() {
        ActivityController<WebVideoPlayer> player = Robolectric.buildActivity(WebVideoPlayer.class,
                new Intent().putExtra("embedded1", "http://127.0.0.1:1/embed.html").putExtra("name", "Feature")).setup();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Exactly one animator runs during playback: the message's pulse.
        assertEquals(1, ValueAnimator.getCurrentAnimationsCount());
        player.get().onBackPressed();
        player.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }
}
