package com.google.android.exoplayer2;

// Stand-in for ExoPlayer's PlaybackParameters: a type only (named by the EventListener).
public final class PlaybackParameters {
}
