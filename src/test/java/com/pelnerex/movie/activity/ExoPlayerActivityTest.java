/*
 * Exercises the two-link player. Each test starts it with a primary and a secondary URL and the
 * video code m1, under which positions are saved in preferences, then waits on the player or on
 * its buffering message.
 */
package com.pelnerex.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.R;
import com.pelnerex.movie.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

public class ExoPlayerActivityTest extends AppTest {
    private static String media(String name) {
        // Built on the backend URL that AppTest stored, so the file is served by the test server.
        return System.getProperty("movie.api") + "/media/" + name;
    }

    private static ExoPlayerActivity start(String url, String url1) {
        Intent in = new Intent().putExtra("video_url", url).putExtra("video_url_1", url1)
                .putExtra("name", "Feature").putExtra("video_code", "m1");
        return Robolectric.buildActivity(ExoPlayerActivity.class, in).setup().get();
    }

    /** The saved position is restored when playback starts; back saves the position reached. */
    @Test
    public void restoresSavedPositionAndBackSavesIt() {
        // Saved as an int here, while the newer player's test saves a long.
        new AppUtils(RuntimeEnvironment.getApplication()).savePreference("m1", 5000);
        ExoPlayerActivity a = start(media("feature.mp4"), media("trailer.mp4"));
        // Polling the position waits until preparation has finished and the seek to the saved
        // point has happened.
        waitFor(() -> a.player.getCurrentPosition() == 5000);
        a.player.seekTo(9000);
        a.onBackPressed();
        // Read right after back with no waiting, so the position is saved synchronously in
        // onBackPressed.
        assertEquals(9000, new AppUtils(a).getPreference("m1", 1));
        assertTrue(a.isFinishing());
    }

    /** Switching to link 2 saves the position, starts link 2 there and marks link 2 as the chosen link. */
    @Test
    public void switchingLinkSavesPositionAndMarksIt() {
        ExoPlayerActivity a = start(media("feature.mp4"), media("trailer.mp4"));
        View buffering = a.findViewById(R.id.buffering_mesg);
        // Waits until the first link has finished buffering before seeking.
        waitFor(() -> buffering.getVisibility() == View.GONE);
        a.player.seekTo(7000);
        a.findViewById(R.id.link2).performClick();
        // Checked immediately after the click, so the position is saved before link 2 starts
        // loading.
        assertEquals(7000, new AppUtils(a).getPreference("m1", 1));
        // Link 2 must begin at the saved 7000 ms, not at zero.
        waitFor(() -> a.player.getCurrentPosition() == 7000);
        // The chosen link's button is disabled and the other one enabled, so only a switch back is
        // offered.
        assertFalse(a.findViewById(R.id.link2).isEnabled());
        assertTrue(a.findViewById(R.id.link1).isEnabled());
    }

    /** A link that cannot be read shows the broken-link message. */
    @Test
    public void brokenLinkShowsMessage() {
        // Only the first URL is unreachable; the second is a valid file.
        ExoPlayerActivity a = start("http://127.0.0.1:1/x.mp4", media("trailer.mp4"));
        TextView buffering = a.findViewById(R.id.buffering_mesg);
        waitFor(() -> buffering.getText().toString().equals("Sorry, This link is broken, try other link instead."));
    }

    /** Closing the player cancels its message's pulse. */
    @Test
    public void destroyCancelsPulse() {
        ActivityController<ExoPlayerActivity> player = Robolectric.buildActivity(ExoPlayerActivity.class,
                new Intent().putExtra("video_url", "http://127.0.0.1:1/x.mp4").putExtra("video_url_1", "http://127.0.0.1:1/y.mp4")
                        .putExtra("name", "Feature").putExtra("video_code", "m1")).setup();
        // One running animator at start, against two in the newer player.
        assertEquals(1, ValueAnimator.getCurrentAnimationsCount());
        player.pause().stop().destroy();
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }
}
