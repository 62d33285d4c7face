package com.google.android.exoplayer2.trackselection;

// Stand-in for ExoPlayer's TrackSelectionArray: a type only (named by the EventListener).
public final class TrackSelectionArray {
}
