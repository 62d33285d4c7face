package com.halilibo.bettervideoplayer.a;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;

/**
 * Each callback below has an empty body, so a subclass only needs to override the player events it
 * actually handles.
 */
public class a_2 implements com.halilibo.bettervideoplayer.BetterVideoCallback {

    @Override
    public void onStarted(BetterVideoPlayer player) {}

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean playWhenReady) {}

    @Override
    public void onPaused(BetterVideoPlayer player) {}

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {}

    @Override
    public void onBuffering(int i) {
        // Do nothing
    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {}

    @Override
    public void onPrepared(BetterVideoPlayer player) {}

    @Override
    public void onCompletion(BetterVideoPlayer player) {}

}
