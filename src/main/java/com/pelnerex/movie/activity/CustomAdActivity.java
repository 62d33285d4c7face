/*
 * Shows a full-screen custom ad whose texts, icon image and target link all come from AppConfig.
 * populateAd fills the views once at creation, the action button opens the configured URL with a
 * VIEW intent, and cancel just finishes the screen.
 */
package com.pelnerex.movie.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnerex.movie.R;
import com.pelnerex.movie.util.AppConfig;

public class CustomAdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_ad_layout);
        populateAd();
    }


    public void populateAd() {
        TextView mesg1 = (TextView) findViewById(R.id.mesg1);
        TextView mesg2 = (TextView) findViewById(R.id.mesg2);
        ImageView appIcon = (ImageView) findViewById(R.id.app_icon);
        Button event = (Button) findViewById(R.id.event);
        mesg1.setText(AppConfig.getInstance(this).getCustomAdsMessage1());
        mesg2.setText(AppConfig.getInstance(this).getCustomAdsMessage2());
        event.setText(AppConfig.getInstance(this).getCustomAdsbuttonText());
        // Glide loads a half-size thumbnail first, cross-fades to the full image and caches both
        // source and resized versions on disk.
        Glide.with(this).load(AppConfig.getInstance(this).getCustomAdsImageUrl()).thumbnail(0.5f).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(appIcon);
        event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at click time, not when the view is filled, so the tap uses
                // AppConfig's value at that moment.
                String url = AppConfig.getInstance(CustomAdActivity.this).getCustomAdsUrl();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAdActivity.this.finish();
            }
        });
    }
}
