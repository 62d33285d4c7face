/*
 * Fills a RecyclerView with episode tiles and, when a tile is tapped, fetches that episode's
 * detail from a web service before opening the player. Each bind loads the thumbnail through
 * Glide, sets the text fields, and rebuilds the credit rows and genre buttons after clearing
 * whatever a recycled tile still held. A tap maps the tile back to its list index, shows a
 * progress dialog, and starts a GenericServiceHandler request with this adapter as the callback.
 * onResponse or onError then dismisses the dialog kept in progressDialog. The context is cast to
 * BaseActivity throughout, so it must be one.
 */
package com.pelnerex.movie.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.pelnerex.movie.R;
import com.pelnerex.movie.activity.BaseActivity;
import com.pelnerex.movie.activity.ExoPlayerActivityNew;
import com.pelnerex.movie.dialog.MessageDialogFragment;
import com.pelnerex.movie.model.Episode;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.services.GenericServiceHandler;

import java.util.HashMap;
import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter implements RequestCallback {

    private List<Episode> episodes;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * One listener instance is shared by every tile, because the tapped position is worked out at
     * click time rather than stored per tile.
     */
    private final View.OnClickListener clickListener = new EpisodeClickListener();
    private String videoType;
    /**
     * Passed on unchanged to the player as its "language" extra.
     */
    private final String language;
    /**
     * Set when a detail request starts and cleared by whichever callback runs. It is null while no
     * request is pending, which is why both callbacks check it before dismissing.
     */
    private MessageDialogFragment progressDialog;

    public EpisodeAdapter(Context context, List<Episode> episodes, RecyclerView recyclerView, String videoType, String language) {

        this.episodes = episodes;
        this.context = context;
        this.recyclerView = recyclerView;
        this.videoType = videoType;
        this.language = language;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createEpisodeViewHolder(parent, type);
    }

    @Override
    public int getItemCount() {
        // This count is what RecyclerView uses to bound positions, so the list must be non-null
        // and must not change size without the adapter being notified.
        return episodes.size();
    }

    public EpisodeAdapter.EpisodeViewHolder createEpisodeViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false lets the tile's layout params resolve,
        // while leaving RecyclerView to attach the view itself.
        View movieView = LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_tile, parent, false);
        movieView.setOnClickListener(clickListener);

        return new EpisodeAdapter.EpisodeViewHolder(movieView);
    }

    public void bindEpisode(EpisodeAdapter.EpisodeViewHolder holder, int position) {

        Episode episode = episodes.get(position);
        // Glide first shows a half-resolution version, then cross-fades to the full image;
        // DiskCacheStrategy.ALL keeps both the source and the resized result on disk.
        Glide.with(context).load(episode.getEpisodeThumbnail()).thumbnail(0.5f).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);
        holder.nameText.setText(episode.getEpisodeName());
        // For example, a sequence of 3 shows "Episode : 3".
        holder.episodeText.setText("Episode : " + episode.getEpisodeSequence());
        holder.descriptionText.setText(episode.getEpisodeDescription());
        // A recycled holder still carries the previous episode's credit rows, and addCredits only
        // appends, so without this call the rows would pile up.
        holder.creditLayout.removeAllViews();
        addCredits(holder, episode.getEpisodeStarCast());
        // Cleared for the same reason as the credits, since createGenreButton appends to this
        // layout.
        holder.genreLayout.removeAllViews();
        styleGenreButtons(holder, episode.getEpisodeGenre());
        setRating(holder, episode.getEpisodeRating());
        // The release date is shown exactly as received, wrapped in parentheses.
        holder.dateText.setText("(" + episode.getEpisodeReleaseDate() + ")");
    }

    public void setRating(EpisodeViewHolder holder, String rate) {

        // Nothing here catches a parse failure, so a null or non-numeric rating throws during
        // binding; "3.5", for example, sets the bar to 3.5 of 5 stars.
        float rating = Float.valueOf(rate);
        holder.ratingBar.setNumStars(5);
        holder.ratingBar.setRating(rating);

    }

    public void styleGenreButtons(EpisodeViewHolder holder, String generString) {

        // Splitting on "," with no trim keeps any spaces, so "Drama, Crime" gives a blue "Drama"
        // and a yellow " Crime". One to four entries get buttons coloured blue, yellow, green and
        // pink in that order; five or more add no buttons at all. An empty string splits into one
        // blank entry, which gives one blank blue button.
        String[] allGener = generString.split(",");
        if (allGener.length == 1) {
            Button btnOne = createGenreButton(holder, allGener[0]);
            btnOne.setBackgroundResource(R.drawable.blue_round_rect);
        }
        if (allGener.length == 2) {
            Button btnOne = createGenreButton(holder, allGener[0]);
            Button btnTwo = createGenreButton(holder, allGener[1]);
            btnOne.setBackgroundResource(R.drawable.blue_round_rect);
            btnTwo.setBackgroundResource(R.drawable.yellow_round_rect);
        }
        if (allGener.length == 3) {
            Button btnOne = createGenreButton(holder, allGener[0]);
            Button btnTwo = createGenreButton(holder, allGener[1]);
            Button btnThree = createGenreButton(holder, allGener[2]);
            btnOne.setBackgroundResource(R.drawable.blue_round_rect);
            btnTwo.setBackgroundResource(R.drawable.yellow_round_rect);
            btnThree.setBackgroundResource(R.drawable.green_round_rect);
        }
        if (allGener.length == 4) {
            Button btnOne = createGenreButton(holder, allGener[0]);
            Button btnTwo = createGenreButton(holder, allGener[1]);
            Button btnThree = createGenreButton(holder, allGener[2]);
            Button btnFour = createGenreButton(holder, allGener[3]);
            btnOne.setBackgroundResource(R.drawable.blue_round_rect);
            btnTwo.setBackgroundResource(R.drawable.yellow_round_rect);
            btnThree.setBackgroundResource(R.drawable.green_round_rect);
            btnFour.setBackgroundResource(R.drawable.pink_round_rect);
        }

    }

    private Button createGenreButton(EpisodeViewHolder holder, String name) {
        // The button layout is inflated with no parent and then appended to the tile's genre row.
        // The inner Button is returned so the caller can set its colour.
        View genreButton = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.button_layout, null);
        Button button = (Button) genreButton.findViewById(R.id.gener_button);
        button.setText(name);
        holder.genreLayout.addView(genreButton);

        return button;
    }

    /**
     * Entries are separated by "-" and each entry is "Title:Detail". For example,
     * "Director:X-Music:Y" gives two rows, "Director:" with "X" and "Music:" with "Y". An entry
     * without ":" throws, because parts[1] does not exist.
     */
    private void addCredits(EpisodeViewHolder holder, String creditString) {

        Log.d("Credit", creditString);
        String[] allCredits = creditString.split("-");
        for (String credit : allCredits) {
            // Only the first two ":" pieces are used, so an entry such as "Time:10:30" shows
            // "Time:" with the detail "10".
            String[] parts = credit.split(":");
            View field = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.credit_layout, null);
            TextView title = (TextView) field.findViewById(R.id.title);
            TextView detail = (TextView) field.findViewById(R.id.detail);
            title.setText((parts[0] + ": ").trim());
            detail.setText(parts[1].trim());
            holder.creditLayout.addView(field);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This cast holds because onCreateViewHolder only ever returns EpisodeViewHolder.
        bindEpisode((EpisodeAdapter.EpisodeViewHolder) holder, position);

    }

    @Override
    public void onResponse(ServiceResponse serviceResponse, ServiceRequestType requestType) {

        // The body is parsed as an Episode without checking requestType, so this callback treats
        // every response as episode detail.
        Episode response = (Episode) serviceResponse.getServiceResponse(Episode.class);
        // The dialog is dismissed before the id check, so it closes even when the player is not
        // opened.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Only episodes whose id starts with "nyt" are opened in the player
        if (response.getEpisodeId().toLowerCase().startsWith("nyt")) {

            // The player receives the id, both video URLs, the adapter's language and the name.
            // Starting it with request code 200 sends its result back to the hosting activity's
            // onActivityResult.
            Intent intent = new Intent(context, ExoPlayerActivityNew.class);
            intent.putExtra("video_code", response.getEpisodeId());
            intent.putExtra("video_url", response.getEpisodeVideoUrl1());
            intent.putExtra("video_url_1", response.getEpisodeVideoUrl2());
            intent.putExtra("language", language);
            intent.putExtra("embedded", "");
            intent.putExtra("name", response.getEpisodeName());
            ((BaseActivity) context).startActivityForResult(intent, 200);
            ((BaseActivity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

    }

    @Override
    public void onError(Throwable error, ServiceRequestType requestType) {
        // This mirrors onResponse: the dialog is cleared first, then a generic error dialog is
        // shown through the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        ((BaseActivity) context).showFragment(-1, 2, "CONFIRMATION_DIALOG_FRAGMENT", false, context.getString(R.string.something_went_wrong));
    }

    class EpisodeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Maps the tapped tile back to its index in episodes, which is why the shared listener
            // needs the RecyclerView reference.
            int position = recyclerView.getChildAdapterPosition(v);

            Episode episode = episodes.get(position);
            loadEpisodeDetail(episode);

        }
    }

    private String buildEpisodeUrl(String id) {

        // The episode id is appended as-is as the last path segment.
        String url = "http://streaming-api.example//v2/getEpisodeDetail/" + id;
        return url;
    }

    private void loadEpisodeDetail(Episode episode) {

        // A null episode does nothing, and in that case no progress dialog is shown either.
        if (episode != null) {
            String url = buildEpisodeUrl(episode.getEpisodeId());
            Log.d("BASE URL", url);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Accept", "*/*");
            // The dialog must be stored before the request starts, so that whichever callback runs
            // has something to dismiss.
            progressDialog = (MessageDialogFragment) ((BaseActivity) context).showFragment(-1, 1, "PROGRESS_DIALOG_FRAGMENT", false, context.getString(R.string.login_message));
            // Passing this adapter as the callback is what routes the result to onResponse or
            // onError.
            GenericServiceHandler handler = new GenericServiceHandler((BaseActivity) context, this, ServiceRequestType.MOVIE_DETAIL_DOWNLOAD, url, "", headerMap, 2, false, "", "");
            handler.executeRequest();
        }

    }

    /**
     * Looks up each child view once per inflated tile, so that binding a recycled tile does not
     * call findViewById again.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView nameText;
        private TextView descriptionText;
        private TextView episodeText;
        private LinearLayout creditLayout;
        private LinearLayout genreLayout;
        private RatingBar ratingBar;
        private TextView dateText;

        public EpisodeViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.image_tile);
            nameText = (TextView) view.findViewById(R.id.movie_name);
            descriptionText = (TextView) view.findViewById(R.id.expandable_text);
            episodeText = (TextView) view.findViewById(R.id.episode_count);
            creditLayout = (LinearLayout) view.findViewById(R.id.credit);
            genreLayout = (LinearLayout) view.findViewById(R.id.movie_gener);
            ratingBar = (RatingBar) view.findViewById(R.id.movie_rating);
            dateText = (TextView) view.findViewById(R.id.release_year);
        }


    }


}
