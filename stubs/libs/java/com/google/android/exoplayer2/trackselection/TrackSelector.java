package com.google.android.exoplayer2.trackselection;

// Stand-in for ExoPlayer's TrackSelector: a type only; the stand-in player selects no tracks.
public abstract class TrackSelector {
}
