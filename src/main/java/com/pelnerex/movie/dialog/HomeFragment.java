/*
 * Builds the home screen: a search box with typed and voice input, a set of genre buttons, a
 * three-column grid of recommended movies fetched from the catalog service, and banner and
 * full-screen ads. onCreateView inflates the layout and wires the genre and search buttons. Every
 * onResume then fetches the recommended list, may show an interstitial, attaches the mic and
 * keyboard listeners and loads the banner. Fetched data comes back through onResponse, which fills
 * the grid. Searches and genre picks leave the fragment by starting SearchResultsActivity or
 * MovieGridActivity with an extra that holds the query or the genre label.
 */
package com.pelnerex.movie.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelnerex.movie.R;
import com.pelnerex.movie.activity.BaseActivity;
import com.pelnerex.movie.activity.MovieGridActivity;
import com.pelnerex.movie.activity.SearchResultsActivity;
import com.pelnerex.movie.adapter.SmallThumbnailAdapter;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.model.Movie;
import com.pelnerex.movie.model.MovieResponse;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.services.GenericServiceHandler;
import com.pelnerex.movie.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends Fragment implements View.OnClickListener,RequestCallback{
	/**
	 * Host activity, cast and stored in onCreateView. It is the context for intents, toasts, ads
	 * and requests, and it supplies the app id for the service URL.
	 */
	private BaseActivity activity;
	private View rootView;
	/**
	 * Read back from the arguments that newInstance stored, and exposed through getTabId.
	 */
	private String tabId;
	private SmallThumbnailAdapter adapter;
	/**
	 * Replaces the grid with a new three-column adapter over the given list, so each accepted
	 * response rebuilds the whole grid rather than appending to it.
	 */
	private void showRecommendedMovies(ArrayList<Movie> result)
	{
		RecyclerView recommendedMovieView = (RecyclerView)rootView.findViewById(R.id.recommended_movie);
		GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 3);
		recommendedMovieView.setLayoutManager(mLayoutManager);
        adapter = new SmallThumbnailAdapter(activity,result, recommendedMovieView,"","");
        recommendedMovieView.setAdapter(adapter);
	}
	private void loadAdView()
	{
		AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	/**
	 * Every genre view sends its clicks to this fragment's onClick, which forwards to
	 * onGenreClick. That method casts the view to TextView, so each of these views must be one.
	 */
	private void setupGenreClicks()
	{
		
		rootView.findViewById(R.id.action).setOnClickListener(this);
		rootView.findViewById(R.id.adventure).setOnClickListener(this);
		rootView.findViewById(R.id.animation).setOnClickListener(this);
		rootView.findViewById(R.id.biography).setOnClickListener(this);
		rootView.findViewById(R.id.comedy).setOnClickListener(this);
		rootView.findViewById(R.id.crime).setOnClickListener(this);
		rootView.findViewById(R.id.documetary).setOnClickListener(this);
		rootView.findViewById(R.id.drama).setOnClickListener(this);
		rootView.findViewById(R.id.family).setOnClickListener(this);
		rootView.findViewById(R.id.fantasy).setOnClickListener(this);
		rootView.findViewById(R.id.film_noir).setOnClickListener(this);
		rootView.findViewById(R.id.history).setOnClickListener(this);
		rootView.findViewById(R.id.horror).setOnClickListener(this);
		rootView.findViewById(R.id.music).setOnClickListener(this);
		rootView.findViewById(R.id.musical).setOnClickListener(this);
		rootView.findViewById(R.id.mystery).setOnClickListener(this);
		rootView.findViewById(R.id.romance).setOnClickListener(this);
		rootView.findViewById(R.id.sci_fic).setOnClickListener(this);
		rootView.findViewById(R.id.short_movie).setOnClickListener(this);
		rootView.findViewById(R.id.sport).setOnClickListener(this);
		rootView.findViewById(R.id.superhero).setOnClickListener(this);
		rootView.findViewById(R.id.thriller).setOnClickListener(this);
		rootView.findViewById(R.id.war).setOnClickListener(this);
		rootView.findViewById(R.id.western).setOnClickListener(this);
		
		rootView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String query = ((EditText)rootView.findViewById(R.id.search_text)).getText().toString();
				// Queries under three characters stop here with a toast. For example, "ab" is
				// refused, while "abc" opens SearchResultsActivity with the text as search_query.
				if(query.length()<3)
				Toast.makeText(activity, "Minimum 3 characters required to start search", Toast.LENGTH_LONG).show();
				else
				{
					Intent intent = new Intent(activity, SearchResultsActivity.class);
					intent.putExtra("search_query",((EditText)rootView.findViewById(R.id.search_text)).getText().toString());
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Request code 1000 must match the case in onActivityResult. If no speech recognizer can
	 * handle the intent, the exception is caught and the tap does nothing.
	 */
	private void startVoiceSearch()
	{
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
		try {
		    startActivityForResult(intent, 1000);
		} catch (ActivityNotFoundException e) {
		    // no speech recognizer available, ignored
		}
	}
	/**
	 * tabId goes into the arguments bundle so it survives the fragment being recreated;
	 * onCreateView reads it back under the same key.
	 */
	public static final HomeFragment newInstance(String tabId)
	{
		HomeFragment fragment = new HomeFragment();
		Bundle args = new Bundle(2);
		args.putString("tabId", tabId);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * The URL is made from the activity's app id alone.
	 */
	private String buildRecommendedUrl(String sort)
	{
		String url = "http://catalog-api.example//v2/getRecommendedMovie/"+activity.getAppId();
		return url;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// rootView and activity must be assigned before setupGenreClicks runs, because the
		// listeners it installs read both.
		rootView = inflater.inflate(R.layout.menu_home_layout, null);
		tabId = getArguments().getString("tabId");
		activity = (BaseActivity)getActivity();
		setHasOptionsMenu(true);
		setupGenreClicks();
		return rootView;
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1000:
            if (resultCode == BaseActivity.RESULT_OK &&data != null) {
                // The first recognition result fills the search box and opens the results screen
                // directly, without the three-character check used for typed queries.
                ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                ((EditText)rootView.findViewById(R.id.search_text)).setText(text.get(0));
                Intent intent = new Intent(activity, SearchResultsActivity.class);
				intent.putExtra("search_query", text.get(0));
				startActivity(intent);
            }
            break;
        }
    }
	public void loadMovies(ServiceRequestType requestType, String sort)
	{
		// Spaces in sort become underscores before the URL is built. For example, "english" passes
		// through unchanged.
		String url = buildRecommendedUrl(sort.replace(" ", "_"));
		Log.d("BASE URL", url);
		HashMap<String, String> headers = new HashMap<String,String>();
		headers.put("Accept", "*/*");
		// This fragment is passed as the RequestCallback, so the outcome arrives in onResponse or
		// onError along with the same requestType.
		GenericServiceHandler pageRequest = new GenericServiceHandler(activity, this, requestType, url, "", headers, 2, false, "", "");
		pageRequest.executeRequest();
	}
	
	@Override
	public void onResponse(ServiceResponse response, ServiceRequestType requestType) {
		// Only responses of type MOST_POPULAR_VIDEO_DOWNLOAD fill the grid. An empty movie list
		// leaves whatever grid is already shown.
		if(response != null && requestType == ServiceRequestType.MOST_POPULAR_VIDEO_DOWNLOAD)
		{
			MovieResponse result = (MovieResponse)response.getServiceResponse(MovieResponse.class);
			if(result.getMovie().size()>0)
			showRecommendedMovies(result.getMovie());
		}
	}
	@Override
	public void onError(Throwable ex, ServiceRequestType requestType) {
		
	}
	public String getTabId()
	{
		return tabId;
	}
	/**
	 * Creates a fresh interstitial on each call and shows it as soon as it reports loaded. While
	 * the config flag is set, an ad can therefore appear on every resume.
	 */
	public void showFullScreenAd()
	{
		final InterstitialAd interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(getString(R.string.full_screen_ad));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
	       @Override
	       public void onAdLoaded() {
	          interstitial.show();
	       }
		});
	}
	/**
	 * The clicked view's visible label becomes the video_type extra that MovieGridActivity
	 * receives.
	 */
	public void onGenreClick(View view)
	{
		Intent intent = new Intent(activity, MovieGridActivity.class);
		intent.putExtra("video_type", ((TextView)view).getText().toString());
		startActivity(intent);
	}
	@Override
	public void onResume() {
		super.onResume();
		if(AppConfig.getInstance(activity).isSHOW_AD_ON_HOME())
		showFullScreenAd();
		// Runs on every resume, so each return to this screen fetches the recommended list again.
		loadMovies(ServiceRequestType.MOST_POPULAR_VIDEO_DOWNLOAD, "english");
		// The mic and keyboard listeners are attached here on each resume, not in onCreateView.
		rootView.findViewById(R.id.mic).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startVoiceSearch();
			}
		});
		((EditText)rootView.findViewById(R.id.search_text)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    		String query = ((EditText)rootView.findViewById(R.id.search_text)).getText().toString();
				if(query.length()<3)
				Toast.makeText(activity, "Minimum 3 characters required to start search", Toast.LENGTH_LONG).show();
				else
				{
					Intent intent = new Intent(activity, SearchResultsActivity.class);
					intent.putExtra("search_query",((EditText)rootView.findViewById(R.id.search_text)).getText().toString());
					startActivity(intent);
				}
	            // Returning true consumes every editor action, including ones refused as too
	            // short.
	            return true;
	        }
	    });
		// The banner is requested again on each resume.
		loadAdView();
	}
	@Override
	public void onClick(View view) {
		onGenreClick(view);
	}


}
