/*
 * Shows a vertically scrolling, paged list of movies for one genre, taken from the host activity's
 * video_type extra. onCreateView requests page 0. Each response appends to movies, may sort the
 * whole list, and then creates or updates the adapter. A scroll listener advances page when the
 * last item becomes visible, and loadGenre refuses to request the same page twice. A failed
 * request shows an error dialog through the host activity.
 */
package com.pelnerex.movie.dialog;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnerex.movie.R;
import com.pelnerex.movie.activity.MovieGridActivity;
import com.pelnerex.movie.adapter.MovieAdapter;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.model.Movie;
import com.pelnerex.movie.model.MovieResponse;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.services.GenericServiceHandler;
import com.pelnerex.movie.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SearchFragment extends Fragment implements RequestCallback
{
    private RecyclerView resultsView;
    private MessageDialogFragment progressDialog;
    private MovieGridActivity activity;
    private View rootView;
    MovieAdapter adapter;
    /**
     * Goes into the request URL. newInstance also copies it into the arguments, and onResponse
     * reads that copy to choose a sort.
     */
    public int sortType;
    /**
     * page is the next page to fetch. lastRequestedPage starts at -1 so that page 0 is never
     * mistaken for a request already sent.
     */
    private int page = 0;
    private int lastRequestedPage = -1;
    /**
     * Holds every page received so far. The adapter is built over this list once and is afterwards
     * only notified of changes.
     */
    public ArrayList<Movie> movies = new ArrayList<Movie>();

    private String buildSearchUrl(String lang, String genre) {

        // For example, genre Drama, page 2 and sortType 1 give .../genreSearch/Drama/<appId>/2/1.
        String url = "http://catalog-api.example//v2/genreSearch/" + genre + "/" + activity.getAppId() + "/" + page + "/" + sortType;
        return url;
    }

    private void setupResults() {
        resultsView = (RecyclerView) rootView.findViewById(R.id.searched_movies);
        // The first response creates the adapter and layout manager; later responses only notify
        // the existing adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieAdapter(activity, movies, resultsView, "", "");
            resultsView.setAdapter(adapter);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
                    activity);
            resultsView.setLayoutManager(mLayoutManager);
        }
        addScrollListener();
    }

    private void loadGenre(String genre) {

        ServiceRequestType requestType;
        // each page is requested only once
        if (lastRequestedPage == page) {

            return;
        }
        // The page is marked before the request is sent, so a second call for the same page before
        // the reply arrives is ignored.
        lastRequestedPage = page;
        // The request type is the same whatever the genre, and onResponse does not look at it.
        requestType = ServiceRequestType.HORROR_VIDEO_DOWNLOAD;
        loadMovies("english", genre, requestType);


    }

    public static final SearchFragment newInstance(int sort) {
        SearchFragment fragment = new SearchFragment();
        fragment.sortType = sort;
        Bundle args = new Bundle(2);
        args.putInt("sort", sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_activity_layout, null);
        activity = (MovieGridActivity) getActivity();
        setHasOptionsMenu(true);
        // Relies on the host MovieGridActivity having been started with a video_type extra, as
        // HomeFragment.onGenreClick supplies.
        loadGenre(activity.getIntent().getExtras().getString("video_type"));
        return rootView;
    }

    @Override
    public void onResponse(ServiceResponse response, ServiceRequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        MovieResponse result = (MovieResponse) response
                .getServiceResponse(MovieResponse.class);
        movies.addAll(result.getMovie());
        // With sort value 1, the whole accumulated list is re-sorted with CommonUtil after every
        // page, so earlier items can move. Any other value keeps arrival order.
        switch (getArguments().getInt("sort")) {
            case 1:
                Collections.sort(movies, new CommonUtil());
                break;
        }
        setupResults();
    }

    public void showErrorDialog(String message, ServiceRequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The dialog text comes from the something_went_wrong string resource and is shown through
        // the host activity's showFragment.
        activity.showFragment(-1, 4, "NO_SEARCH_DIALOG_FRAGMENT", false, getString(R.string.something_went_wrong));
    }

    public void loadMovies(String lang, String genre, ServiceRequestType requestType) {
        String url = buildSearchUrl(lang, genre);
        Log.d("BASE URL", url);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "*/*");
        GenericServiceHandler pageRequest = new GenericServiceHandler(activity, this, requestType, url, "", headers,
                2, false, "", "");
        pageRequest.executeRequest();
    }

    @Override
    public void onError(Throwable ex, ServiceRequestType requestType) {
        showErrorDialog("Ahh! Snap. You are facing this issue may be because of your internet or our server is down :(", requestType);
    }

    int lastScrollPosition = 0;

    private void addScrollListener() {
        resultsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int lastPosition = layoutManager.findLastVisibleItemPosition();

                int totalItems = layoutManager.getItemCount();
                // lastScrollPosition holds the item count at which the next page was last
                // requested, so the next page is requested once per item count.
                if (lastScrollPosition != totalItems) {
                    Log.e("Item_position", lastPosition + "   - -   " + totalItems);
                    // load the next page when the end of the list is reached
                    if (lastPosition == totalItems - 1) {
                        // For example, with 20 items and item 19 visible, lastScrollPosition
                        // becomes 20 and page goes up by one. Later scroll events are then skipped
                        // until the next page raises the count.
                        lastScrollPosition = totalItems;
                        page++;
                        String genre = activity.getIntent().getExtras().getString("video_type");
                        loadGenre(genre);
                        Snackbar.make(resultsView, "Dear User, Loading more movies....", Snackbar.LENGTH_LONG).show();

                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the empty-state view and the search box that this shared layout also contains.
        rootView.findViewById(R.id.empty_view).setVisibility(View.GONE);
        rootView.findViewById(R.id.search_text).setVisibility(View.GONE);
    }
}
