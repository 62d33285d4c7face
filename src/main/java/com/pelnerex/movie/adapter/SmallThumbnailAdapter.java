/*
 * Shows movies as small tiles, each with a thumbnail and a name, in a RecyclerView. A tap anywhere
 * on a tile maps it to its list position. A YouTube movie then opens in the YouTube app, falling
 * back to the web page if the app is missing. Any other movie opens MovieDetailActivity with its
 * ids, URLs, the adapter's video type and language, and the whole movie as JSON. The context is
 * cast to BaseActivity, so it must be one.
 */
package com.pelnerex.movie.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.GsonBuilder;
import com.pelnerex.movie.R;
import com.pelnerex.movie.activity.BaseActivity;
import com.pelnerex.movie.activity.MovieDetailActivity;
import com.pelnerex.movie.model.Movie;

import java.util.List;

public class SmallThumbnailAdapter extends RecyclerView.Adapter {

    private List<Movie> movies;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * One listener is shared by all tiles, because the position is resolved at click time.
     */
    private final View.OnClickListener clickListener = new SmallThumbnailClickListener();
    private String videoType;
    /**
     * Sent as the "language" extra for every movie, whatever the movie's own language.
     */
    private final String language;

    public SmallThumbnailAdapter(Context context, List<Movie> movies, RecyclerView recyclerView, String videoType, String language) {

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
        return createThumbnailViewHolder(parent, type);
    }

    @Override
    public int getItemCount() {

        return movies.size();
    }

    public SmallThumbnailViewHolder createThumbnailViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent without attaching, so layout params resolve and RecyclerView
        // still adds the view itself.
        View thumbView = LayoutInflater.from(parent.getContext()).inflate(R.layout.small_thumbail_tile, parent, false);
        thumbView.setOnClickListener(clickListener);

        return new SmallThumbnailAdapter.SmallThumbnailViewHolder(thumbView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindThumbnail((SmallThumbnailAdapter.SmallThumbnailViewHolder) holder, position);

    }

    public void bindThumbnail(SmallThumbnailViewHolder holder, int position) {

        Movie movie = movies.get(position);
        // While the image loads, the ph drawable is shown, followed by a half-resolution
        // thumbnail. Both the source and the resized results are cached on disk.
        Glide.with(context).load(movie.getMovieThumbnail())
                .thumbnail(0.5f).crossFade()
                .placeholder(R.drawable.ph)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);
        holder.nameText.setText(movie.getMovieName());

    }

    class SmallThumbnailClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Maps the tapped tile back to its index in movies.
            int position = recyclerView.getChildAdapterPosition(v);

            Movie movie = movies.get(position);

            if (movie.isYouTube()) {
                // The app URI is tried first. If no activity can handle it,
                // ActivityNotFoundException leads to the web watch page for the same id.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + movie.getMovieId()));
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=" + movie.getMovieId()));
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
                // The full Movie is serialized with Gson so that the detail screen receives every
                // field.
                intent.putExtra("movie_pojo", toJson(movie));
                intent.putExtra("language", language);
                context.startActivity(intent);
                ((BaseActivity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }

        }

        String toJson(Movie movie) {

            // A new Gson instance is built on each tap and serializes the movie's fields by
            // reflection.
            String json = new GsonBuilder().create().toJson(movie);
            return json;
        }


    }


    /**
     * Caches the thumbnail and name views once per inflated tile, so rebinding a recycled tile
     * does not search the view tree again.
     */
    public class SmallThumbnailViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView nameText;

        public SmallThumbnailViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.image_tile);
            nameText = (TextView) view.findViewById(R.id.movie_name);

        }

    }

}
