package com.google.android.exoplayer2.upstream;

// Stand-in for ExoPlayer's BandwidthMeter: a type only.
public interface BandwidthMeter {
}
