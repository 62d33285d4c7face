/*
 * Plays a video whose address comes from the "video_url" extra in a VideoView with standard media
 * controls. A missing extras bundle or key causes a failure when the address is parsed.
 */
package com.pelnerex.movie.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pelnerex.movie.R;

public class VideoViewActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview_main);
		Uri video = Uri.parse(getIntent().getExtras().getString("video_url"));
		final VideoView videoView = (VideoView) findViewById(R.id.simpleVideoView);
		videoView.setMediaController(new MediaController(this));
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// onCreate already runs on the UI thread, so runOnUiThread runs this immediately
				// rather than queuing it.
				videoView.setVideoURI(video);
			}
		});
	}
}
