/*
 * Sets up a toolbar whose home icon calls finishAllActivities, with this screen added to the
 * ActivityStack list. It also builds a ViewPager of three SearchFragment pages, created once with
 * arguments 1, 2 and 3, each titled by the matching entry of titles. The TabLayout takes its tabs
 * from the adapter, and the options menu handles only settings.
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
import android.view.View;

import com.pelnerex.movie.R;
import com.pelnerex.movie.callback.ActivityStack;
import com.pelnerex.movie.dialog.SearchFragment;

/**
 * Three-tab grid of the movies of the genre in the "video_type" extra, one sort order per tab.
 */
public class MovieGridActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_white_24dp);

        ActivityStack.getInstance().getActivities().add(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAllActivities();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 covers every other page of the three, so all pages stay created while the
        // user swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            // Created once when the adapter is built and returned on every getItem call. The order
            // must match titles: for example, position 1 is SearchFragment.newInstance(2), titled
            // RELEASE DATE.
            private final Fragment[] fragments = {
                    SearchFragment.newInstance(1),
                    SearchFragment.newInstance(2),
                    SearchFragment.newInstance(3),
            };

            private final String[] titles = {"BY NAME", "RELEASE DATE", "RATINGS"};

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.only_search_action_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings starts its screen, but the item is still passed on and the superclass result is
        // returned.
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
