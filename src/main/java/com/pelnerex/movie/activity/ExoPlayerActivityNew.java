/*
 * Full-screen player that streams the URL passed in the launching intent, shows interstitial ads
 * on a repeating timer and remembers where each video was left. onCreate reads the extras and
 * builds the bandwidth meter and data source factory. setupPlayer then prepares an HLS or
 * progressive source and registers the activity as the player listener. adRunnable shows an AdMob
 * or AppLovin interstitial. Every ad path saves the position when the ad appears. When the ad
 * closes or fails, it resumes playback and reposts adRunnable after AD_DURATION minutes. The
 * position is stored under the video_code extra and restored once, on the first ready state.
 */
package com.pelnerex.movie.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelnerex.movie.R;
import com.pelnerex.movie.util.AppConfig;
import com.pelnerex.movie.util.AppUtils;
import com.pelnerex.movie.util.PlayerGestureListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExoPlayerActivityNew extends BaseActivity implements View.OnClickListener,
        ExoPlayer.EventListener, PlaybackControlView.VisibilityListener {
    private AppLovinInterstitialAdDialog appLovinDialog;
    SimpleExoPlayer player;
    private String videoUrl = "";
    private String movieName = "";
    private String videoCode = "";
    private SimpleExoPlayerView playerView;
    private int errorCount = 0;
    private DefaultTrackSelector trackSelector;
    private boolean resumeRequested = false;
    private String pendingUrl = "";
    private boolean playWhenReady;
    private BandwidthMeter bandwidthMeter;
    private DataSource.Factory dataSourceFactory;
    private Timeline.Window timelineWindow;
    private ImageView forwardButton;
    private ImageView rewindButton;
    private InterstitialAd interstitialAd;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    private final List<AnimatorSet> pulseSets = new ArrayList<>();
    boolean adRequested = false;
    /**
     * A Handler created without a looper binds to the thread that builds the activity, the main
     * thread, so adRunnable and hideSwipeRunnable touch views safely.
     */
    Handler handler = new Handler();
    /**
     * True while an interstitial is on screen. onRestart checks it so the movie and the ad timer
     * are not restarted underneath an ad.
     */
    boolean adPlaying = false;

    int maxProgress = 50;
    /**
     * Milliseconds into the video. It is written by saveResumePosition and read back from
     * preferences on the first ready state.
     */
    long resumePosition;
    AVLoadingIndicatorView progressIndicator;
    /**
     * Last visibility reported by the controller. The ready state uses it to choose between
     * showing the info panel and going immersive.
     */
    int controlsVisibility = View.VISIBLE;
    String facebookAdsTag = "FBADs";
    AppLovinAdView appLovinAdView;
    /**
     * The ad network is read from AppConfig on each run, so a config change applies from the next
     * ad onward.
     */
    Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("Ads Called", "Ads called...");
            if (AppConfig.getInstance(ExoPlayerActivityNew.this).isSHOW_ADMOB_ADS())
                showAdMobAd();
            else {
                showAppLovinAd();
            }
        }
    };
    /**
     * Guards the one-time position restore and data-usage banner. Later buffering rounds also
     * reach the ready state and must not seek back.
     */
    boolean firstLoad = true;
    int initialMode = 1;
    private Runnable hideSwipeRunnable = new Runnable() {
        @Override
        public void run() {
            findViewById(R.id.swipe).setVisibility(View.GONE);
        }
    };
    /**
     * Set from videoUrl in setupPlayer. saveResumePosition compares it with a fixed URL to decide
     * whether a position is kept.
     */
    String resolvedUrl = "";

    /**
     * Stores the current position, in ms, under the video_code extra. For the fixed URL below the
     * position is forced to 0. Only positive values are written, so 0 leaves any earlier saved
     * value untouched. Exceptions such as a null player or missing extras are printed and
     * swallowed.
     */
    final void saveResumePosition() {
        try {
            if (resolvedUrl.equalsIgnoreCase("http://www.videoapp.example/notavailable/My%20Video.mp4")) {
                resumePosition = 0;
            } else {
                resumePosition = player.getCurrentPosition();
            }
            String id = getIntent().getExtras().getString("video_code");
            if (resumePosition > 0)
            {
                new AppUtils(this).savePreference(id, resumePosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shown instead of the AdMob interstitial when AdMob ads are disabled.
    public void showAppLovinAd() {
        // A fresh dialog and three listeners are built for every ad run. Each listener holds this
        // activity so it can flip adPlaying and reschedule adRunnable.
        appLovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        appLovinDialog.setAdDisplayListener(new AdDisplayCallback(this));
        appLovinDialog.setAdLoadListener(new AdLoadCallback(this));
        appLovinDialog.setAdVideoPlaybackListener(new AdVideoPlaybackCallback(this));
        appLovinDialog.show();
    }

    /**
     * Pulses the view vertically without end. After 1 s it shrinks to 80% height over 200 ms, then
     * bounces back over 500 ms. The end listener restarts the same set with a 2 s delay. Each set
     * is kept in pulseSets because onDestroy cancelling it is the only thing that stops the loop.
     */
    private void animatePulse(final View view) {
        final ObjectAnimator shrinkAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.8f);
        shrinkAnim.setDuration(200);

        final ObjectAnimator growAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);
        growAnim.setDuration(500);
        growAnim.setInterpolator(new BounceInterpolator());

        final AnimatorSet pulseSet = new AnimatorSet();
        pulseSets.add(pulseSet);
        pulseSet.setStartDelay(1000);
        pulseSet.playSequentially(shrinkAnim, growAnim);
        pulseSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pulseSet.setStartDelay(2000);
                pulseSet.start();
            }
        });

        // A hardware layer lets the repeated scale animation be redrawn from a cached layer.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        pulseSet.start();
    }

    private void loadBannerAd() {

        // The banner view comes from the layout and loads a default request; no listener is
        // attached.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Swipes seek 10 s from the current position. For example, a forward swipe at 95000 ms seeks
     * to 105000 ms. The pos > 0 check ignores swipes before playback has advanced. A tap brings up
     * the controller.
     */
    private void setupGestures() {
        playerView.setOnTouchListener(new PlayerGestureListener(this) {
            @Override
            public void onForwardGesture() {
                super.onForwardGesture();
                long pos = player.getCurrentPosition();
                if (pos > 0) {
                    player.seekTo(pos + 10 * 1000);
                }
            }

            @Override
            public void onBackwardGesture() {
                super.onBackwardGesture();
                long pos = player.getCurrentPosition();
                if (pos > 0) {
                    player.seekTo(pos - 10 * 1000);
                }
            }

            @Override
            public void onTapGesture() {
                super.onTapGesture();
                playerView.showController();
            }
        });
    }

    private void setupLoadingIndicator() {
        progressIndicator = (AVLoadingIndicatorView) findViewById(R.id.progress_animator);
        // One of the 28 named indicator styles is picked at random for each screen.
        progressIndicator.setIndicator(randomIndicatorType());
        progressIndicator.show();
    }

    /**
     * Reads bandwidthMeter, dataSourceFactory and the forward and rewind buttons, so onCreate must
     * set them first.
     */
    private void setupPlayer() {
        playerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        playerView.requestFocus();

        // The adaptive factory consults the bandwidth meter when choosing among quality variants,
        // such as those in an HLS playlist.
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(
                bandwidthMeter);
        trackSelector = new DefaultTrackSelector(factory);

        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);
        playerView.setControllerHideOnTouch(true);

        playerView.setHovered(true);
        // playWhenReady is true from onCreate, so playback starts as soon as enough is buffered.
        player.setPlayWhenReady(playWhenReady);
        playerView.setControllerVisibilityListener(this);

        resolvedUrl = videoUrl;

        // Any URL containing m3u8, in any case and anywhere, is treated as an HLS playlist.
        // Everything else goes through the extractor source, which detects the container from the
        // stream itself.
        if (videoUrl.toLowerCase().contains("m3u8")) {
            HlsMediaSource mediaSource = new HlsMediaSource(Uri.parse(videoUrl),
                    dataSourceFactory, null, null);
            player.prepare(mediaSource);
        } else {

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl),
                    dataSourceFactory, extractorsFactory, null, null);
            player.prepare(mediaSource);
        }

        // The on-screen buttons follow the same 10 s rule as the swipe gestures, including
        // ignoring presses at position 0.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long pos = player.getCurrentPosition();
                if (pos > 0)
                    player.seekTo(pos + 10 * 1000);
            }
        });
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long pos = player.getCurrentPosition();
                if (pos > 0)
                    player.seekTo(pos - 10 * 1000);
            }
        });

        // From here on, state changes reach onPlayerStateChanged, which drives the overlays, the
        // swipe hint and the first-load restore.
        player.addListener(this);
    }

    @Override
    public void onBackPressed() {

        // Closes immediately. onDestroy then saves the position and releases the player.
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The fullscreen flag is set on the window before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Must precede setupPlayer, which needs videoUrl. It also loads the slide animations used
        // on the first ready state.
        readIntentExtras();

        loadBannerAd();

        playWhenReady = true;

        bandwidthMeter = new DefaultBandwidthMeter();
        // Passing the meter as the transfer listener lets it measure every byte loaded through
        // this factory, which feeds adaptive track selection.
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);
        timelineWindow = new Timeline.Window();
        forwardButton = (ImageView) findViewById(R.id.exo_fwd);
        rewindButton = (ImageView) findViewById(R.id.exo_bwd);
        try {
            // The backdrop comes from the big extra. Any failure is ignored so the player is still
            // set up.
            Glide.with(this).load(getIntent().getExtras().getString("big")).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) findViewById(R.id.background));
        } catch (Exception e) {

        }
        setupPlayer();

        // The first ad attempt runs almost at once; every later one waits AD_DURATION minutes.
        handler.postDelayed(adRunnable, 1);
        setupLoadingIndicator();
        setupGestures();
        animatePulse(findViewById(R.id.mesg));
        animatePulse(findViewById(R.id.swipe_mesg));
        ((TextView) findViewById(R.id.movie_name)).setText(getIntent().getExtras().getString("name"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs before release, while the player can still report its position.
        saveResumePosition();
        handler.removeCallbacks(adRunnable);
        player.setPlayWhenReady(false);
        player.release();
        // Listeners are removed before cancel. Otherwise the end callback that cancel triggers
        // would start the pulse again.
        for (AnimatorSet pulseSet : pulseSets) {
            pulseSet.removeAllListeners();
            pulseSet.cancel();
        }
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

        try {
            player.stop();
        } catch (Exception e) {

        }
        playerView.setVisibility(View.INVISIBLE);

        Log.e("Error Called", "" + errorCount);
        findViewById(R.id.progress_animator).setVisibility(View.GONE);
        findViewById(R.id.image_holder).setVisibility(View.GONE);
        findViewById(R.id.addition_info).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.mesg)).setTextSize(20);
        ((TextView) findViewById(R.id.mesg)).setText("Failed to load this link, try other links instead.");

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.e("state", "" + playbackState);
        switch (playbackState) {
            case 1:
                Log.d("BufferedPercentage", "Idle");
                break;
            case 2:
                Log.d("BufferedPercentage", "" + player.getBufferedPercentage());
                break;
            case 3:
                // When isAdmobBlocked reports true, a toast is shown and finish is requested. The
                // rest of this case still runs.
                if (isAdmobBlocked()) {
                    Toast.makeText(this, "AD Blocker, I hate you..", Toast.LENGTH_LONG).show();
                    finish();

                }
                // Only after playback has moved past 0 does the info panel follow the controller:
                // visible controls show it, hidden controls hide it and go immersive, as in
                // onVisibilityChange.
                if (player.getCurrentPosition() > 0) {
                    if (controlsVisibility == View.VISIBLE) {
                        findViewById(R.id.addition_info).setVisibility(View.VISIBLE);
                    } else {
                        View decorView = getWindow().getDecorView();
                        findViewById(R.id.addition_info).setVisibility(View.GONE);
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
                // The hint shows only while INVISIBLE. hideSwipeRunnable later sets it to GONE, so
                // it appears at most once per activity.
                if (findViewById(R.id.swipe).getVisibility() == View.INVISIBLE) {
                    findViewById(R.id.swipe).setVisibility(View.VISIBLE);
                    handler.postDelayed(hideSwipeRunnable, 3000);
                }
                playerView.setVisibility(View.VISIBLE);
                playerView.hideController();
                findViewById(R.id.image_holder).setVisibility(View.GONE);

                progressIndicator.hide();
                playerView.setVisibility(View.VISIBLE);
                findViewById(R.id.mesg).setVisibility(View.GONE);

                if (firstLoad) {
                    firstLoad = false;
                    try {
                        Log.d("Set", "Set last index");
                        String id = getIntent().getExtras().getString("video_code");
                        // Type code 3 is read back as a Long. If nothing was stored or the cast
                        // fails, the exception is swallowed and playback continues from where it
                        // is.
                        resumePosition = (Long) appUtils.getPreference(id, 3);
                        player.seekTo(resumePosition);

                    } catch (Exception e) {


                    }
                    // On the first ready state the data-usage banner slides in and is then hidden
                    // on WiFi, or kept with a data-charge warning on mobile data.
                    ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    findViewById(R.id.data_usage).setVisibility(View.VISIBLE);
                    findViewById(R.id.data_usage).startAnimation(slideDownAnimation);
                    if (wifiInfo != null && wifiInfo.isConnected()) {
                        String str = "You are connected to WiFi - " + ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID() + ". \nYou are all set.";
                        findViewById(R.id.data_usage).setVisibility(View.GONE);
                    } else {
                        ((TextView) findViewById(R.id.data_mesg)).setText("You are using your data to stream this video.\n Data Charges may apply");
                        // On mobile data, the end of the slide-down starts the slide-up, and the
                        // end of that sets the banner to GONE.
                        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                findViewById(R.id.data_usage).startAnimation(slideUpAnimation);
                                slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        findViewById(R.id.data_usage).setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });


                    }


                }

                break;

            case 4:
                Log.d("BufferedPercentage", "Ended");
                break;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Requires the launching intent to carry extras, with video_url present, because setupPlayer
     * calls toLowerCase on it.
     */
    public void readIntentExtras() {
        videoUrl = getIntent().getExtras().getString("video_url");
        movieName = getIntent().getExtras().getString("name");
        videoCode = getIntent().getExtras().getString("video_code");
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up_animation);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down_animation);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (player != null) {
            try {
                player.setPlayWhenReady(false);
            } catch (Exception e) {

            }

        }
        handler.removeCallbacks(adRunnable);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Skipped while an ad is up, since the ad's close callback resumes playback and
        // reschedules.
        if (!adPlaying) {
            if (player != null) {
                try {
                    player.setPlayWhenReady(true);
                } catch (Exception e) {

                }

            }
            // onPause already removed any pending run, so only this one is queued.
            handler.postDelayed(adRunnable, AppConfig.getInstance(this).getAD_DURATION() * 60 * 1000);
        }
    }

    /**
     * With a null or empty ADMOB_ID nothing is loaded, and adRunnable is not reposted from here.
     */
    public void showAdMobAd() {
        if (AppConfig.getInstance(this).getADMOB_ID() != null && AppConfig.getInstance(this).getADMOB_ID().length() > 0) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AppConfig.getInstance(this).getAD_UNIT_FULL());
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it loads. The position is saved first so it
                    // survives if the activity is torn down behind the ad.
                    adPlaying = true;
                    saveResumePosition();
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adPlaying = false;
                    if (!isDestroyed()) {
                        handler.removeCallbacks(adRunnable);
                        handler.postDelayed(adRunnable, AppConfig.getInstance(ExoPlayerActivityNew.this).getAD_DURATION() * 60 * 1000);

                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    adPlaying = false;
                    if (adRequested) {
                        adRequested = false;
                    }
                    if (player != null) {
                        try {
                            player.setPlayWhenReady(true);
                        } catch (Exception e) {

                        }

                    }
                    if (!isDestroyed()) {
                        handler.removeCallbacks(adRunnable);
                        handler.postDelayed(adRunnable, AppConfig.getInstance(ExoPlayerActivityNew.this).getAD_DURATION() * 60 * 1000);
                    }
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onVisibilityChange(int visibility) {
        controlsVisibility = visibility;
        if (player.getCurrentPosition() > 0) {
            if (visibility == View.VISIBLE) {
                findViewById(R.id.addition_info).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.addition_info).setVisibility(View.GONE);
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    /**
     * nextInt(28) yields 0..27, and adding min 0 keeps that range, one index per name in
     * randomIndicatorType.
     */
    public int randomIndex() {
        Random r = new Random();
        int min = 0;
        int max = 27;

        int randomNumber = r.nextInt(max - min + 1) + min;
        return randomNumber;
    }

    public String randomIndicatorType() {
        String indicators[] = new String[]{"BallPulseIndicator",
                "BallGridPulseIndicator",
                "BallClipRotateIndicator",
                "BallClipRotatePulseIndicator",
                "SquareSpinIndicator",
                "BallClipRotateMultipleIndicator",
                "BallPulseRiseIndicator",
                "BallRotateIndicator",
                "CubeTransitionIndicator",
                "BallZigZagIndicator",
                "BallZigZagDeflectIndicator",
                "BallTrianglePathIndicator",
                "BallScaleIndicator",
                "LineScaleIndicator",
                "LineScalePartyIndicator",
                "BallScaleMultipleIndicator",
                "BallPulseSyncIndicator",
                "BallBeatIndicator",
                "LineScalePulseOutIndicator",
                "LineScalePulseOutRapidIndicator",
                "BallScaleRippleIndicator",
                "BallScaleRippleMultipleIndicator",
                "BallSpinFadeLoaderIndicator",
                "LineSpinFadeLoaderIndicator",
                "TriangleSkewSpinIndicator",
                "PacmanIndicator",
                "BallGridBeatIndicator",
                "SemiCircleSpinIndicator"
        };
        // Default used if the random index falls outside the array.
        String indicator = "BallScaleIndicator";
        try {
            indicator = indicators[randomIndex()];
        } catch (Exception e) {

        }
        return indicator;
    }


}
