/*
 * Starts the newer player screen with one video URL, a display name and a video code that also
 * keys its saved position. The tests then check the ready state off Wi-Fi, the error message and
 * the cancelling of animations when the screen closes.
 */
package com.pelnerex.movie.activity;

import static org.junit.Assert.assertEquals;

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

public class ExoPlayerActivityNewTest extends AppTest {
    private static ExoPlayerActivityNew start(String url) {
        Intent in = new Intent().putExtra("video_url", url).putExtra("name", "Feature").putExtra("video_code", "m1");
        // setup takes the activity to resumed, so player preparation has begun before the test
        // starts polling.
        return Robolectric.buildActivity(ExoPlayerActivityNew.class, in).setup().get();
    }

    /** When ready off Wi-Fi the saved position is restored and the data-usage banner is shown. */
    @Test
    public void readyRestoresPositionAndWarnsOffWifi() {
        // Saved as a long under m1, the code that start passes as video_code.
        new AppUtils(RuntimeEnvironment.getApplication()).savePreference("m1", 42000L);
        // The URL points at the test backend, so the file actually loads and the player can reach
        // ready.
        ExoPlayerActivityNew a = start(System.getProperty("movie.api") + "/media/feature.mp4");
        waitFor(() -> a.player.getCurrentPosition() == 42000L);
        assertEquals(View.VISIBLE, a.findViewById(R.id.data_usage).getVisibility());
        assertEquals("You are using your data to stream this video.\n Data Charges may apply",
                ((TextView) a.findViewById(R.id.data_mesg)).getText().toString());
    }

    /** A player error shows the failed-link message. */
    @Test
    public void playerErrorShowsMessage() {
        // An unreachable local port makes loading fail quickly.
        ExoPlayerActivityNew a = start("http://127.0.0.1:1/x.mp4");
        TextView mesg = a.findViewById(R.id.mesg);
        waitFor(() -> mesg.getText().toString().equals("Failed to load this link, try other links instead."));
    }

    /** Closing the player cancels both of its messages' pulses. */
    @Test
    public void destroyCancelsPulse() {
        ActivityController<ExoPlayerActivityNew> player = Robolectric.buildActivity(ExoPlayerActivityNew.class,
                new Intent().putExtra("video_url", "http://127.0.0.1:1/x.mp4").putExtra("name", "Feature").putExtra("video_code", "m1")).setup();
        // Counted right after setup: exactly two animators are running, one for each message.
        assertEquals(2, ValueAnimator.getCurrentAnimationsCount());
        player.pause().stop().destroy();
        // Destroy alone must bring the count to zero; no frames are run in between.
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }
}
