// Stand-in for ExoPlayer's PlaybackControlView: only its VisibilityListener.
package com.google.android.exoplayer2.ui;

/**
 * A plain class here, not a view as in ExoPlayer.
 */
public class PlaybackControlView {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
