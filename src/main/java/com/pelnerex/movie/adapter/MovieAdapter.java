/*
 * Shows movies as content cards in a RecyclerView, filling each card with its thumbnail, title,
 * description, star cast, rating, language, year and genre buttons. Taps are acted on only from
 * the card's request button. bindMovie tags that button with its position, and MovieClickListener
 * reads the tag back. For a YouTube movie the listener tries the YouTube app and falls back to the
 * web page; otherwise it opens MovieDetailActivity with the movie serialized as JSON. The context
 * is cast to BaseActivity, so it must be one.
 */
package com.pelnerex.movie.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.GsonBuilder;
import com.pelnerex.movie.R;
import com.pelnerex.movie.activity.BaseActivity;
import com.pelnerex.movie.activity.MovieDetailActivity;
import com.pelnerex.movie.model.Movie;

import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter {

    private List<Movie> movies;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Although this listener is attached to the whole card, its onClick acts only when the clicked
     * view has the request button's id, so a tap elsewhere on the card does nothing.
     */
    private final View.OnClickListener clickListener = new MovieClickListener();
    private String videoType;
    private final String language;

    public MovieAdapter(Context context, List<Movie> movies, RecyclerView recyclerView, String videoType, String language) {

        this.movies = movies;
        this.context = context;
        this.recyclerView = recyclerView;
        this.videoType = videoType;
        this.language = language;
        init();

    }

    private void init() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createMovieViewHolder(parent, type);
    }

    @Override
    public int getItemCount() {

        return movies.size();
    }

    public MovieViewHolder createMovieViewHolder(ViewGroup parent, int viewType) {

        View movieView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_content_layout, parent, false);
        movieView.setOnClickListener(clickListener);

        return new MovieViewHolder(movieView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        bindMovie((MovieViewHolder) holder, position);

    }

    class MovieClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The same listener class is attached to both the card and the request button, and
            // only the button carries a position tag.
            if (v.getId() == R.id.content_request_btn) {
                // The tag is the Integer stored by bindMovie, unboxed here into the list index.
                int position = (int) v.getTag();

                Movie movie = movies.get(position);
                if (movie.isYouTube()) {
                    // The "vnd.youtube:" URI targets the YouTube app. If no activity can handle
                    // it, ActivityNotFoundException switches to the web watch page for the same
                    // id.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + movie.getMovieId()));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + movie.getMovieId()));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        context.startActivity(webIntent);
                    }
                } else {
                    Intent intent = new Intent(context, MovieDetailActivity.class);
                    intent.putExtra("movie_id", movie.getMovieId());
                    intent.putExtra("movie_url", movie.getMovieUrl());
                    intent.putExtra("movie_url_1", movie.getMovieUrl1());
                    intent.putExtra("video_type", videoType);
                    // The whole Movie is passed as Gson JSON, alongside the separate id and URL
                    // extras.
                    intent.putExtra("movie_pojo", toJson(movie));
                    // Here the language extra is the movie's own language, not the adapter's
                    // language field.
                    intent.putExtra("language", movie.getMovieLanguage());
                    context.startActivity(intent);
                    ((BaseActivity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        }

        String toJson(Movie movie) {

            // A new Gson instance is built for each call and serializes the movie's fields by
            // reflection.
            String json = new GsonBuilder().create().toJson(movie);
            return json;
        }

    }

    /**
     * This clears the layout first, so recycled cards start empty. Any exception, such as a null
     * string or an entry without ":", stops the loop silently and keeps only the rows already
     * added.
     */
    private void addCredits(LinearLayout creditLayout, String creditString) {

        try {
            creditLayout.removeAllViews();
            // Only the text before the first ",," is used, so "Cast:A-Dir:B,,extra" gives
            // "Cast:A-Dir:B", which becomes two rows.
            if (creditString.contains(",,")) {
                creditString = creditString.split(",,")[0];
            }
            Log.d("Credit", creditString);
            String[] allCredits = creditString.split("-");

            for (String credit : allCredits) {
                String[] parts = credit.split(":");
                View field = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.credit_layout, null);
                TextView title = (TextView) field.findViewById(R.id.title);
                TextView detail = (TextView) field.findViewById(R.id.detail);
                title.setText((parts[0] + ": ").trim());
                detail.setText(parts[1].trim());
                creditLayout.addView(field);

            }
        } catch (Exception e) {

        }

    }

    /**
     * The fields are package-private so that bindMovie can set them directly, and they are filled
     * once per inflated card.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {

        public MovieViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.movie_thumb);
            description = (TextView) view.findViewById(R.id.movie_description);
            titleHead = (TextView) view.findViewById(R.id.movie_title_head);
            starCast = (LinearLayout) view.findViewById(R.id.star_cast);
            ratingBar = (RatingBar) view.findViewById(R.id.movie_rating);
            ratingText = (TextView) view.findViewById(R.id.rating_text);
            languageText = (TextView) view.findViewById(R.id.movie_language);
            genre = (LinearLayout) view.findViewById(R.id.genre);
            dateText = (TextView) view.findViewById(R.id.movie_date);
            requestButton = (TextView) view.findViewById(R.id.content_request_btn);

        }

        ImageView thumbnail;
        TextView description;
        TextView titleHead;
        LinearLayout starCast;
        RatingBar ratingBar;
        TextView ratingText;
        TextView languageText;
        LinearLayout genre;
        TextView dateText;
        TextView requestButton;
    }

    /**
     * The previous buttons are removed first, because createGenreButton appends. One to four
     * comma-separated entries become blue, yellow, green and pink buttons; any other count leaves
     * the row empty.
     */
    public void setGenres(LinearLayout genre, String allGeners) {

        genre.removeAllViews();
        String[] allGener = allGeners.split(",");
        if (allGener.length == 1) {
            Button btnOne = createGenreButton(genre, allGener[0]);
            btnOne.setBackgroundResource(R.drawable.blue_round_rect);
        }
        if (allGener.length == 2) {
            Button btnOne = createGenreButton(genre, allGener[0]);
            Button btnTwo = createGenreButton(genre, allGener[1]);
            btnOne.setBackgroundResource(R.drawable.blue_round_rect);
            btnTwo.setBackgroundResource(R.drawable.yellow_round_rect);
        }
        if (allGener.length == 3) {
            Button btnOne = createGenreButton(genre, allGener[0]);
            Button btnTwo = createGenreButton(genre, allGener[1]);
            Button btnThree = createGenreButton(genre, allGener[2]);
            btnOne.setBackgroundResource(R.drawable.blue_round_rect);
            btnTwo.setBackgroundResource(R.drawable.yellow_round_rect);
            btnThree.setBackgroundResource(R.drawable.green_round_rect);
        }
        if (allGener.length == 4) {
            Button btnOne = createGenreButton(genre, allGener[0]);
            Button btnTwo = createGenreButton(genre, allGener[1]);
            Button btnThree = createGenreButton(genre, allGener[2]);
            Button btnFour = createGenreButton(genre, allGener[3]);
            btnOne.setBackgroundResource(R.drawable.blue_round_rect);
            btnTwo.setBackgroundResource(R.drawable.yellow_round_rect);
            btnThree.setBackgroundResource(R.drawable.green_round_rect);
            btnFour.setBackgroundResource(R.drawable.pink_round_rect);
        }


    }

    /**
     * The button layout is inflated without a parent and appended to genreLayout. The inner Button
     * is returned so the caller can colour it.
     */
    private Button createGenreButton(LinearLayout genreLayout, String name) {
        View genreButton = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.button_layout, null);
        Button button = (Button) genreButton.findViewById(R.id.gener_button);
        button.setText(name);
        genreLayout.addView(genreButton);

        return button;
    }

    /**
     * If the rating does not parse, the exception is swallowed and the bar shows no stars, so a
     * recycled row does not keep the previous movie's rating.
     */
    public void setRating(RatingBar ratingBar, String rate) {
        try {
            float rating = Float.valueOf(rate);
            ratingBar.setNumStars(5);
            ratingBar.setRating(rating);
        } catch (Exception e) {
            ratingBar.setRating(0);
        }

    }

    public void bindMovie(final MovieViewHolder holder, int position) {

        Movie movie = movies.get(position);
        Log.d("MovieName", movie.getMovieName());
        Glide.with(context).load(movie.getMovieThumbnail())
                .thumbnail(0.5f).crossFade()
                .placeholder(R.drawable.ph)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);
        holder.titleHead.setText(movie.getMovieName());
        holder.description.setText(movie.getMovieDescription());
        // addCredits clears the star cast layout itself, so there is no clearing step here.
        addCredits(holder.starCast, movie.getMovieStarCast());
        setRating(holder.ratingBar, movie.getMovieRating());

        // The raw rating string is shown even when it does not parse, so "4" gives "(4/5)".
        holder.ratingText.setText("(" + movie.getMovieRating() + "/5)");
        holder.languageText.setText(movie.getMovieLanguage().toUpperCase());
        // This takes the third "-" segment, so "09-03-2016" gives "(2016)"; a date with fewer than
        // three segments throws here.
        holder.dateText.setText("(" + movie.getMovieReleaseDate().split("-")[2] + ")");
        setGenres(holder.genre, movie.getMovieGener());
        // The tag stores the position that the request button's listener reads back.
        holder.requestButton.setTag(position);
        holder.requestButton.setOnClickListener(new MovieClickListener());


    }
}
