package com.google.android.exoplayer2.ui;

// Stand-in for ExoPlayer's PlaybackControlView: only its VisibilityListener.
public class PlaybackControlView {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
