/*
 * Requests one series by the "series_id" extra at creation. When the answer arrives, it shows the
 * series name, description and large image and lists its episodes through EpisodeAdapter. The
 * toolbar's home icon calls finishAllActivities, after this screen has joined the ActivityStack
 * list. Nothing is drawn before onResponse runs, so the views stay empty while the request is
 * pending or after it fails.
 */
package com.pelnerex.movie.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnerex.movie.R;
import com.pelnerex.movie.adapter.EpisodeAdapter;
import com.pelnerex.movie.callback.ActivityStack;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.model.Series;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.services.GenericServiceHandler;

import java.util.HashMap;

/**
 * Loads the series in the "series_id" extra and lists its episodes.
 */
public class SeriesDetailActivity extends BaseActivity implements RequestCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.series_detail_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_white_24dp);
        // Joins the shared list before the home icon's handler is attached.
        ActivityStack.getInstance().getActivities().add(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAllActivities();
            }
        });

        // The id is appended to the path as given, without encoding.
        String url = "http://catalog-api.example//v2/getSeriesDetail/" + getIntent().getExtras().getString("series_id");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "*/*");
        // Whatever the request type, onResponse parses the body as a Series.
        new GenericServiceHandler(this, this, ServiceRequestType.MOVIE_DETAIL_DOWNLOAD, url, "", headers, 3, false, "", "").executeRequest();
    }

    @Override
    public void onResponse(ServiceResponse response, ServiceRequestType requestType) {
        Series series = (Series) response.getServiceResponse(Series.class);
        ((TextView) findViewById(R.id.series_name)).setText(series.getSeriesName());
        ((TextView) findViewById(R.id.series_description)).setText(series.getDescription());
        // The placeholder drawable shows until the big image loads.
        Glide.with(this).load(series.getSeriesBigImage()).placeholder(R.drawable.ph)
                .into((ImageView) findViewById(R.id.series_image));
        RecyclerView episodes = (RecyclerView) findViewById(R.id.episodes);
        episodes.setLayoutManager(new LinearLayoutManager(this));
        // The episodes come from the detailed list, with "" and "English" passed as fixed values;
        // this screen offers no language choice.
        episodes.setAdapter(new EpisodeAdapter(this, series.getDetailed(), episodes, "", "English"));
    }

    @Override
    public void onError(Throwable error, ServiceRequestType requestType) {
        // A failure shows the generic message, and the views stay empty.
        showFragment(-1, 4, "CONFIRMATION_DIALOG_FRAGMENT", false, getString(R.string.something_went_wrong));
    }
}
