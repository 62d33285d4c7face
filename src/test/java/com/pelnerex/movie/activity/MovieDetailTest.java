/*
 * Drives the movie detail screen under Robolectric. Each screen is built either from a movie_pojo
 * extra or from a bare movie_id, then its buttons are clicked and the intents it starts and the
 * preferences it writes are checked. Preferences are read back through AppUtils on the same
 * application, so two screens share the watching and favourite lists.
 */
package com.pelnerex.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.R;
import com.pelnerex.movie.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MovieDetailTest extends AppTest {

    /**
     * Builds and fully sets up a detail screen from a movie_pojo string whose id and name vary and
     * whose four media paths are fixed. The play test expects these paths to reach the player
     * unchanged.
     */
    private static MovieDetailActivity open(String id, String name) {
        String pojo = "{movieId:'" + id + "',movieName:'" + name + "',movieUrl:'/media/feature.mp4',"
                + "movieUrl1:'/media/trailer.mp4',embeddedUrl:'/media/embed.html',bigThumbnail:'/media/big.jpg'}";
        return Robolectric.buildActivity(MovieDetailActivity.class, new Intent().putExtra("movie_pojo", pojo)).setup().get();
    }

    /**
     * Reads a TextView's text as a plain String so it can be compared with assertEquals.
     */
    private static String text(MovieDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** Play opens the player with the movie's links and records it once, latest last, in CONTINUE_WATCHING_. */
    @Test
    public void playOpensPlayerAndRecordsWatching() {
        MovieDetailActivity a = open("mv01", "Iron Horizon");
        MovieDetailActivity b = open("mv02", "Crimson Run");
        assertEquals("Iron Horizon", text(a, R.id.movie_name));
        // Web play stays hidden for a screen built from movie_pojo.
        assertEquals(View.GONE, a.findViewById(R.id.web_play).getVisibility());
        a.findViewById(R.id.play).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("/media/feature.mp4", play.getStringExtra("video_url"));
        assertEquals("/media/trailer.mp4", play.getStringExtra("video_url_1"));
        assertEquals("/media/embed.html", play.getStringExtra("embedded"));
        assertEquals("Iron Horizon", play.getStringExtra("name"));
        assertEquals("mv01", play.getStringExtra("video_code"));
        // Plays run in the order mv01, mv02, then mv01 again. The stored list is joined by "@@@@@"
        // and reads mv02 then mv01, so the replay moved mv01 to the end rather than adding it a
        // second time.
        b.findViewById(R.id.play).performClick();
        a.findViewById(R.id.play).performClick();
        assertEquals("mv02@@@@@mv01", new AppUtils(a).getPreference("CONTINUE_WATCHING_", 5));
    }

    /** The favourite button flags the movie and adds it to FAV_MOVIES; a second tap unflags it. */
    @Test
    public void favouriteToggles() {
        MovieDetailActivity a = open("mv01", "Iron Horizon");
        AppUtils prefs = new AppUtils(a);
        a.findViewById(R.id.favourite).performClick();
        assertEquals(true, prefs.getPreference("mv01_fav", 4));
        assertEquals("mv01", prefs.getPreference("FAV_MOVIES", 5));
        assertEquals("Remove from favourites", text(a, R.id.favourite));
        a.findViewById(R.id.favourite).performClick();
        assertEquals(false, prefs.getPreference("mv01_fav", 4));
        assertEquals("Add to favourites", text(a, R.id.favourite));
    }

    /** Without movie_pojo the movie is fetched by id; web play and report open their screens. */
    @Test
    public void fetchedMovieOffersWebPlayAndReport() {
        MovieDetailActivity d = Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent().putExtra("movie_id", "mv03")).setup().get();
        // The name appears only after the fetch by id, so the test waits for it before clicking.
        waitFor(() -> text(d, R.id.movie_name).equals("Skyline Breach"));
        d.findViewById(R.id.web_play).performClick();
        Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals(WebVideoPlayer.class.getName(), web.getComponent().getClassName());
        // The player intent in the first test gets bare paths, but the web player gets the
        // embedded path with the movie.api base put in front.
        assertEquals(System.getProperty("movie.api") + "/media/embed.html", web.getStringExtra("embedded1"));
        d.findViewById(R.id.report).performClick();
        Intent report = shadowOf(d).getNextStartedActivity();
        assertEquals(DMCATakeDown.class.getName(), report.getComponent().getClassName());
        assertEquals("Skyline Breach", report.getStringExtra("movie_name"));
    }
}
