/*
 * Exercises search results and series details against the server at movie.api. A query opens
 * SearchResultsActivity, and clicking a result yields the intent that is fed straight into
 * SeriesDetailActivity. Its episode clicks either start the player, start nothing, or fail. The
 * row helpers layout and texts come from HomeFragmentTest, and one test binds SearchAdapter rows
 * by hand to check reuse of a row.
 */
package com.pelnerex.movie.activity;

import static com.pelnerex.movie.dialog.HomeFragmentTest.layout;
import static com.pelnerex.movie.dialog.HomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.R;
import com.pelnerex.movie.adapter.SearchAdapter;
import com.pelnerex.movie.model.Series;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SearchAndSeriesTest extends AppTest {

    /**
     * Builds a results screen for the given search_query extra. Results arrive later, so callers
     * wait for an adapter or for the empty view.
     */
    private static SearchResultsActivity search(String query) {
        return Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent().putExtra("search_query", query)).setup().get();
    }

    /** A query finds series with the query highlighted in the name; no match shows the empty view. */
    @Test
    public void searchHighlightsOrShowsEmpty() {
        SearchResultsActivity found = search("lights");
        RecyclerView list = found.findViewById(R.id.searched_movies);
        waitFor(() -> list.getAdapter() != null);
        TextView name = layout(list).getChildAt(0).findViewById(R.id.movie_name);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("HARBOR LIGHTS", name.getText().toString());
        // The lowercase query "lights" matches the uppercase name regardless of case. "HARBOR " is
        // 7 characters, so the highlight span runs from 7 to 7 + 6 = 13.
        Spanned text = (Spanned) name.getText();
        BackgroundColorSpan span = text.getSpans(0, text.length(), BackgroundColorSpan.class)[0];
        assertEquals(7, text.getSpanStart(span));
        assertEquals(13, text.getSpanEnd(span));
        assertEquals(View.GONE, found.findViewById(R.id.empty_view).getVisibility());

        SearchResultsActivity none = search("zebra");
        waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    /** A found series opens its episodes; a "nyt" episode opens the player, any other nothing. */
    @Test
    public void seriesListsEpisodesAndPlaysNytOnly() {
        SearchResultsActivity found = search("harbor");
        RecyclerView results = found.findViewById(R.id.searched_movies);
        waitFor(() -> results.getAdapter() != null);
        layout(results).getChildAt(0).performClick();
        Intent open = shadowOf(found).getNextStartedActivity();
        assertEquals("sr01", open.getStringExtra("series_id"));

        // The intent captured from the results click is reused to build the detail screen, so the
        // series_id flows through unchanged.
        SeriesDetailActivity detail = Robolectric.buildActivity(SeriesDetailActivity.class, open).setup().get();
        RecyclerView episodes = detail.findViewById(R.id.episodes);
        waitFor(() -> episodes.getAdapter() != null);
        assertEquals("Harbor Lights", ((TextView) detail.findViewById(R.id.series_name)).getText().toString());
        assertEquals(Arrays.asList("Low Tide", "Storm Warning", "Behind The Scenes"), texts(episodes, R.id.movie_name));

        // Row 2 is "Behind The Scenes". The test waits for a dialog to appear and close, then
        // checks that no screen was started.
        layout(episodes).getChildAt(2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        layout(episodes).getChildAt(1).performClick();
        // A one-element array lets the lambda store the intent it finds while waitFor runs.
        Intent[] play = {null};
        waitFor(() -> (play[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(ExoPlayerActivityNew.class.getName(), play[0].getComponent().getClassName());
        assertEquals("nyt0102", play[0].getStringExtra("video_code"));
        assertEquals(System.getProperty("movie.api") + "/media/episode.mp4", play[0].getStringExtra("video_url"));
    }

    /** A result whose rating is blank binds with no stars, also in a row that showed a rated series. */
    @Test
    public void blankRatingBindsWithoutStars() {
        // Searching "zebra" gives an empty host screen whose list only supplies a parent for the
        // rows built by hand.
        SearchResultsActivity host = search("zebra");
        String json = "{\"seriesName\":\"%s\",\"ratings\":\"%s\",\"releaseDate\":\"01-01-2020\",\"language\":\"English\"}";
        Series rated = new Gson().fromJson(String.format(json, "Rated", "4"), Series.class);
        Series blank = new Gson().fromJson(String.format(json, "Blank", ""), Series.class);
        RecyclerView list = host.findViewById(R.id.searched_movies);
        SearchAdapter adapter = new SearchAdapter(host, list, Arrays.asList(rated, blank), "");
        SearchAdapter.SearchViewHolder row = adapter.createSearchViewHolder(list, 0);
        // The same row is bound first with rating "4" and then with a blank rating, so the stale 4
        // from the earlier binding must be reset to 0.
        adapter.bindSearchResult(row, 0);
        assertEquals(4f, row.ratingBar.getRating(), 0f);
        adapter.bindSearchResult(row, 1);
        assertEquals(0f, row.ratingBar.getRating(), 0f);
    }

    /** A failed episode request closes the progress dialog and says something went wrong. */
    @Test
    public void episodeRequestErrorIsShown() {
        SeriesDetailActivity detail = Robolectric.buildActivity(SeriesDetailActivity.class,
                new Intent().putExtra("series_id", "sr01")).setup().get();
        RecyclerView episodes = detail.findViewById(R.id.episodes);
        waitFor(() -> episodes.getAdapter() != null);
        // Pointed at port 1 only after the episodes loaded, so the series request succeeds and
        // just the episode request fails.
        System.setProperty("movie.api", "http://127.0.0.1:1");
        layout(episodes).getChildAt(0).performClick();
        waitFor(() -> detail.getString(R.string.something_went_wrong).equals(dialogText()));
    }
}
