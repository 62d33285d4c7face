/*
 * Runs the launch sequence: it counts launches, refuses to continue on an emulator, checks for an
 * ad blocker on a background thread and then plays a short title animation. After that it fetches
 * the remote configuration and routes to MenuActivity or LoginActivity. Each stage hands off to
 * the next through Runnables posted on one Handler, and onDestroy clears that Handler so no stage
 * runs after the activity is gone. Default preferences are seeded during the animation, and the
 * fetched configuration is saved as text under "config".
 */
package com.pelnerex.movie.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pelnerex.movie.R;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.model.AdConfig;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.services.GenericServiceHandler;
import com.pelnerex.movie.util.ConfigHolder;
import com.wang.avi.AVLoadingIndicatorView;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class SplashActivity extends BaseActivity implements RequestCallback {

    int animIndex = 0;
    char[] titleChars = {'T', '-', 'M', 'O', 'V', 'I', 'E'};
    private AVLoadingIndicatorView loadingIndicator;
    boolean adBlockerDetected = false;
    /**
     * The Handler is created while the activity is constructed on the main thread, so every
     * Runnable posted to it, including the one posted from the background thread in onCreate, runs
     * on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * This is the last stage. It goes to MenuActivity when IS_USER_LOGGEDIN is true and to
     * LoginActivity otherwise. A missing or non-Boolean value throws and takes the catch branch,
     * which also goes to LoginActivity. Every path finishes the splash so it is not left on the
     * back stack.
     */
    private Runnable loginRunnable = new Runnable() {
        @Override public void run() {
            try {
                if (((Boolean) SplashActivity.this.appUtils.getPreference("IS_USER_LOGGEDIN", 4)).booleanValue()) {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MenuActivity.class));
                    SplashActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    SplashActivity.this.finish();

                } else {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    SplashActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    SplashActivity.this.finish();
                }
            }
            catch (Exception ex){
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                SplashActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                SplashActivity.this.finish();
            }
        }
    };
    /**
     * Runs on the main thread after the background ad-blocker check has set adBlockerDetected. A
     * detection stops the sequence with a dialog. Otherwise the title animation starts 100 ms
     * later.
     */
    private Runnable adCheckRunnable = new Runnable() {
        @Override public void run() {
            if (SplashActivity.this.adBlockerDetected) {
                ((TextView) SplashActivity.this.findViewById(R.id.title)).setText("TMovies");
                SplashActivity.this.showFragment(-1, 2, "CONFIRMATION_DIALOG_FRAGMENT", false, "Ad Blocker Huh!! \n\n We don't allow app to run unless you disable Adblocker.");
            } else {
                SplashActivity.this.handler.postDelayed(SplashActivity.this.animationRunnable, 100);
            }

        }
    };

    // Steps through the title animation, then loads the configuration
    Runnable animationRunnable = new Runnable() {

        // Posts itself every 100 ms while animIndex is below titleChars.length (7). It therefore
        // runs 8 times: 7 steps that increment the index and seed defaults, and an eighth that
        // plays the Tada effect and calls loadConfig. Any exception skips straight to that final
        // step, so the configuration is always requested.
        @Override public void run() {
            try {
                if (SplashActivity.this.animIndex >= SplashActivity.this.titleChars.length) {
                    YoYo.with(Techniques.Tada).duration(700).playOn(SplashActivity.this.findViewById(R.id.title));
                    SplashActivity.this.loadConfig();
                    return;
                }
                SplashActivity.this.animIndex++;
                ((TextView) findViewById(R.id.title)).setText( "TMovies");
                SplashActivity.this.handler.postDelayed(SplashActivity.this.animationRunnable, 100);
                initDefaultSettings();

            }
            catch (Exception ex){
                YoYo.with(Techniques.Tada).duration(700).playOn(SplashActivity.this.findViewById(R.id.title));
                SplashActivity.this.loadConfig();
            }
        }

    };
    /**
     * Seeds defaults only when IS_SETTING is false. The last save sets IS_SETTING to true, so
     * later calls leave the user's choices alone apart from always rewriting "TV-SERIES
     * (ENGLISH)". If IS_SETTING cannot be read, for example on a first run where the cast fails,
     * the catch writes a larger default set that also includes IS_NEW_MOVIE_NOTIFICATION and
     * IS_X_RATED.
     */
    private void initDefaultSettings() {
        try {
            boolean isSettings = ((Boolean) this.appUtils.getPreference("IS_SETTING", 4)).booleanValue();

            this.appUtils.savePreference("TV-SERIES (ENGLISH)", Boolean.valueOf(true));
            if (!isSettings) {
                try {
                    this.appUtils.savePreference("ENGLISH", Boolean.valueOf(true));
                    this.appUtils.savePreference("DOCUMENTARY", Boolean.valueOf(true));
                    this.appUtils.savePreference("HINDI", Boolean.valueOf(true));
                    this.appUtils.savePreference("TAMIL", Boolean.valueOf(true));
                    this.appUtils.savePreference("TELUGU", Boolean.valueOf(true));
                    this.appUtils.savePreference("TV-SERIES (ENGLISH)", Boolean.valueOf(true));
                    this.appUtils.savePreference("IS_LIST_X_RATED", Boolean.valueOf(true));
                    this.appUtils.savePreference("IS_CLEAR_HISTORY", Boolean.valueOf(false));
                    this.appUtils.savePreference("IS_SETTING", Boolean.valueOf(true));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                this.appUtils.savePreference("ENGLISH", Boolean.valueOf(true));
                this.appUtils.savePreference("DOCUMENTARY", Boolean.valueOf(true));
                this.appUtils.savePreference("HINDI", Boolean.valueOf(true));
                this.appUtils.savePreference("TAMIL", Boolean.valueOf(true));
                this.appUtils.savePreference("TELUGU", Boolean.valueOf(true));
                this.appUtils.savePreference("TV-SERIES (ENGLISH)", Boolean.valueOf(true));
                this.appUtils.savePreference("IS_NEW_MOVIE_NOTIFICATION", Boolean.valueOf(true));
                this.appUtils.savePreference("IS_X_RATED", Boolean.valueOf(true));
                this.appUtils.savePreference("IS_LIST_X_RATED", Boolean.valueOf(true));
                this.appUtils.savePreference("IS_CLEAR_HISTORY", Boolean.valueOf(false));
                this.appUtils.savePreference("IS_SETTING", Boolean.valueOf(true));
            } catch (Exception exx) {
            }
        }
    }
    private void showLoadingIndicator() {
        this.loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.progress_animator);
        this.loadingIndicator.setIndicator("BallPulseIndicator");
        this.loadingIndicator.show();
    }
    /**
     * A response that cannot be parsed into AdConfig, or one whose languages array is null, throws
     * inside the try and shows the offline dialog instead of continuing. On success the raw
     * response text is stored, the ConfigHolder instance is replaced with null after being marked
     * online, and the login routing is posted.
     */
    @Override
    public void onResponse(ServiceResponse response, ServiceRequestType requestType) {
        try {
            Log.e("Response", response.toString());
            AdConfig config = (AdConfig) response.getServiceResponse(AdConfig.class);
            ConfigHolder.getInstance().setOffline(false);
            this.appUtils.savePreference("config", response.toString());
            ConfigHolder.setInstance(null);
            Log.e("Response_value", config.getLanguages().length + "");
            this.handler.postDelayed(this.loginRunnable, 1);
        } catch (Exception ex) {
            showOfflineDialog("Ahh! Snap. Not able to find configuation and settings. Please check your internet connection and relaunch the app.", null);
        }
    }

    public void showOfflineDialog(String msg, ServiceRequestType serviceRequestType) {
        ConfigHolder.getInstance().setOffline(true);
        showFragment(-1, 11, "OFFLINE_CONFIRMATION", false, msg);
    }

    @Override
    public void onError(Throwable error, ServiceRequestType serviceRequestType) {
        ConfigHolder.getInstance().setOffline(true);
        showFragment(-1, 11, "OFFLINE_CONFIRMATION", false, ":: Dear User :: \n\nWe are down for maintainance, Please check back again.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.splash_activity);
        // If USAGE_COUNT cannot be read, the count stays 0, so the first launch stores 1 and each
        // later launch adds one.
        int launchCount = 0;
        try {
            launchCount = ((Integer) this.appUtils.getPreference("USAGE_COUNT", 1)).intValue();
        } catch (Exception ex) {

        }

        try {
            launchCount++;
            this.appUtils.savePreference("USAGE_COUNT", Integer.valueOf(launchCount));
        } catch (Exception ex) {
        }
        showLoadingIndicator();
        // On an emulator the sequence stops at a dialog and no ad-blocker thread or config request
        // is started.
        if (isEmulator()) {
            ((TextView) findViewById(R.id.title)).setText( "TMovies");
            showFragment(-1, 2, "CONFIRMATION_DIALOG_FRAGMENT", false, ":: Dear User :: \n\nThis device is not supported. Please get a real device.");
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The blocker check runs off the main thread, and its result is handed back
                    // through the Handler rather than used here, so all view work stays on the
                    // main thread.
                    SplashActivity.this.adBlockerDetected = SplashActivity.this.isAdmobBlocked();
                    SplashActivity.this.handler.postDelayed(SplashActivity.this.adCheckRunnable, 1);
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending Runnable and message, so no animation step, config
        // load or navigation fires after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Without a network connection, no request is made and a dialog is shown instead. With one, a
     * GET-style request is passed to GenericServiceHandler, which reports back to onResponse or
     * onError on this activity as the RequestCallback.
     */
    public void loadConfig() {
        if (isNetworkAvailable()) {
            String url = "https://api.backend.example//v2/getConfiguationTubeMovi";
            Log.d("BASE URL", url);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "*/*");
            new GenericServiceHandler(this, this, ServiceRequestType.APP_CONFIG, url, "", headers, 2, false, "", "").executeRequest();
            return;
        }
        showFragment(-1, 7, "CONFIRMATION_DIALOG_FRAGMENT_FINISH", false, ":: Dear User :: \n\nPlease check your internet connection. Please connect to internet and try again.");
    }

    /**
     * Returns true as soon as any one check matches: a fingerprint starting with "generic" or
     * "unknown", a known emulator model or manufacturer string, or brand and device both starting
     * with "generic". Only when none match does the result depend on PRODUCT equalling
     * "google_sdk". For example, a fingerprint beginning "generic/sdk" returns true at the first
     * test.
     */
    public boolean isEmulator() {
        if (!Build.FINGERPRINT.startsWith("generic")) {
            if (!Build.FINGERPRINT.startsWith("unknown")) {
                if (!(Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator"))) {
                    if (!Build.MODEL.contains("Android SDK built for x86")) {
                        if (!Build.MANUFACTURER.contains("Genymotion")) {
                            if (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic")) {
                                return "google_sdk".equals(Build.PRODUCT);
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

}
