package com.google.android.exoplayer2.source;

// Stand-in for ExoPlayer's AdaptiveMediaSourceEventListener: a type only; no events are sent.
public interface AdaptiveMediaSourceEventListener {
}
