/*
 * Shows a list of TV series for one category, named by the host activity's video_type extra, in
 * the language given by its language extra. onResume sends one request, by year or by genre, but
 * only when the shared static list is empty. onResponse replaces that list, applies the sort
 * chosen in newInstance and builds a new adapter. onDestroy empties the list so the next instance
 * fetches again.
 */
package com.pelnerex.movie.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnerex.movie.R;
import com.pelnerex.movie.activity.BaseActivity;
import com.pelnerex.movie.adapter.SearchAdapter;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.model.Series;
import com.pelnerex.movie.model.SeriesList;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.services.GenericServiceHandler;
import com.pelnerex.movie.util.SeriesSortOne;
import com.pelnerex.movie.util.SeriesSortThree;
import com.pelnerex.movie.util.SeriesSortTwo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

public class SeriesFragment extends Fragment implements RequestCallback
{
private BaseActivity activity;
private MessageDialogFragment progressDialog;
private View rootView;
/**
 * Set by loadCategory before any URL is built; loadSeries and loadYear both read it.
 */
private String language;
/**
 * Static, so the list outlives any one instance. It is cleared in onDestroy() and must be empty
 * before onResume() sends a new request.
 */
public static ArrayList<Series> series = new ArrayList<Series>();
private String buildGenreUrl(String genre, String language)
{
	// For example, genre Comedy and language english give .../getSeriesByGenre/Comedy/english.
	String url = "http://catalog-api.example//v2/getSeriesByGenre/"+genre+"/"+language;
	return url;
}
private String buildYearUrl(String year, String language)
{
	String url = "http://catalog-api.example//v2/getSeriesByYear/"+year+"/"+language;
	return url;
}

private void showSeries()
{
	
	RecyclerView resultsView = (RecyclerView)rootView.findViewById(R.id.searched_movies);
	// A new adapter is created on every call, over the current static list.
	SearchAdapter adapter = new SearchAdapter(activity, resultsView, series,"");
	resultsView.setAdapter(adapter);
	
}
private void loadSeries(String genre, ServiceRequestType requestType)
{
	String url = buildGenreUrl(genre, language);
	Log.d("BASE URL",url);
	HashMap<String, String> headers = new HashMap<String,String>();
	headers.put("Accept", "*/*");
    GenericServiceHandler pageRequest = new GenericServiceHandler(activity, this, requestType, url, "", headers, 2, false, "", "");
	pageRequest.executeRequest();
}
private void loadCategory(String category)
{
	
	language = activity.getIntent().getExtras().getString("language");
	// The progress dialog is shown before the request and dismissed in onResponse or
	// showErrorDialog.
	progressDialog = (MessageDialogFragment)activity.showFragment(-1, 1, "PROGRESS_DIALOG_FRAGMENT", false, getString(R.string.login_message));
	// Year categories count back from the current calendar year: this_year uses it as is,
	// last_year subtracts one and prev_year subtracts two.
	int year = Calendar.getInstance().get(Calendar.YEAR);
	if(category.equalsIgnoreCase("prev_year"))
	{
		loadYear((year-2)+"");
	}
	if(category.equalsIgnoreCase("last_year"))
	{
		loadYear((year-1)+"");
	}
	if(category.equalsIgnoreCase("this_year"))
	{
		loadYear(year+"");
	}
	
	// Each category string matches at most one of these separate checks, so at most one request is
	// sent. An unmatched category sends none.
	if(category.equalsIgnoreCase("reality"))
	{
		loadSeries("Reality", ServiceRequestType.REALITY_TV_SHOW_DOWNLOAD);
	}
	if(category.equalsIgnoreCase("oldies"))
	{
		loadSeries("Old_", ServiceRequestType.OLDIES_VIDEO_DOWNLOAD);
	}
	if(category.equalsIgnoreCase("dubbed"))
	{
		loadSeries("_Dubbed", ServiceRequestType.DUBBED_VIDEO_DOWNLOAD);
	}
	if(category.equalsIgnoreCase("comedy"))
	{
		loadSeries("Comedy", ServiceRequestType.COMEDY_VIDEO_DOWNLOAD);
	}
	if(category.equalsIgnoreCase("drama"))
	{
		loadSeries("Drama", ServiceRequestType.DRAMA_VIDEO_DOWNLOAD);
	}
	if(category.equalsIgnoreCase("horror"))
	{
		loadSeries("Horror",ServiceRequestType.HORROR_VIDEO_DOWNLOAD);
	}
	if(category.equalsIgnoreCase("action"))
	{
		loadSeries("Action",ServiceRequestType.ACTION_VIDEO_DOWNLOAD);
	}
	if(category.equalsIgnoreCase("kids"))
	{
		loadSeries("_Kids",ServiceRequestType.KIDS_VIDEO_DOWNLOAD);
	}

}
public static final SeriesFragment newInstance(int sort)
{
	SeriesFragment fragment = new SeriesFragment();
	Bundle args = new Bundle(2);
	args.putInt("sort", sort);
	fragment.setArguments(args);
	return fragment;
}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.search_activity_layout, null);
	activity = (BaseActivity)getActivity();
	setHasOptionsMenu(true);
	return rootView;
}
@Override
public void onResponse(ServiceResponse response,
		ServiceRequestType requestType) {
	if(progressDialog!=null)
		 progressDialog.dismiss();
	// Replaces the static list with the parsed one rather than appending to it, so the list holds
	// only the latest response.
	series = ((SeriesList)response.getServiceResponse(SeriesList.class)).getSeries();
	// Sort 1 uses SeriesSortOne's order. Sorts 2 and 3 apply their comparator and then reverse the
	// result. Any other value keeps the server's order.
	switch (getArguments().getInt("sort")) {
	case 1:
		Collections.sort(series, new SeriesSortOne());
		break;
	case 2:
		Collections.sort(series, new SeriesSortTwo());
		Collections.reverse(series);
		break;
	case 3:
	    Collections.sort(series,new SeriesSortThree());
	    Collections.reverse(series);
	    break;
	}
	showSeries();
}
public void showErrorDialog(String message,ServiceRequestType requestType)
{
	if(progressDialog!=null)
	progressDialog.dismiss();
	
	activity.showFragment(-1, 4, "NO_SEARCH_DIALOG_FRAGMENT", false, getString(R.string.something_went_wrong));
}
@Override
public void onError(Throwable ex, ServiceRequestType requestType) {
	showErrorDialog("Ahh! Snap. You are facing this issue may be because of your internet or our server is down :(",requestType);
}
public void loadYear(String year)
{
	String url = buildYearUrl(year, language);
	Log.d("BASE URL",url);
	HashMap<String, String> headers = new HashMap<String,String>();
	headers.put("Accept", "*/*");
	// Every year request uses the THIS_YEAR_VIDEO_DOWNLOAD type whatever the year, and onResponse
	// does not check it.
	GenericServiceHandler pageRequest = new GenericServiceHandler(activity, this, ServiceRequestType.THIS_YEAR_VIDEO_DOWNLOAD, url, "", headers, 2, false, "", "");
	pageRequest.executeRequest();
}
@Override
public void onResume() {
	super.onResume();
	rootView.findViewById(R.id.empty_view).setVisibility(View.GONE);
	rootView.findViewById(R.id.search_text).setVisibility(View.GONE);
	// The request is skipped when the list already holds items, for example when resuming after
	// returning from another screen.
	if(series.size()==0)
	loadCategory(activity.getIntent().getExtras().getString("video_type"));
}
@Override
public void onDestroy() {
	super.onDestroy();
	// Emptying the static list here lets the next instance's onResume fetch again.
	series.clear();
}
}
