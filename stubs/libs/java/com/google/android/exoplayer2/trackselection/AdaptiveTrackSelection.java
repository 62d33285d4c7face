// Stand-in for ExoPlayer's AdaptiveTrackSelection: only its Factory, a type the selector is built with.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection implements TrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        /**
         * The meter is ignored here; ExoPlayer's Factory keeps it.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
