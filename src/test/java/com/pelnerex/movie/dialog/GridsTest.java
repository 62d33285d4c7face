/*
 * Checks the movie and series grids, each with three tabs of RecyclerViews sorted by name, release
 * date and rating. The tabs helper waits for all three fragments and their adapters before any
 * assertion reads rows. The movie test then lays out the first tab and scrolls to its end to check
 * that exactly one further page is loaded.
 */
package com.pelnerex.movie.dialog;

import static com.pelnerex.movie.dialog.HomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.R;
import com.pelnerex.movie.activity.BaseActivity;
import com.pelnerex.movie.activity.MovieGridActivity;
import com.pelnerex.movie.activity.SeriesGridActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GridsTest extends AppTest {

    /**
     * Waits for three fragments and checks each tab title in order. It then collects each
     * fragment's searched_movies list, waiting until that list has an adapter.
     */
    private static RecyclerView[] tabs(BaseActivity grid, String... titles) {
        TabLayout tabs = grid.findViewById(R.id.tabs);
        RecyclerView[] lists = new RecyclerView[3];
        waitFor(() -> grid.getSupportFragmentManager().getFragments().size() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            Fragment tab = grid.getSupportFragmentManager().getFragments().get(i);
            lists[i] = tab.getView().findViewById(R.id.searched_movies);
            // Copied into a local because the lambda below cannot capture the changing i.
            RecyclerView list = lists[i];
            waitFor(() -> list.getAdapter() != null);
        }
        return lists;
    }

    /**
     * Titles of rows from index from up to, but not including, index to, read through
     * HomeFragmentTest.texts.
     */
    private static List<String> names(RecyclerView list, int from, int to) {
        return texts(list, R.id.movie_title_head).subList(from, to);
    }

    /** A genre shows three tabs sorted by name, newest and rating; the end of the first page loads the next once. */
    @Test
    public void movieGenreTabsSortAndPage() {
        MovieGridActivity grid = Robolectric.buildActivity(MovieGridActivity.class,
                new Intent().putExtra("video_type", "Action")).setup().get();
        RecyclerView[] lists = tabs(grid, "BY NAME", "RELEASE DATE", "RATINGS");
        assertEquals(Arrays.asList("Blade Of Dawn", "Crimson Run", "Desert Convoy"), names(lists[0], 0, 3));
        assertEquals(Arrays.asList("Midnight Express Line", "Blade Of Dawn", "Crimson Run"), names(lists[1], 0, 3));
        assertEquals(Arrays.asList("Quiet Thunder", "Skyline Breach", "Midnight Express Line"), names(lists[2], 0, 3));

        RecyclerView list = lists[0];
        // The first page has 10 rows. Laying the list out at 1080x1920 and scrolling to row 9
        // reaches its end, which should fetch the next page.
        assertEquals(10, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(9);
        list.layout(0, 0, 1080, 1920);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Scrolling to the new last row must not fetch again. The condition below holds only on
        // its eleventh check, which gives a second request time to arrive before the count is
        // checked to still be 11.
        list.scrollToPosition(10);
        list.layout(0, 0, 1080, 1920);
        int[] ticks = {0};
        waitFor(() -> ++ticks[0] > 10);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Skyline Breach", "Street Legends"), names(list, 9, 11));
    }

    /** A series category shows three tabs in name, newest-first and best-rated orders. */
    @Test
    public void seriesCategoryTabsSort() {
        SeriesGridActivity grid = Robolectric.buildActivity(SeriesGridActivity.class,
                new Intent().putExtra("video_type", "drama").putExtra("language", "English")).setup().get();
        RecyclerView[] lists = tabs(grid, "BY NAME", "RELEASE DATE", "RATINGS");
        assertEquals(Arrays.asList("CLASSIC DETECTIVE HOUR", "HARBOR LIGHTS", "NIGHT WARD", "THE LONG SHIFT"),
                texts(lists[0], R.id.movie_name));
        // Newest first puts THE LONG SHIFT ahead, while by rating the order matches the name
        // order.
        assertEquals(Arrays.asList("THE LONG SHIFT", "HARBOR LIGHTS", "NIGHT WARD", "CLASSIC DETECTIVE HOUR"),
                texts(lists[1], R.id.movie_name));
        assertEquals(Arrays.asList("CLASSIC DETECTIVE HOUR", "HARBOR LIGHTS", "NIGHT WARD", "THE LONG SHIFT"),
                texts(lists[2], R.id.movie_name));
    }
}
