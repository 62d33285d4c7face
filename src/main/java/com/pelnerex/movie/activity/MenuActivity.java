/*
 * Builds the main screen: a toolbar, a one-page ViewPager holding the home tab, and an options
 * menu. Each menu item opens another activity, with string extras telling the target what to show.
 * Series items are matched by position across two parallel arrays, so each menu id maps to the
 * category string at the same index. Logout only opens a confirmation dialog, and Back either
 * exits or asks for a rating depending on a stored flag.
 */
package com.pelnerex.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.pelnerex.movie.R;
import com.pelnerex.movie.dialog.HomeFragment;

/**
 * The hub: the home page, and a menu leading to the lists, series categories, settings and logout.
 */
public class MenuActivity extends BaseActivity {

    // Menu items of the TV series submenu and the SeriesFragment category each one opens.
    private static final int[] SERIES_ITEMS = {R.id.series_this_year, R.id.series_last_year, R.id.series_prev_year,
            R.id.series_reality, R.id.series_oldies, R.id.series_dubbed, R.id.series_comedy, R.id.series_drama,
            R.id.series_horror, R.id.series_action, R.id.series_kids};
    /**
     * Must keep the same length and order as SERIES_ITEMS, because the i-th menu id sends the i-th
     * category. For example, R.id.series_comedy at index 6 sends "comedy".
     */
    private static final String[] SERIES_CATEGORIES = {"this_year", "last_year", "prev_year",
            "reality", "oldies", "dubbed", "comedy", "drama",
            "horror", "action", "kids"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Every position yields a new HomeFragment for "home", titled HOME, and the count is 1, so
        // the tab strip shows a single tab.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return HomeFragment.newInstance("home");
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "HOME";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both list items open the same activity; only the operation_type extra differs,
        // "continue_watching" or "fav".
        if (id == R.id.continue_watching || id == R.id.favourites) {
            Intent intent = new Intent(this, ContinueWatchingActivity.class);
            intent.putExtra("operation_type", id == R.id.continue_watching ? "continue_watching" : "fav");
            startActivity(intent);
            return true;
        }
        // Scans the series ids in order; the first match sends its category, with the language
        // fixed to English.
        for (int i = 0; i < SERIES_ITEMS.length; i++) {
            if (id == SERIES_ITEMS[i]) {
                Intent intent = new Intent(this, SeriesGridActivity.class);
                intent.putExtra("video_type", SERIES_CATEGORIES[i]);
                intent.putExtra("language", "English");
                startActivity(intent);
                return true;
            }
        }
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (id == R.id.logout) {
            // Only asks for confirmation; nothing is logged out in this method.
            showFragment(-1, 8, "LOGOUT_CONFIRMATION", false, "Do you want to logout?");
            return true;
        }
        // Ids not handled above fall through to the default handling and its result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Asks for a rating on each exit until the rate dialog has stored RATED.
        if (Boolean.TRUE.equals(appUtils.getPreference("RATED", 4))) {
            // The flag is read as type 4, a Boolean. An unset key gives null, which counts as not
            // rated.
            finish();
        } else {
            showRateDialog();
        }
    }
}
