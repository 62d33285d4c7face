package com.google.android.exoplayer2.source;

// Stand-in for ExoPlayer's TrackGroupArray: a type only (named by the EventListener).
public final class TrackGroupArray {
}
