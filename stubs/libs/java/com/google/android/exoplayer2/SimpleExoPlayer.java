// Stand-in for ExoPlayer's SimpleExoPlayer: no decoding; prepare() opens the source's Uri on a
// background thread and reports an error, or buffering then ready, to the listeners on the main looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private boolean ready;
    private long position;
    // Bumped by prepare, stop and release: results of an older prepare are dropped.
    private int generation;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike ExoPlayer, changing this notifies no listener; the value only travels with the next
     * state that prepare posts.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    /**
     * Changes only through seekTo and never advances during playback as ExoPlayer's position does.
     */
    public long getCurrentPosition() {
        return position;
    }

    /**
     * Only 0 or 100 here, whereas ExoPlayer reports the share of the media actually buffered.
     */
    public int getBufferedPercentage() {
        return ready ? 100 : 0;
    }

    public void prepare(MediaSource mediaSource) {
        final int token = ++generation;
        final Uri uri = mediaSource.getUri();
        ready = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    open(uri).close();
                } catch (Exception e) {
                    final ExoPlaybackException error = new ExoPlaybackException(e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (token != generation) return;
                            for (EventListener listener : listeners) listener.onPlayerError(error);
                        }
                    });
                    return;
                }
                postState(token, 2);
                postState(token, 3);
            }
        }).start();
    }

    /**
     * ExoPlayer reports the idle state to its listeners on stop; this one only drops pending
     * results, silently.
     */
    public void stop() {
        generation++;
        ready = false;
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private void postState(final int token, final int state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (token != generation) return;
                ready = state == 3;
                for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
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
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        return in;
    }
}
