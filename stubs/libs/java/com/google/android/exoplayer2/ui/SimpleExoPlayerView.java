// Stand-in for ExoPlayer's SimpleExoPlayerView: draws no video; showing or hiding the (undrawn)
// controller tells the visibility listener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    private PlaybackControlView.VisibilityListener visibilityListener;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Nothing is rendered, so the player is not kept.
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        // No controller is drawn, so there is nothing to hide on touch.
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void showController() {
        // The listener hears VISIBLE on every call, even a repeated one; ExoPlayer's controller
        // reports only a change.
        if (visibilityListener != null) visibilityListener.onVisibilityChange(View.VISIBLE);
    }

    public void hideController() {
        if (visibilityListener != null) visibilityListener.onVisibilityChange(View.GONE);
    }
}
