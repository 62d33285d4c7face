package com.google.android.exoplayer2.trackselection;

// Stand-in for ExoPlayer's TrackSelection: a type only, with its Factory.
public interface TrackSelection {

    interface Factory {
    }
}
