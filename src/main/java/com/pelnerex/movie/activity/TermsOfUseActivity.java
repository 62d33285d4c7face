/*
 * Shows the terms of use by loading an HTML page bundled in the app's assets into a full-screen
 * WebView.
 */
package com.pelnerex.movie.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.pelnerex.movie.R;

public class TermsOfUseActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_of_use);
		((WebView)findViewById(R.id.terms_of_use)).loadUrl("file:///android_asset/terms_of_use.html");
	}
}
