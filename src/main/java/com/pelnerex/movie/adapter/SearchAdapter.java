/*
 * Lists series search results in a RecyclerView and highlights each word of the search query
 * inside the series name. Binding loads the thumbnail, then sets the highlighted name, the
 * expandable description, the release year, the star rating and a language label. A tap on a row
 * maps it back to its position and opens SeriesDetailActivity for that series id. The query is
 * fixed when the adapter is built and applies to every row.
 */
package com.pelnerex.movie.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnerex.movie.R;
import com.pelnerex.movie.activity.BaseActivity;
import com.pelnerex.movie.activity.SeriesDetailActivity;
import com.pelnerex.movie.model.Series;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    private List<Series> series;
    private Context context;
    private RecyclerView recyclerView;
    private final View.OnClickListener clickListener = new SearchClickListener();
    /**
     * Set only in the constructor, so every row is highlighted against the same query.
     */
    private String query;

    public SearchAdapter(Context context, RecyclerView recyclerView, List<Series> series, String query) {

        this.context = context;
        this.series = series;
        this.recyclerView = recyclerView;
        this.query = query;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createSearchViewHolder(parent, type);
    }

    @Override
    public int getItemCount() {
        return series.size();
    }

    public SearchAdapter.SearchViewHolder createSearchViewHolder(ViewGroup parent, int viewType) {

        View searchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_adapter_layout, parent, false);
        // The whole row is clickable, and the listener looks up its position when tapped.
        searchView.setOnClickListener(clickListener);

        return new SearchAdapter.SearchViewHolder(searchView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindSearchResult((SearchAdapter.SearchViewHolder) holder, position);

    }

    public void bindSearchResult(SearchAdapter.SearchViewHolder holder, int position) {

        Series serie = series.get(position);
        Glide.with(context).load(serie.getSeriesThumbnail()).thumbnail(0.5f).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);
        // The name is shown upper-cased, with the query words given a red background.
        holder.nameText.setText(highlightMatches(serie.getSeriesName(), query));
        holder.expandText.setText(serie.getDescription());
        // Shows the third "-" segment of the day-month-year date, so "09-03-2016" gives "(2016)". Dates
        // without three segments fall back to the raw value, so "2016" gives "(2016)".
        try {
            holder.yearText.setText("(" + serie.getReleaseDate().split("-")[2] + ")");
        } catch (Exception e) {
            holder.yearText.setText("(" + serie.getReleaseDate() + ")");

        }
        // A rating that is missing or not a number shows no stars.
        float rating = 0;
        try {
            rating = Float.valueOf(serie.getRatings());
        } catch (Exception e) {
        }
        holder.ratingBar.setNumStars(5);
        holder.ratingBar.setRating(rating);

        // The checks run in order and the first case-insensitive substring match wins, so "Hindi,
        // English" gives "In Hindi". Any language that matches none of them, English included,
        // falls through to "In English".
        if (serie.getLanguage().toLowerCase().contains("hindi")) {
            holder.languageText.setText("In Hindi");
        } else if (serie.getLanguage().toLowerCase().contains("tamil")) {
            holder.languageText.setText("In Tamil");
        } else if (serie.getLanguage().toLowerCase().contains("telugu")) {
            holder.languageText.setText("In Telugu");
        } else if (serie.getLanguage().toLowerCase().contains("kannada")) {
            holder.languageText.setText("In Kannada");
        } else if (serie.getLanguage().toLowerCase().contains("documentary")) {
            holder.languageText.setText("Documentary in English");
        } else {
            holder.languageText.setText("In English");
        }

    }

    class SearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Maps the tapped row back to its index in series.
            int position = recyclerView.getChildAdapterPosition(v);

            Series serie = series.get(position);

            Intent intent = new Intent(context, SeriesDetailActivity.class);
            // Only the series id is passed to the detail screen.
            intent.putExtra("series_id", serie.getSeriesId());
            context.startActivity(intent);
            ((BaseActivity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }

    }

    /**
     * Splits the query on single spaces and paints the first case-insensitive occurrence of each
     * word. Indices are taken from the upper-cased name, the same text the span is applied to, so
     * they line up. For example, "Dark Matter" with the query "mat" shows "DARK MATTER" with
     * characters 5 to 8 red. Words that are not found leave the text unchanged.
     */
    private SpannableString highlightMatches(String name, String query) {

        String[] allKeywords = query.split(" ");
        SpannableString spannableString = new SpannableString(name.toUpperCase());


        for (String key : allKeywords) {
            int startIndex = name.toUpperCase().indexOf(key.toUpperCase());
            int endIndex = startIndex + key.toUpperCase().length();
            // indexOf returns -1 when there is no match, and a span must not be set in that case.
            if (startIndex > -1) {
                spannableString.setSpan(new BackgroundColorSpan(Color.RED), startIndex, endIndex, 0);
            }
        }

        return spannableString;
    }

    /**
     * Looks up each child view once per inflated row, so that binding a recycled row reuses those
     * references.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView durationText;
        ExpandableTextView expandText;
        public TextView yearText;
        public ImageView thumbnail;
        public RatingBar ratingBar;
        public TextView languageText;

        public SearchViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.movie_name);
            durationText = (TextView) view.findViewById(R.id.movie_duration);
            expandText = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
            yearText = (TextView) view.findViewById(R.id.movie_year);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            ratingBar = (RatingBar) view.findViewById(R.id.movie_rating);
            languageText = (TextView) view.findViewById(R.id.movie_language);

        }


    }


}
