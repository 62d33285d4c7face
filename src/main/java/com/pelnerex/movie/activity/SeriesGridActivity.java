/*
 * Sets up a three-tab series browser in which a ViewPager and a TabLayout switch between three
 * SeriesFragment pages. onCreate builds the toolbar, registers the activity in the shared
 * ActivityStack list, wires the adapter to the tabs and then requests a full-screen interstitial
 * ad. The options menu opens SettingsActivity.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelnerex.movie.R;
import com.pelnerex.movie.callback.ActivityStack;
import com.pelnerex.movie.dialog.SeriesFragment;

public class SeriesGridActivity extends BaseActivity {

    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_white_24dp);

        // The activity is added to the shared ActivityStack list before the home button is wired,
        // so it is already in that list whenever finishAllActivities can be triggered.
        ActivityStack.getInstance().getActivities().add(SeriesGridActivity.this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAllActivities();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // With only three pages, a limit of 3 neighbours on each side keeps every tab's fragment
        // alive, so swiping back does not rebuild a page.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            // The pages are created once, when the adapter is built. The arguments 1, 2 and 3 line
            // up by index with the titles below, so the two arrays must stay the same length and
            // order. getCount uses fragments.length while getPageTitle indexes titles.
            private final Fragment[] fragments = {
                    SeriesFragment.newInstance(1),
                    SeriesFragment.newInstance(2),
                    SeriesFragment.newInstance(3),
            };


            private final String[] titles = {
                    "BY NAME",
                    "RELEASE DATE",
                    "RATINGS"


            };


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
        };
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.only_search_action_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            Intent settingsIntent = new Intent(SeriesGridActivity.this, SettingsActivity.class);
            startActivity(settingsIntent);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * A new interstitial is created and requested on every call, and onCreate calls it once per
     * creation. The listener shows the ad as soon as it finishes loading, with no other trigger.
     */
    public void loadAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(this);
// set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.full_screen_ad));

        AdRequest adRequest = new AdRequest.Builder().build();

// Load the interstitial ad.
        interstitialAd.loadAd(adRequest);

// Prepare an ad listener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }
}
