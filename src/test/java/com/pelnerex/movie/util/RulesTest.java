/*
 * Tests small app helpers in isolation: AppUtils preference storage, the movie and series
 * comparators, and PlayerGestureListener's reading of touches. Each comparator is applied with
 * Collections.sort. The series values are chosen so that a plain text comparison would give a
 * different order from the expected one. The gesture test feeds synthetic MotionEvent sequences
 * straight to onTouch and records which hook fires, in order, in a StringBuilder.
 */
package com.pelnerex.movie.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.view.View;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.model.Movie;
import com.pelnerex.movie.model.Series;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTest {

    /** Each preference type reads back what was saved; an unset key and a cleared store give null. */
    @Test
    public void preferencesRoundTrip() {
        AppUtils prefs = new AppUtils(RuntimeEnvironment.getApplication());
        // The second argument picks the stored type as these calls use it: 1 int, 3 long, 4
        // boolean, 5 string; a key never saved reads as null.
        assertNull(prefs.getPreference("position", 3));
        prefs.savePreference("count", 7);
        // 123456789012 is beyond the int maximum of 2147483647, so reading it back intact shows
        // the long path does not truncate.
        prefs.savePreference("position", 123456789012L);
        prefs.savePreference("login", true);
        prefs.savePreference("token", "abc");
        assertEquals(7, prefs.getPreference("count", 1));
        assertEquals(123456789012L, prefs.getPreference("position", 3));
        assertEquals(true, prefs.getPreference("login", 4));
        assertEquals("abc", prefs.getPreference("token", 5));
        prefs.clear();
        assertNull(prefs.getPreference("token", 5));
    }

    /**
     * Sets only the name, a "dd-MM-yyyy" release date and a rating held as text.
     */
    private static Series series(String name, String date, String rating) {
        Series s = new Series();
        s.setSeriesName(name);
        s.setReleaseDate(date);
        s.setRatings(rating);
        return s;
    }

    private static List<String> names(List<Series> list) {
        List<String> names = new ArrayList<>();
        for (Series s : list) names.add(s.getSeriesName());
        return names;
    }

    /** Movies sort by name; series by name, by parsed release date and by numeric rating. */
    @Test
    public void orders() {
        Movie b = new Movie(), a = new Movie();
        b.movieName = "beta";
        a.movieName = "Alpha";
        List<Movie> movies = new ArrayList<>(Arrays.asList(b, a));
        Collections.sort(movies, new CommonUtil());
        assertEquals(Arrays.asList(a, b), movies);

        // Dates 01-02-2020, 31-12-2019, 15-06-2020 and ratings 9.5, 10, 2 are picked so that
        // comparing them as plain text would give orders other than the expected ones.
        List<Series> list = new ArrayList<>(Arrays.asList(series("b", "01-02-2020", "9.5"),
                series("C", "31-12-2019", "10"), series("a", "15-06-2020", "2")));
        Collections.sort(list, new SeriesSortOne());
        // Case is ignored: a case-sensitive compare would put "C" (code 67) ahead of "a" (code
        // 97).
        assertEquals(Arrays.asList("a", "b", "C"), names(list));
        Collections.sort(list, new SeriesSortTwo());
        // Oldest first: 31-12-2019, 01-02-2020, 15-06-2020; as plain text "01-02-2020" would come
        // first, so this order needs the dates parsed.
        assertEquals(Arrays.asList("C", "b", "a"), names(list));
        Collections.sort(list, new SeriesSortThree());
        // Lowest rating first, 2, 9.5, 10; compared as text, "10" would sort before "2" and "9.5".
        assertEquals(Arrays.asList("a", "b", "C"), names(list));
    }

    /**
     * Each gesture is down, a move to the midpoint, a move to the end and up, all at y 500 over
     * 100 ms, with a null view. The swipes below cover 500 pixels either way.
     */
    private static void swipe(View.OnTouchListener listener, float fromX, float toX) {
        listener.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        listener.onTouch(null, MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 500, 0));
        listener.onTouch(null, MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, toX, 500, 0));
        listener.onTouch(null, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 500, 0));
    }

    /** A rightward swipe seeks forward, a leftward one backward, a tap toggles. */
    @Test
    public void gestures() {
        StringBuilder seen = new StringBuilder();
        PlayerGestureListener listener = new PlayerGestureListener(RuntimeEnvironment.getApplication()) {
            @Override public void onForwardGesture() { seen.append("F"); }
            @Override public void onBackwardGesture() { seen.append("B"); }
            @Override public void onTapGesture() { seen.append("T"); }
        };
        swipe(listener, 100, 600);
        swipe(listener, 600, 100);
        swipe(listener, 300, 300);
        // One letter per gesture shows each sequence fires exactly one hook. The still touch from
        // 300 to 300 counts as a tap.
        assertEquals("FBT", seen.toString());
    }
}
