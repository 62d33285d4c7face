// Stand-in for BetterVideoPlayer's BetterVideoPlayer: no decoding or drawing; setSource() opens the
// Uri on a background thread and reports preparing, then an error or prepared (and started when
// auto-play is on) to the callback on the main looper.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BetterVideoPlayer extends RelativeLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BetterVideoCallback callback;
    private boolean autoPlay;
    private boolean controlsShown = true;
    private int position;
    // Bumped by setSource, stop, reset and release: events of an older source are dropped.
    private int generation;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    // No controls, progress bar or sound exist here, so these settings change nothing.
    public void setHideControlsOnPlay(boolean hide) {
    }

    public void setHideControlsDuration(int duration) {
    }

    public void setBottomProgressBarVisibility(boolean visible) {
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setSource(final Uri source) {
        final int token = ++generation;
        post(token, 0, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Opening and closing the stream only checks that the source can be read; no
                    // media is parsed, so a reachable file that is not video still reports
                    // prepared.
                    open(source).close();
                } catch (Exception e) {
                    post(token, 1, e instanceof IOException ? e : new IOException(e));
                    return;
                }
                post(token, 2, null);
            }
        }).start();
    }

    public int getCurrentPosition() {
        // Only the last seek value; it never advances during play as a real player's position
        // would.
        return position;
    }

    public void seekTo(int pos) {
        position = pos;
    }

    public void toggleControls() {
        controlsShown = !controlsShown;
        if (callback != null) callback.onToggleControls(this, controlsShown);
    }

    public void hideControls() {
        controlsShown = false;
        if (callback != null) callback.onToggleControls(this, false);
    }

    public void pause() {
        if (callback != null) callback.onPaused(this);
    }

    public void stop() {
        // Only drops pending events of the current source; there is no playback to halt.
        generation++;
    }

    public void reset() {
        generation++;
        position = 0;
    }

    public void release() {
        generation++;
    }

    // event: 0 preparing, 1 error, 2 prepared (then started when auto-play is on).
    private void post(final int token, final int event, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (token != generation || callback == null) return;
                if (event == 0) {
                    callback.onPreparing(BetterVideoPlayer.this);
                } else if (event == 1) {
                    callback.onError(BetterVideoPlayer.this, error);
                } else {
                    callback.onPrepared(BetterVideoPlayer.this);
                    // The token is checked again because onPrepared may have stopped or reset the
                    // source; onStarted then follows with nothing playing, and onBuffering and
                    // onCompletion are never called here.
                    if (autoPlay && token == generation) callback.onStarted(BetterVideoPlayer.this);
                }
            }
        });
    }

    private InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            return connection.getInputStream();
        }
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        return in;
    }
}
