/*
 * Supplies a do-nothing implementation of every BetterVideoCallback event. A listener can extend
 * it and override only the events it needs, and each method here ignores its arguments and returns
 * at once.
 */
package com.halilibo.bettervideoplayer.utility;

import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

/**
 * Each callback below has an empty body, so a subclass only needs to override the player events it
 * actually handles.
 */
public class EmptyCallback implements BetterVideoCallback {

    @Override
    public void onStarted(BetterVideoPlayer player) {}

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {}

    @Override
    public void onPaused(BetterVideoPlayer player) {}

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {}

    /**
     * Unlike the other events, the buffering event carries only a percentage and no player.
     */
    @Override
    public void onBuffering(int percent) {
        // Do nothing
    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {}

    @Override
    public void onPrepared(BetterVideoPlayer player) {}

    @Override
    public void onCompletion(BetterVideoPlayer player) {}

}
