// Stand-in for ExoPlayer's PlaybackParameters: a type only (named by the EventListener).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
