/*
 * Checks the saved-movie lists. Preferences hold movie codes joined by "@@@@@", the activity
 * resolves them through the backend, and the test reads the names shown in the english_movies list
 * through HomeFragmentTest.texts. A second test drives one screen through repeated restarts to
 * check when the no-data dialog appears.
 */
package com.pelnerex.movie.activity;

import static com.pelnerex.movie.dialog.HomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.R;
import com.pelnerex.movie.util.AppUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ContinueWatchingTest extends AppTest {

    private static List<String> list(String operation) {
        ContinueWatchingActivity screen = Robolectric.buildActivity(ContinueWatchingActivity.class,
                new Intent().putExtra("operation_type", operation)).setup().get();
        RecyclerView movies = screen.findViewById(R.id.english_movies);
        // Waiting for an adapter covers the asynchronous load before the names are read.
        waitFor(() -> movies.getAdapter() != null);
        return texts(movies, R.id.movie_name);
    }

    /** Continue watching lists the watched movies newest first; favourites only those still flagged. */
    @Test
    public void listsWatchedAndFavouriteMovies() {
        AppUtils prefs = new AppUtils(RuntimeEnvironment.getApplication());
        prefs.savePreference("CONTINUE_WATCHING_", "mv01@@@@@mv03@@@@@mv02");
        // The expected names follow the codes in saved order: mv01, mv03, then mv02.
        assertEquals(Arrays.asList("Crimson Run", "Skyline Breach", "Iron Horizon"), list("continue_watching"));

        // mv03 is flagged false and mv04 has no flag at all, so both are left out.
        prefs.savePreference("FAV_MOVIES", "mv01@@@@@mv03@@@@@mv02@@@@@mv04");
        prefs.savePreference("mv01_fav", true);
        prefs.savePreference("mv03_fav", false);
        prefs.savePreference("mv02_fav", true);
        assertEquals(Arrays.asList("Crimson Run", "Iron Horizon"), list("fav"));
    }

    /** A loaded list never gets the no-data message, however often the screen comes back; an empty one gets it at once. */
    @Test
    public void noDataMessageOnlyForEmptyList() {
        new AppUtils(RuntimeEnvironment.getApplication()).savePreference("CONTINUE_WATCHING_", "mv01");
        ActivityController<ContinueWatchingActivity> shown = Robolectric.buildActivity(ContinueWatchingActivity.class,
                new Intent().putExtra("operation_type", "continue_watching")).setup();
        for (int count = 1; count <= 5; count++) {
            // Copied into an effectively final local so the lambda can capture it.
            int responses = count;
            // The n-th wait needs n responses, so every restart must have triggered one more load.
            waitFor(() -> shown.get().responseCount == responses);
            // A full stop and restart brings the screen back to resume with its list already
            // filled.
            shown.pause().stop().restart().start().resume();
        }
        // Runs any dialog still queued before checking that none was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // No favourites are saved in this test, so this list comes back empty.
        ContinueWatchingActivity empty = Robolectric.buildActivity(ContinueWatchingActivity.class,
                new Intent().putExtra("operation_type", "fav")).setup().get();
        waitFor(() -> empty.getString(R.string.error_no_data).equals(dialogText()));
    }
}
