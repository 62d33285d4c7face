// Stand-in for ExoPlayer's TrackSelectionArray: a type only (named by the EventListener).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
