// Stand-in for ExoPlayer's TrackGroupArray: a type only (named by the EventListener).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
