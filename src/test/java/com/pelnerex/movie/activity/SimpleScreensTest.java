/*
 * Smoke tests for three single-purpose screens: the terms page, the house ad and the plain video
 * view. Each test builds its activity once and checks the view that carries the content. For the
 * house ad it also checks the intent its button starts and that cancel finishes the screen.
 */
package com.pelnerex.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;
import android.webkit.WebView;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.R;
import com.pelnerex.movie.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SimpleScreensTest extends AppTest {
    /** The terms screen shows the bundled page. */
    @Test
    public void termsOfUseShowsBundledPage() {
        TermsOfUseActivity a = Robolectric.setupActivity(TermsOfUseActivity.class);
        assertEquals("file:///android_asset/terms_of_use.html",
                shadowOf((WebView) a.findViewById(R.id.terms_of_use)).getLastLoadedUrl());
    }

    /** The house ad shows the config's texts; its button opens the ad's link and cancel closes it. */
    @Test
    public void customAdShowsConfiguredAd() {
        // The config is written before setup so the ad screen finds these four keys when it is
        // created. The link points at port 1 of the local host and is only compared here.
        new AppUtils(RuntimeEnvironment.getApplication()).savePreference("config", "{\"CustomAdsMessage1\":\"New app\","
                + "\"CustomAdsMessage2\":\"Try it\",\"CustomAdsbuttonText\":\"Install\",\"CustomAdsUrl\":\"http://127.0.0.1:1/app\"}");
        CustomAdActivity a = Robolectric.setupActivity(CustomAdActivity.class);
        assertEquals("New app", ((TextView) a.findViewById(R.id.mesg1)).getText().toString());
        assertEquals("Try it", ((TextView) a.findViewById(R.id.mesg2)).getText().toString());
        TextView event = a.findViewById(R.id.event);
        assertEquals("Install", event.getText().toString());
        event.performClick();
        // The button starts an ACTION_VIEW intent whose data is the CustomAdsUrl value exactly as
        // saved.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:1/app", view.getDataString());
        a.findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
    }

    /** The video screen plays the given video. */
    @Test
    public void videoViewShowsGivenVideo() {
        // The URL is handed over in video_url and must reach the VideoView untouched.
        String url = System.getProperty("movie.api") + "/media/trailer.mp4";
        VideoViewActivity a = Robolectric.buildActivity(VideoViewActivity.class, new Intent().putExtra("video_url", url)).setup().get();
        assertEquals(url, shadowOf((VideoView) a.findViewById(R.id.simpleVideoView)).getVideoURIString());
    }
}
