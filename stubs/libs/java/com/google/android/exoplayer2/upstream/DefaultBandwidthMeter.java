// Stand-in for ExoPlayer's DefaultBandwidthMeter: measures nothing (the stand-in player streams nothing).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
}
