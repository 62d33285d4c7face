/*
 * Full-screen player that loads a movie's embedded player page into a WebView while showing
 * interstitial ads at intervals. onCreate takes a dim wake lock and shows a backdrop image, a
 * pulsing message and a random loading indicator. When the embedded page finishes loading, these
 * are swapped for the WebView. adRunnable first fires one second after creation and shows either
 * an AdMob or an AppLovin ad, chosen by AppConfig. AdMob close or load failure, and the end of
 * AppLovin playback, queue it again after the configured minutes. onDestroy cancels the queued run
 * and the pulse, and releases the wake lock.
 */
package com.pelnerex.movie.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelnerex.movie.R;
import com.pelnerex.movie.util.AppConfig;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Random;

public class WebVideoPlayer extends BaseActivity {

  WebView                    webView;
  AVLoadingIndicatorView     loadingIndicator;
  AppLovinAdView             appLovinAdView;
  String                     embeddedUrl;

  private InterstitialAd admobInterstitial;
  private AppLovinInterstitialAdDialog appLovinDialog;
  protected          PowerManager.WakeLock wakeLock;
  private AnimatorSet pulseAnimator;
  boolean            pendingResume = false;

  Handler            handler       = new Handler();
  /**
   * Set while an interstitial is on screen, by the AdMob callbacks here and by
   * VideoPlaybackListener.
   */
  boolean            adDisplayed   = false;
  int                adTimeoutMinutes = 50;
  int                indicatorIndex = 0;
  String             fbAdsTag = "FBADs";
  /**
   * Each run requests one ad and doesn't reschedule itself; the ad callbacks post it again.
   */
  Runnable adRunnable = new Runnable() {

    @Override
    public void run() {
      Log.d("Ads Called", "Ads called...");
      if (AppConfig.getInstance(WebVideoPlayer.this).isSHOW_ADMOB_ADS()) {
        showAdmobInterstitial();
      } else {

        showAppLovinAd();
      }
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removing the runnable keeps a queued ad from opening after the player closes.
    handler.removeCallbacks(adRunnable);
    webView.onPause();
    webView.destroy();
    wakeLock.release();
    // Listeners go first because cancel() fires onAnimationEnd, and the listener there would
    // restart the pulse.
    pulseAnimator.removeAllListeners();
    pulseAnimator.cancel();
  }

  boolean adsEnabled = true;

  /**
   * Squashes the view's height to 0.8 and bounces it back. The first run waits 1 s. The end
   * listener restarts the set after 2 s, so it repeats until onDestroy cancels it.
   */
  private void animateView(View view) {
    ObjectAnimator shrinkAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.8f);
    shrinkAnim.setDuration(200);

    ObjectAnimator growAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f);
    growAnim.setDuration(500);
    growAnim.setInterpolator(new BounceInterpolator());

    AnimatorSet pulseSet = new AnimatorSet();
    pulseAnimator = pulseSet;
    pulseSet.setStartDelay(1000);
    pulseSet.playSequentially(shrinkAnim, growAnim);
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

  /**
   * Each time the player opens, it gets one of the 28 indicator styles at random.
   */
  private void initLoadingIndicator() {
    loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.progress_animator);
    loadingIndicator.setIndicator(randomIndicatorName());
    loadingIndicator.show();
  }

  private void loadAdView() {
    AdView adView = (AdView) findViewById(R.id.adView);
    AdRequest request = new AdRequest.Builder().build();
    adView.loadAd(request);
  }

  @Override
  public void onBackPressed() {
    webView.destroy();
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to come before setContentView, so the window setup comes first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    // Keeps the screen on, dimmed, while the page plays; onDestroy releases it.
    this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
    this.wakeLock.acquire();
    setContentView(R.layout.web_player);

    // embeddedUrl must be set before loadUrl at the end of onCreate and before any client callback
    // compares against it.
    readEmbeddedUrl();

    loadAdView();
    try {
      ImageView background = (ImageView) findViewById(R.id.background);
      // Any exception while loading the "big" image extra is caught, so the player still opens
      // without a backdrop.
      Glide.with(WebVideoPlayer.this).load(getIntent().getExtras().getString("big")).thumbnail(0.5f).crossFade()
      .diskCacheStrategy(DiskCacheStrategy.ALL).into(background);
    } catch (Exception e) {

    }

    // This schedules only the first ad; later ones are queued by the ad callbacks.
    handler.postDelayed(adRunnable, 1000L);

    initLoadingIndicator();

    View mesg = findViewById(R.id.mesg);
    animateView(mesg);

    TextView title = (TextView) findViewById(R.id.movie_name);
    title.setText(getIntent().getExtras().getString("name"));
    webView = (WebView) findViewById(R.id.webview);
    webView.setBackgroundColor(Color.BLACK);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // only the embedded player page itself may be loaded
        if (url.equals(embeddedUrl)) {
          view.loadUrl(url);
        }
        // Returning true cancels every navigation, so only the embedded URL is reloaded and any
        // other link does nothing.
        return true;
      }

      @Override
      public void onLoadResource(final WebView view, final String url) {
        super.onLoadResource(view, url);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // Only the embedded page's own finish reveals the WebView; other pages leave the loading
        // screen in place.
        if (url.equals(embeddedUrl)) {
          findViewById(R.id.background).setVisibility(View.GONE);
          findViewById(R.id.webview).setVisibility(View.VISIBLE);
          findViewById(R.id.mesg).setVisibility(View.GONE);
          findViewById(R.id.progress_holder).setVisibility(View.GONE);
        }

      }
    });
    webView.loadUrl(embeddedUrl);
  }

  public void readEmbeddedUrl() {
    // getExtras() must return a bundle here, or a NullPointerException is thrown.
    embeddedUrl = getIntent().getExtras().getString("embedded1");
  }

  /**
   * Does nothing when the configured AdMob id is null or empty, in which case no later ad is
   * scheduled either.
   */
  public void showAdmobInterstitial() {

    if (AppConfig.getInstance(this).getADMOB_ID() != null && AppConfig.getInstance(this).getADMOB_ID().length() > 0) {
      admobInterstitial = new InterstitialAd(this);
      admobInterstitial.setAdUnitId(AppConfig.getInstance(this).getAD_UNIT_FULL());
      AdRequest adRequest = new AdRequest.Builder().build();
      admobInterstitial.loadAd(adRequest);
      admobInterstitial.setAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
          super.onAdFailedToLoad(errorCode);
          adDisplayed = false;
          // Stops a destroyed activity from queueing another ad.
          if (isDestroyed())
            return;
          handler.removeCallbacks(adRunnable);
          // With an AD_DURATION of 3, this gives 3 × 60 × 1000 = 180000 ms.
          handler.postDelayed(adRunnable, AppConfig.getInstance(WebVideoPlayer.this).getAD_DURATION() * 60 * 1000);
        }

        @Override
        public void onAdClosed() {
          super.onAdClosed();
          adDisplayed = false;

          if (pendingResume) {
            pendingResume = false;
          }
          webView.onResume();
          if (isDestroyed())
            return;
          handler.removeCallbacks(adRunnable);
          handler.postDelayed(adRunnable, AppConfig.getInstance(WebVideoPlayer.this).getAD_DURATION() * 60 * 1000);
        }

        @Override
        public void onAdLoaded() {
          // The ad is shown as soon as it loads, and the WebView is paused behind it until
          // onAdClosed resumes it.
          adDisplayed = true;
          admobInterstitial.show();
          webView.onPause();
        }

      });
    }

  }

  public void showAppLovinAd() {
    // A new dialog is created on every run, and each of its three listeners holds this activity.
    appLovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
    appLovinDialog.setAdDisplayListener(new AdDisplayListener(this));
    appLovinDialog.setAdLoadListener(new AdLoadListener(this));
    appLovinDialog.setAdVideoPlaybackListener(new VideoPlaybackListener(this));
    appLovinDialog.show();
  }

  public int randomIndex() {
    Random random = new Random();
    int minX = 0;
    int maxX = 27;
    // nextInt's bound is exclusive, so the + 1 makes the result 0..27, one for each indicator name.
    int randomNum = random.nextInt(maxX - minX + 1) + minX;
    return randomNum;
  }

  public String randomIndicatorName() {
    String[] indicatorsNames = {/* 0 */"BallPulseIndicator",
    /* 1 */"BallGridPulseIndicator",
    /* 2 */"BallClipRotateIndicator",
    /* 3 */"BallClipRotatePulseIndicator",
    /* 4 */"SquareSpinIndicator",
    /* 5 */"BallClipRotateMultipleIndicator",
    /* 6 */"BallPulseRiseIndicator",
    /* 7 */"BallRotateIndicator",
    /* 8 */"CubeTransitionIndicator",
    /* 9 */"BallZigZagIndicator",
    /* 10 */"BallZigZagDeflectIndicator",
    /* 11 */"BallTrianglePathIndicator",
    /* 12 */"BallScaleIndicator",
    /* 13 */"LineScaleIndicator",
    /* 14 */"LineScalePartyIndicator",
    /* 15 */"BallScaleMultipleIndicator",
    /* 16 */"BallPulseSyncIndicator",
    /* 17 */"BallBeatIndicator",
    /* 18 */"LineScalePulseOutIndicator",
    /* 19 */"LineScalePulseOutRapidIndicator",
    /* 20 */"BallScaleRippleIndicator",
    /* 21 */"BallScaleRippleMultipleIndicator",
    /* 22 */ "BallSpinFadeLoaderIndicator",
    /* 23 */ "LineSpinFadeLoaderIndicator",
    /* 24 */ "TriangleSkewSpinIndicator",
    /* 25 */ "PacmanIndicator",
    /* 26 */ "BallGridBeatIndicator",
    /* 27 */ "SemiCircleSpinIndicator"};

    // Used if the lookup throws. The array's 28 entries match randomIndex's 0 to 27 range.
    String indicatorName = "BallScaleIndicator";
    try {
      indicatorName = indicatorsNames[randomIndex()];
    } catch (Exception e) {

    }
    return indicatorName;
  }

}
