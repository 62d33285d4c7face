/*
 * Hides the search box, reads the query from the intent and requests matching series at creation.
 * onResponse then either shows the empty view or fills a vertical list through SearchAdapter,
 * which also receives the query. The query field keeps the text from the request until the
 * response.
 */
package com.pelnerex.movie.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnerex.movie.R;
import com.pelnerex.movie.adapter.SearchAdapter;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.model.SeriesList;
import com.pelnerex.movie.services.GenericServiceHandler;

import java.util.HashMap;

/**
 * The series whose names match the "search_query" extra, with the query highlighted.
 */
public class SearchResultsActivity extends BaseActivity implements RequestCallback {

    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_layout);
        findViewById(R.id.search_text).setVisibility(View.GONE);
        query = getIntent().getExtras().getString("search_query");
        // Uri.encode escapes the query, turning a space into %20, so it fits as a single path
        // segment.
        String url = "http://catalog-api.example//v2/searchByName/" + Uri.encode(query) + "/" + getAppId();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "*/*");
        new GenericServiceHandler(this, this, ServiceRequestType.SEARCH_VIDEO_BY_NAME, url, "", headers, 3, false, "", "").executeRequest();
    }

    @Override
    public void onResponse(ServiceResponse response, ServiceRequestType requestType) {
        SeriesList result = (SeriesList) response.getServiceResponse(SeriesList.class);
        // The empty view is shown only for an empty list, and the adapter is set only when there
        // are results.
        boolean empty = result.getSeries().isEmpty();
        findViewById(R.id.empty_view).setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.searched_movies);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new SearchAdapter(this, recyclerView, result.getSeries(), query));
        }
    }

    @Override
    public void onError(Throwable error, ServiceRequestType requestType) {
        // A failure shows only the generic message; the list gets no adapter.
        showFragment(-1, 4, "CONFIRMATION_DIALOG_FRAGMENT", false, getString(R.string.something_went_wrong));
    }
}
