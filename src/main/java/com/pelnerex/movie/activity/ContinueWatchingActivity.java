/*
 * Shows a three-column grid of movies that are either the user's saved favorites or their
 * continue-watching list, chosen by the "operation_type" intent extra. Each time the screen
 * resumes, loadRequestedList reads the stored id string from preferences. On the favorites path,
 * filterFavorites first drops ids no longer flagged as favorite. requestMovies then fetches all of
 * them in one GET whose path carries the joined ids. The reply comes back through the
 * RequestCallback methods, which dismiss any open dialog, count replies, bind the movies and, when
 * the first reply is empty, show a no-data dialog.
 */
package com.pelnerex.movie.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.movie.R;
import com.pelnerex.movie.adapter.SmallThumbnailAdapter;
import com.pelnerex.movie.callback.ActivityStack;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.dialog.MessageDialogFragment;
import com.pelnerex.movie.model.Movie;
import com.pelnerex.movie.model.MovieResponse;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.services.GenericServiceHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ContinueWatchingActivity extends BaseActivity implements RequestCallback {

    /**
     * Looked up in loadRequestedList before any request is sent; onResponse binds the fetched
     * movies into it.
     */
    private RecyclerView movieList;
    /**
     * Holds whichever dialog was shown last, either the progress dialog or the no-data dialog;
     * every callback dismisses it when set.
     */
    private MessageDialogFragment progressDialog;

    /**
     * Set once any English reply carries at least one movie and never reset, so it stays true
     * across later resumes.
     */
    boolean dataLoaded = false;
    /**
     * Counts every reply and error for this instance and is never reset. The no-data dialog is
     * tied to the value 1, so it can only appear for the very first reply.
     */
    int responseCount = 0;


    /**
     * Builds the multi-id URL and starts one asynchronous GET; the result arrives later through
     * onResponse, onServiceMessage or onError with the same requestType.
     */
    private void requestMovies(ServiceRequestType requestType, String movieId) {

        String url = buildMoviesUrl(movieId);

        Log.d("BASE URL", url);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "*/*");
        // Only the Kannada request type opens a progress dialog here; the callbacks dismiss it.
        if (requestType == ServiceRequestType.CONTINUE_VIDEO_DOWNLOAD_KANNADA) {
            progressDialog = (MessageDialogFragment) showFragment(-1, 1, "PROGRESS_DIALOG_FRAGMENT", false, getString(R.string.login_message));
        }
        new GenericServiceHandler(this, this, requestType, url, "", headers, 2, false, "", "").execute();
    }

    private String filterFavorites(String allFavs) {

        // Ids are joined by "@@@@@"; only those still flagged as favorite are kept
        String movieIds[] = allFavs.split("@@@@@");
        String favs = "";

        for (String id : movieIds) {

            try {
                // A lookup that throws, or a null value that fails on unboxing in the test below,
                // lands in the catch, so that id is logged and dropped.
                Boolean isFav = (Boolean) appUtils.getPreference(id + "_fav", 4);

                if (isFav) {
                    // No separator before the first kept id, so the result never starts with
                    // "@@@@@".
                    if(favs.length() == 0) {
                        favs = favs + id;
                    } else {
                        favs = favs + "@@@@@" + id;
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return favs;
    }


    /**
     * Uses the same English request type as continue watching, so both lists share one response
     * path in onResponse.
     */
    private void loadFavorites() {
        ((TextView) findViewById(R.id.english_text)).setText("Your favorite");

        String allFavs = "";
        try {
            allFavs = (String) appUtils.getPreference("FAV_MOVIES", 5);
            allFavs = filterFavorites(allFavs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestMovies(ServiceRequestType.CONTINUE_VIDEO_DOWNLOAD_ENGLISH, allFavs);
    }

    /**
     * Unlike loadFavorites, the stored ids are sent unfiltered, and a failure to read them sends
     * no request at all, since the call is inside the try.
     */
    private void loadContinueWatching() {
        try {
            String allCW = (String) appUtils.getPreference("CONTINUE_WATCHING_", 5);
            requestMovies(ServiceRequestType.CONTINUE_VIDEO_DOWNLOAD_ENGLISH, allCW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs only from onResponse. Example: the first resume gets an empty list, so responseCount
     * becomes 1 and dataLoaded is false, and the finishing no-data dialog shows. After a later
     * resume the count is 2, so nothing is shown even if that list is empty.
     */
    private void showEmptyMessageIfNeeded() {
        if (responseCount == 1) {
            if (!dataLoaded) {
                progressDialog = (MessageDialogFragment) showFragment(-1, 7, "CONFIRMATION_DIALOG_FRAGMENT_FINISH", false,
                        getString(R.string.error_no_data));
            }
        }
    }


    public String buildMoviesUrl(String watchlist) {

        String url = "http://api.backend.example//v2/getMovieMultipleIds/" + watchlist + "/" + getAppId();

        return url;
    }


    /**
     * Reverses the passed list in place, so the caller's list changes too, then hands it to a new
     * SmallThumbnailAdapter. A null or empty list is bound without reversing.
     */
    public void showMovies(RecyclerView movieList, ArrayList<Movie> movies, String language) {

        movieList.setLayoutManager(new GridLayoutManager(this, 3));
        if (movies != null && movies.size() > 0) {
            Collections.reverse(movies);
        }
        movieList.setAdapter(new SmallThumbnailAdapter(ContinueWatchingActivity.this, movies, movieList, "", language));
    }

    /**
     * Every reply advances responseCount before the empty check, which lets
     * showEmptyMessageIfNeeded see 1 on the first reply. Only the English request type is parsed;
     * other types still count but bind nothing.
     */
    @Override
    public void onResponse(ServiceResponse response, ServiceRequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        responseCount++;


        MovieResponse serviceResponse;

        if (requestType == ServiceRequestType.CONTINUE_VIDEO_DOWNLOAD_ENGLISH) {
            serviceResponse = (MovieResponse) response.getServiceResponse(MovieResponse.class);
            if (serviceResponse.getMovie() != null && serviceResponse.getMovie().size() > 0) {
                dataLoaded = true;
            }
            showMovies(movieList, serviceResponse.getMovie(), "English");
        }


        showEmptyMessageIfNeeded();
    }

    /**
     * Counts a reply that carries no data, so later replies no longer trigger the no-data dialog,
     * but shows nothing itself.
     */
    public void onServiceMessage(String dataMessage, ServiceRequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        responseCount++;
    }

    /**
     * Errors are routed through onServiceMessage so they are counted the same way; the no-data
     * dialog is never shown for an error.
     */
    @Override
    public void onError(Throwable e, ServiceRequestType requestType) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        e.printStackTrace();
        onServiceMessage(e.getMessage(), requestType);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_subcat);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_white_24dp);

        LayoutInflater inflater = LayoutInflater.from(this);

        View customToolBarView = inflater.inflate(R.layout.custom_title, null);

        getSupportActionBar().setCustomView(customToolBarView);

        // Added on every create; nothing in this class removes it from the shared list.
        ActivityStack.getInstance().getActivities().add(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home closes the stacked screens. When the screen was opened from a notification
                // it also clears the task and starts MenuActivity with a slide transition. A
                // missing extras bundle throws into the empty catch, so only the first step runs.
                finishAllActivities();
                try {
                    if (getIntent().getExtras().getBoolean("fromNotification")) {
                        finishAffinity();
                        startActivity(new Intent(ContinueWatchingActivity.this, MenuActivity.class));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                } catch (Exception e) {
                    // NOP
                }

            }
        });

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.continue_watching_layout, (ViewGroup) findViewById(R.id.main));
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parent);
        parentLayout.addView(v);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.only_search_action_menu, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Tries the store app's market URI first and falls back to the web store page when no
        // activity handles that scheme.
        if (item.getItemId() == R.id.action_rating_review) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }

        if (item.getItemId() == R.id.share) {

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: https://play.google.com/store/apps/details?id=" + getPackageName() + " Really Cool, I can watch unlimited movies free, you must try it.");
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
        }

        // Both handled items still fall through to the superclass, which also receives the home
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to the screen sends a fresh
        // request and advances responseCount.
        loadRequestedList();
        onContentLoaded();
    }

    /**
     * Empty hook called right after the reload request is started; the reply has not arrived yet
     * at this point.
     */
    public void onContentLoaded() {

    }

    /**
     * Requires an "operation_type" extra. Any value other than the two handled ones sends no
     * request and leaves the grid empty.
     */
    public void loadRequestedList() {
        movieList = (RecyclerView) findViewById(R.id.english_movies);
        String operationType = getIntent().getExtras().getString("operation_type");
        if (operationType.equals("continue_watching")) {
            loadContinueWatching();
        } else if (operationType.equals("fav")) {
            loadFavorites();
        }
    }

}
