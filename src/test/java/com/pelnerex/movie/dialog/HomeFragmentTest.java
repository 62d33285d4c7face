/*
 * Tests the home screen hosted in MenuActivity and provides two list helpers that the other test
 * classes import. texts binds every item through the list's own adapter, and layout lays a list
 * out on a 20000-pixel-tall area so its items can be clicked. The tests check the recommended
 * grid's order, a genre button, the three-letter rule for typed search and a voice result
 * delivered through onActivityResult.
 */
package com.pelnerex.movie.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.R;
import com.pelnerex.movie.activity.MenuActivity;
import com.pelnerex.movie.activity.MovieGridActivity;
import com.pelnerex.movie.activity.SearchResultsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTest {

    /** The texts of view id in every item of the list, bound through its own adapter. */
    public static List<String> texts(RecyclerView list, int id) {
        // Each position gets a fresh holder of its view type, so rows off screen are read as well.
        // A null adapter gives an empty list.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Lays the list out on a tall screen so that its items become clickable children. */
    public static RecyclerView layout(RecyclerView list) {
        // Measured and laid out with exact sizes of 1080 by 20000, tall enough that every row in
        // these tests becomes a child of the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * The home fragment's views appear after setup, so the helper waits for the recommended grid
     * before returning.
     */
    private MenuActivity menu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor(() -> menu.findViewById(R.id.recommended_movie) != null);
        return menu;
    }

    /** The home grid fills with the server's recommended movies, highest rated first. */
    @Test
    public void recommendedMoviesFillGrid() {
        MenuActivity menu = menu();
        RecyclerView grid = menu.findViewById(R.id.recommended_movie);
        waitFor(() -> grid.getAdapter() != null);
        List<String> names = texts(grid, R.id.movie_name);
        assertEquals(13, names.size());
        assertEquals(Arrays.asList("Quiet Thunder", "Skyline Breach", "Midnight Express Line"), names.subList(0, 3));
        assertEquals("The Attic", names.get(12));
    }

    /** A genre opens its grid; typed search needs 3 letters; a voice result searches at once. */
    @Test
    public void genreAndSearchOpenTheirScreens() {
        MenuActivity menu = menu();
        menu.findViewById(R.id.horror).performClick();
        Intent grid = shadowOf(menu).getNextStartedActivity();
        assertEquals(MovieGridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("Horror", grid.getStringExtra("video_type"));

        EditText text = menu.findViewById(R.id.search_text);
        // Two letters only raise a toast and start nothing, while three letters start a search
        // with the text as typed.
        text.setText("ha");
        menu.findViewById(R.id.search).performClick();
        assertEquals("Minimum 3 characters required to start search", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        text.setText("har");
        menu.findViewById(R.id.search).performClick();
        assertSearch(menu, "har");

        Intent voice = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("night ward", "night word")));
        // Request code 1000 with RESULT_OK is delivered to the home fragment directly. Of the two
        // spoken results, the first, "night ward", becomes the query.
        HomeFragment home = (HomeFragment) menu.getSupportFragmentManager().getFragments().get(0);
        home.onActivityResult(1000, Activity.RESULT_OK, voice);
        assertSearch(menu, "night ward");
    }

    /**
     * Checks that the next started intent opens SearchResultsActivity with the given search_query.
     */
    private static void assertSearch(Activity from, String query) {
        Intent search = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(query, search.getStringExtra("search_query"));
    }
}
