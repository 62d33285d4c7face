// Stand-in for ExoPlayer's AdaptiveMediaSourceEventListener: a type only; no events are sent.
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
