/*
 * Shows one movie and offers its actions. onCreate either decodes the movie from the JSON extra or
 * requests it by id; in both cases showMovie fills the views and stores the movie in a field
 * before wiring the buttons. Play and favourite also record the movie id in preference lists
 * joined by "@@@@@", built by appendId. The toolbar's home icon calls finishAllActivities, after
 * this screen has joined the ActivityStack list.
 */
package com.pelnerex.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelnerex.movie.R;
import com.pelnerex.movie.callback.ActivityStack;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.model.Movie;
import com.pelnerex.movie.model.MovieResponse;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.services.GenericServiceHandler;

import java.util.HashMap;

/**
 * One movie: the "movie_pojo" extra, or, when absent (push notification), fetched by "movie_id".
 * Play, web play, favourite and report start once the movie is shown.
 */
public class MovieDetailActivity extends BaseActivity implements View.OnClickListener, RequestCallback {

    /**
     * Set only by showMovie; onClick reads it.
     */
    private Movie movie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_detail_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_white_24dp);
        // Adds this screen to the shared ActivityStack list before the home icon's handler is
        // attached.
        ActivityStack.getInstance().getActivities().add(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAllActivities();
            }
        });

        // The starting intent must carry extras, since the Bundle is used without a null check;
        // only a missing movie_pojo string selects the network path.
        String pojo = getIntent().getExtras().getString("movie_pojo");
        if (pojo != null) {
            showMovie(new Gson().fromJson(pojo, Movie.class));
        } else {
            // The movie_id extra and the app id become the last two path segments of the lookup.
            String url = "http://api.backend.example//v2/getMovieMultipleIds/" + getIntent().getExtras().getString("movie_id") + "/" + getAppId();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "*/*");
            // This activity is passed as the callback, so the answer arrives in onResponse or
            // onError below.
            new GenericServiceHandler(this, this, ServiceRequestType.MOVIE_DETAIL_DOWNLOAD, url, "", headers, 3, false, "", "").executeRequest();
        }
    }

    private void showMovie(Movie movie) {
        this.movie = movie;
        ((TextView) findViewById(R.id.movie_name)).setText(movie.getMovieName());
        ((TextView) findViewById(R.id.movie_description)).setText(movie.getMovieDescription());
        ((TextView) findViewById(R.id.movie_rating)).setText("Rating: " + movie.getMovieRating());
        ((TextView) findViewById(R.id.movie_language)).setText("Language: " + movie.getMovieLanguage());
        ((TextView) findViewById(R.id.movie_release_date)).setText("Released: " + movie.getMovieReleaseDate());
        Glide.with(this).load(movie.getBigThumbnail()).placeholder(R.drawable.ph)
                .into((ImageView) findViewById(R.id.movie_image));
        // Web play shows only for a non-empty first embedded URL; both null and "" hide the
        // button.
        boolean hasWebPlay = movie.getEmbeddedUrl1() != null && movie.getEmbeddedUrl1().length() > 0;
        findViewById(R.id.web_play).setVisibility(hasWebPlay ? View.VISIBLE : View.GONE);
        // Favourite state lives under the movie id plus "_fav". For example, id 42 reads "42_fav",
        // and an unset key counts as not a favourite.
        showFavouriteLabel(Boolean.TRUE.equals(appUtils.getPreference(movie.getMovieId() + "_fav", 4)));
        // Listeners are attached only after movie is set, so a tap never reaches onClick with a
        // null movie.
        findViewById(R.id.play).setOnClickListener(this);
        findViewById(R.id.web_play).setOnClickListener(this);
        findViewById(R.id.favourite).setOnClickListener(this);
        findViewById(R.id.report).setOnClickListener(this);
    }

    private void showFavouriteLabel(boolean isFav) {
        ((Button) findViewById(R.id.favourite)).setText(isFav ? "Remove from favourites" : "Add to favourites");
    }

    /**
     * Adds id at the end of the "@@@@@"-joined ids, dropping an earlier occurrence.
     */
    private String appendId(String ids, String id) {
        // Example: ids "a@@@@@b@@@@@c" with id "b" keeps a and c, each followed by the separator,
        // and returns "a@@@@@c@@@@@b". Null ids returns just "b", and empty pieces are skipped, so
        // no blank entries build up.
        String result = "";
        if (ids != null) {
            for (String old : ids.split("@@@@@")) {
                if (old.length() > 0 && !old.equals(id)) {
                    result = result + old + "@@@@@";
                }
            }
        }
        return result + id;
    }

    @Override
    public void onClick(View v) {
        String id = movie.getMovieId();
        switch (v.getId()) {
            case R.id.play:
                Intent intent = new Intent(this, ExoPlayerActivity.class);
                intent.putExtra("video_url", movie.getMovieUrl());
                intent.putExtra("video_url_1", movie.getMovieUrl1());
                intent.putExtra("embedded", movie.getEmbeddedUrl());
                intent.putExtra("name", movie.getMovieName());
                intent.putExtra("video_code", id);
                // Records the movie at the end of the continue-watching list before starting the
                // player; replaying it moves the id from its old place to the end.
                appUtils.savePreference("CONTINUE_WATCHING_", appendId((String) appUtils.getPreference("CONTINUE_WATCHING_", 5), id));
                startActivity(intent);
                break;
            case R.id.web_play:
                Intent webIntent = new Intent(this, WebVideoPlayer.class);
                webIntent.putExtra("embedded1", movie.getEmbeddedUrl1());
                webIntent.putExtra("big", movie.getBigThumbnail());
                webIntent.putExtra("name", movie.getMovieName());
                startActivity(webIntent);
                break;
            case R.id.favourite:
                // Flips the stored flag: unset or false becomes true, and true becomes false.
                boolean isFav = !Boolean.TRUE.equals(appUtils.getPreference(id + "_fav", 4));
                appUtils.savePreference(id + "_fav", Boolean.valueOf(isFav));
                // FAV_MOVIES is written only when the flag turns on; turning it off changes just
                // the "_fav" flag.
                if (isFav) {
                    appUtils.savePreference("FAV_MOVIES", appendId((String) appUtils.getPreference("FAV_MOVIES", 5), id));
                }
                showFavouriteLabel(isFav);
                break;
            case R.id.report:
                Intent reportIntent = new Intent(this, DMCATakeDown.class);
                reportIntent.putExtra("movie_name", movie.getMovieName());
                startActivity(reportIntent);
                break;
        }
    }

    @Override
    public void onResponse(ServiceResponse response, ServiceRequestType requestType) {
        // Takes the first movie of the response; with the list empty, get(0) throws.
        showMovie(((MovieResponse) response.getServiceResponse(MovieResponse.class)).getMovie().get(0));
    }

    @Override
    public void onError(Throwable error, ServiceRequestType requestType) {
        // Any failure shows the generic message; movie stays unset and the buttons get no
        // listeners.
        showFragment(-1, 4, "CONFIRMATION_DIALOG_FRAGMENT", false, getString(R.string.something_went_wrong));
    }
}
