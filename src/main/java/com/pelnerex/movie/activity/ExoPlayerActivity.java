/*
 * Plays a movie in a BetterVideoPlayer from URLs passed in the launching intent, with buttons for
 * switching between two stream links and a third button that only records the position. The
 * activity is the player's callback: it resumes from a saved watch position on start, saves the
 * position on pause, on link switch, on back and when an ad appears, and shows a broken-link
 * message for errors before playback starts. adRunnable, posted on the shared handler right after
 * onCreate, shows an AdMob or AppLovin interstitial. The ad listeners post it again after each ad
 * closes or fails, which gives a repeating ad cycle. Banner ads reload on start and whenever the
 * controls hide.
 */
package com.pelnerex.movie.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.pelnerex.movie.R;
import com.pelnerex.movie.util.AppConfig;
import com.pelnerex.movie.util.AppUtils;
import com.pelnerex.movie.util.PlayerGestureListener;

@SuppressLint("SetTextI18n")
@SuppressWarnings("unused")
public class ExoPlayerActivity extends BaseActivity implements MediaPlayer.OnErrorListener, View.OnClickListener, BetterVideoCallback {
    /**
     * Also read by the AppLovin listeners, which turn autoplay back on after an ad.
     */
    BetterVideoPlayer player;

    private AppLovinInterstitialAdDialog interstitialDialog;
    private InterstitialAd interstitialAd;
    private AnimatorSet pulseAnimator;
    AppLovinAdView adView;
    /**
     * The URL now loaded, compared with the not-available placeholder so that such a link stores
     * no position.
     */
    String currentUrl;
    /**
     * Position in ms: restored from preferences in onCreate, updated by saveWatchPosition and
     * onError, and sought to in onStarted.
     */
    int playbackPosition;

    private String videoUrl = "",videoUrl1="",embeddedUrl="",movieName="",videoCode="";
    private int status = 0;
    private boolean started = false;
    private String lastUrl = "";
    /**
     * The ad callbacks shown here only clear it. While it is true, onError skips both the position
     * update and the broken-link message.
     */
    boolean pausedForAd = false;
    /**
     * Main-thread handler shared with the ad listener classes, which post adRunnable on it again.
     */
    Handler handler = new Handler();
    /**
     * Set in readIntentExtras when the matching URL equals the placeholder. onBackPressed turns
     * the two flags into the result code.
     */
    boolean videoUrlUnavailable=false;
    boolean videoUrl1Unavailable=false;
    /**
     * True while an interstitial is on screen. The ad listeners and the AdMob callbacks set and
     * clear it.
     */
    boolean adShowing=false;

    private Runnable hideSwipeRunnable = new Runnable() {
        @Override
        public void run() {
            findViewById(R.id.swipe).setVisibility(View.GONE);
        }
    };

    /**
     * Starts the ad cycle: first posted 1 ms after onCreate, later posted again by the ad
     * callbacks after AD_DURATION minutes, or after 30 s once an AdMob ad closes.
     */
    Runnable adRunnable =new Runnable() {
        @Override
        public void run() {
            Log.d("Ads Called", "Ads called...");
                // AdMob is used when the config enables it; otherwise the AppLovin dialog is
                // shown.
                if (AppConfig.getInstance(ExoPlayerActivity.this).isSHOW_ADMOB_ADS()) {
                    loadAdmobInterstitial();
                } else {
                    showFallbackAd();
                }

        }
    };

    /**
     * Repeats until destroy. The first run waits 1000 ms, and the end listener restarts the set with a
     * 2000 ms delay. The hardware layer keeps the repeated scaling from redrawing the text each
     * frame.
     */
    private void pulseView(View view){
        // Only the Y scale changes: down to 80% in 200 ms, then back to full size in 500 ms with a
        // bounce.
        ObjectAnimator shrinkAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.8f);
        shrinkAnim.setDuration(200);

        ObjectAnimator growAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f);
        growAnim.setDuration(500);
        growAnim.setInterpolator(new BounceInterpolator());

        final AnimatorSet pulseSet = new AnimatorSet();
        // Kept so that onDestroy can remove the restart listener and cancel the loop.
        pulseAnimator = pulseSet;
        pulseSet.setStartDelay(1000);
        pulseSet.playSequentially(shrinkAnim,growAnim);
        pulseSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pulseSet.setStartDelay(2000);
                pulseSet.start();
            }
        });
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        pulseSet.start();
    }

    private void setupTouchControls() {
        // Gestures from PlayerGestureListener are mapped to 10-second seeks and to showing or
        // hiding the controls.
        player.setOnTouchListener(new PlayerGestureListener(this) {
            @Override
            public void onForwardGesture() {
                super.onForwardGesture();
                int position=player.getCurrentPosition();
                // Seeks only after playback has moved past 0. For example, at 4000 ms a forward
                // gesture seeks to 14000 ms.
                if(position>0) {
                    player.seekTo(position + 10 * 1000);
                }
            }

            @Override
            public void onBackwardGesture() {
                super.onBackwardGesture();
                int position=player.getCurrentPosition();
                if(position>0) {
                    player.seekTo(position - 10 * 1000);
                }
            }

            @Override
            public void onTapGesture() {
                super.onTapGesture();
                player.toggleControls();
            }
        });
    }

    int linkIndex=1;
    /**
     * The active link button is drawn black and disabled so it can't be chosen again; the other
     * two are drawn white and enabled. A linkIndex outside 1 to 3 changes nothing.
     */
    private void updateLinkButtons(){
        if(linkIndex==1){
            findViewById(R.id.link1).setBackgroundResource(R.drawable.circle_black);
            findViewById(R.id.link2).setBackgroundResource(R.drawable.circle_white);
            findViewById(R.id.link3).setBackgroundResource(R.drawable.circle_white);
            findViewById(R.id.link1).setEnabled(false);
            findViewById(R.id.link2).setEnabled(true);
            findViewById(R.id.link3).setEnabled(true);
        }
        if(linkIndex==2){
            findViewById(R.id.link2).setBackgroundResource(R.drawable.circle_black);
            findViewById(R.id.link1).setBackgroundResource(R.drawable.circle_white);
            findViewById(R.id.link3).setBackgroundResource(R.drawable.circle_white);
            findViewById(R.id.link2).setEnabled(false);
            findViewById(R.id.link3).setEnabled(true);
            findViewById(R.id.link1).setEnabled(true);
        }
        if(linkIndex==3){
            findViewById(R.id.link3).setBackgroundResource(R.drawable.circle_black);
            findViewById(R.id.link2).setBackgroundResource(R.drawable.circle_white);
            findViewById(R.id.link1).setBackgroundResource(R.drawable.circle_white);
            findViewById(R.id.link3).setEnabled(false);
            findViewById(R.id.link2).setEnabled(true);
            findViewById(R.id.link1).setEnabled(true);
        }
    }

    /**
     * Called before a link switch, on back, on pause and when an ad appears, so a later launch
     * resumes at the same point.
     */
    final void saveWatchPosition(){
        try {
            // For the placeholder link the position is 0, which fails the > 0 check below, so
            // nothing is stored.
            if("http://www.video-host.example/notavailable/My%20Video.mp4".equalsIgnoreCase(currentUrl)){
                playbackPosition=0;
            }else {
                playbackPosition = player.getCurrentPosition();
            }
            // The key is the intent's video_code, the same key onCreate reads back. Exceptions,
            // for example from missing extras, are printed and ignored.
            String videoId=getIntent().getExtras().getString("video_code");
            // A position of 0 is never written, so an earlier saved value survives.
            if(playbackPosition>0){
                new AppUtils(this).savePreference(videoId, playbackPosition);
            }
        }catch(Exception e){e.printStackTrace();}
    }


    @Override
    public void onStarted(BetterVideoPlayer videoPlayer) {
        Log.i("video", "Started");
       started = true;
        // Resume point: 0 for a fresh video, otherwise the saved or pre-error position.
        videoPlayer.seekTo(playbackPosition);
        findViewById(R.id.buffering_mesg).setVisibility(View.GONE);
        videoPlayer.hideControls();
        // The pulsing hint stays visible until playback has moved past 0.
        if(videoPlayer.getCurrentPosition()>0){
            findViewById(R.id.mesg1).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(BetterVideoPlayer videoPlayer, Exception e) {
        Log.e("Media Player Error","Error "+e.getMessage());
        // An error before the first start is shown to the user as a broken link. After the start,
        // only the position is kept so that it is not lost.
        if(!pausedForAd){
            if(started) {
                playbackPosition=videoPlayer.getCurrentPosition();
            }else{
                findViewById(R.id.buffering_mesg).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.buffering_mesg)).setText("Sorry, This link is broken, try other link instead.");
            }
        }
    }

    @Override
    public void onToggleControls(BetterVideoPlayer videoPlayer, boolean toolbarVisible) {
        // Hiding the controls also hides the title and the link buttons, requests a new banner and
        // returns to fullscreen with the navigation bar hidden.
        if (toolbarVisible){
            findViewById(R.id.movie_name_holder).setVisibility(View.VISIBLE);
            findViewById(R.id.link_holder).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.movie_name_holder).setVisibility(View.INVISIBLE);
            findViewById(R.id.link_holder).setVisibility(View.GONE);
            AdView bannerView=(AdView)findViewById(R.id.adView);
            bannerView.loadAd(new AdRequest.Builder().build());
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onPaused(BetterVideoPlayer videoPlayer) {
        // Pausing also cancels the pending interstitial timer.
        saveWatchPosition();
        handler.removeCallbacks(adRunnable);
    }

    /**
     * Shows movieName as read in readIntentExtras.
     */
    public void setMovieName(String name){
        ((TextView)findViewById(R.id.movie_name)).setText(movieName);
    }


    @Override
    public void onBuffering(int percent) {
        ((TextView)findViewById(R.id.mesg1)).setText("Buffering started, Hold On!");
        // Same rule as in onStarted: the hint is hidden once a position beyond 0 is reported.
        if(player.getCurrentPosition()>0){
            findViewById(R.id.mesg1).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreparing(BetterVideoPlayer videoPlayer) {

    }

    @Override
    public void onPrepared(BetterVideoPlayer videoPlayer) {
        // Sets the player gain to full and the music stream to its maximum. The flag 0 shows no
        // system volume UI.
        videoPlayer.setVolume(1.0f, 1.0f);
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC,am.getStreamMaxVolume(AudioManager.STREAM_MUSIC),0);
    }

    @Override
    public void onCompletion(BetterVideoPlayer videoPlayer) {
        Log.i("On Completion", "Completed");
    }

    @Override
    public void onBackPressed() {
        // Result code for the caller: 3 when both URLs are the placeholder, otherwise 1.
        if(videoUrlUnavailable&&videoUrl1Unavailable){
            setResult(3);
        }else if(videoUrlUnavailable&&videoUrl1Unavailable){
            setResult(2);
        }else if(!videoUrlUnavailable&&!videoUrl1Unavailable){
            setResult(1);
        }else{
            setResult(1);
        }
        // The position is saved before release because saveWatchPosition reads it from the player.
        saveWatchPosition();
        handler.removeCallbacks(adRunnable);
        player.stop();
                player.reset();
        player.release();
        finish();
    }

    @Override
    public void onClick(final View v) {
        // Each switch saves the current position, resets the player and loads the other URL.
        // onStarted then seeks to playbackPosition, so the new link resumes where the old one
        // stopped.
        switch (v.getId()) {
            case R.id.link2:
                // Skips the reload when this link is already active; its button is disabled then
                // as well.
                if(linkIndex!=2) {
                    saveWatchPosition();
                    player.stop();
                    player.reset();
                    this.currentUrl=videoUrl1;
                    linkIndex=2;
                    player.setSource(Uri.parse(videoUrl1));
                    player.setHideControlsOnPlay(true);
                    player.setHideControlsDuration(10000);
                    player.setAutoPlay(true);
                    updateLinkButtons();
                }
                break;
            case R.id.link1:
                // Here linkIndex is set before the save. saveWatchPosition doesn't read it, so the
                // order makes no difference.
                if(linkIndex!=1){
                    linkIndex=1;
                    saveWatchPosition();
                    this.currentUrl=videoUrl;
                    player.stop();
                    player.reset();
                    player.setSource(Uri.parse(videoUrl));
                    player.setHideControlsOnPlay(true);
                    player.setHideControlsDuration(10000);
                    player.setAutoPlay(true);
                    updateLinkButtons();
                }
                break;
            case R.id.link3:
                // The third link only records the position and updates the buttons. No source is
                // loaded.
                linkIndex=3;
                saveWatchPosition();
                updateLinkButtons();
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the content view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mediaplayer_2);
        // Must run after setContentView, since it looks up the link buttons, and before videoUrl
        // and videoCode are used below.
        readIntentExtras();
        setMovieName("");
        player = (BetterVideoPlayer) findViewById(R.id.player);
        player.setCallback(this);
        lastUrl = videoUrl;
        AppUtils appUtils = new AppUtils(this);
        try {
            // Codes containing "tm_series" skip the restore and start at 0. If reading or casting
            // the preference fails, playbackPosition stays 0.
            if(!(videoCode.toLowerCase().contains("tm_series"))) {
                playbackPosition = (Integer) appUtils.getPreference(videoCode, 1);
            }
            }catch (Exception e){e.printStackTrace();}
        player.setSource(Uri.parse(videoUrl));
        player.setHideControlsOnPlay(true);
        player.setHideControlsDuration(10000);
        player.setAutoPlay(true);
        player.setBottomProgressBarVisibility(true);
        // Starts the ad cycle almost at once, so the first interstitial comes at launch.
        handler.postDelayed(adRunnable, 1);
        setupTouchControls();
        ((TextView) findViewById(R.id.mesg1)).setText("Please Don't press back button. If this link is broken we will automatically take you back. You can then click on broken link button and report this link.");
        // The hint pulses until onDestroy stops the animation.
        pulseView(findViewById(R.id.mesg1));
        updateLinkButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ad cycle, releases the banner and ends the pulse loop.
        handler.removeCallbacks(adRunnable);
        ((AdView) findViewById(R.id.adView)).destroy();
        // Listeners must be removed before cancel, because cancel fires onAnimationEnd, and that
        // listener would restart the set.
        pulseAnimator.removeAllListeners();
        pulseAnimator.cancel();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled, so its completion listener
        // is called.
        Log.e("Alex", "Media Error");
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("OnStart","OnStart");
        // A fresh banner request each time the activity becomes visible.
        AdView bannerView=(AdView)findViewById(R.id.adView);
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void showFallbackAd(){
        // A new dialog is built each cycle, with all three listeners bound to this activity so
        // that they clear adShowing and post adRunnable again when the ad ends or fails to load.
        interstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialDialog.setAdDisplayListener(new AdDisplayListener(this));
        interstitialDialog.setAdLoadListener(new AdLoadListener(this));
        interstitialDialog.setAdVideoPlaybackListener(new AdPlaybackListener(this));
        interstitialDialog.show();
    }

    public void readIntentExtras(){
        // video_url and video_url_1 must be present, because the checks below call
        // equalsIgnoreCase on them.
        videoUrl = getIntent().getExtras().getString("video_url");
        videoUrl1 = getIntent().getExtras().getString("video_url_1");
        embeddedUrl = getIntent().getExtras().getString("embedded");
        movieName = getIntent().getExtras().getString("name");
        videoCode=getIntent().getExtras().getString("video_code");
        // this placeholder url marks a link that is not available
        if(videoUrl.equalsIgnoreCase("http://www.video-host.example/notavailable/My%20Video.mp4")){
            videoUrlUnavailable=true;
        }
        if(videoUrl1.equalsIgnoreCase("http://www.video-host.example/notavailable/My%20Video.mp4")){
            videoUrl1Unavailable=true;
        }
        // With no embedded URL the third link button is hidden.
        if(embeddedUrl==null||embeddedUrl.length()==0){
            findViewById(R.id.link3).setVisibility(View.GONE);
        }
        this.findViewById(R.id.link2).setOnClickListener(this);
        this.findViewById(R.id.link1).setOnClickListener(this);
        this.findViewById(R.id.link3).setOnClickListener(this);
    }

    public void loadAdmobInterstitial(){
            // With no AdMob id nothing is requested and no listener is attached, so adRunnable is
            // not posted again from here.
            if (AppConfig.getInstance(this).getADMOB_ID() != null && AppConfig.getInstance(this).getADMOB_ID().length() > 0) {
            interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(AppConfig.getInstance(this).getAD_UNIT_FULL());
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
            interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ad is shown as soon as it loads, and the video is paused behind it.
                        adShowing=true;
                        saveWatchPosition();
                        interstitialAd.show();
                        player.pause();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        adShowing=false;
                        if (!isDestroyed()) {
                            handler.removeCallbacks(adRunnable);
                            // After a failed load the next try comes after AD_DURATION minutes;
                            // for example, 5 gives 300000 ms.
                            handler.postDelayed(adRunnable, AppConfig.getInstance(ExoPlayerActivity.this).getAD_DURATION() * 60 * 1000);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        adShowing=false;
                        if(pausedForAd){
                            pausedForAd=false;
                        }
                        // Autoplay is turned back on so the video continues. The next ad follows
                        // after a fixed 30 s rather than after AD_DURATION.
                        player.setAutoPlay(true);
                        if(!isDestroyed()){
                            handler.removeCallbacks(adRunnable);
                            handler.postDelayed(adRunnable, 30 * 1000);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            }
    }
}
