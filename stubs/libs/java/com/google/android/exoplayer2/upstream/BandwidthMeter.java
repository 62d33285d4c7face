// Stand-in for ExoPlayer's BandwidthMeter: a type only.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
