// Stand-in for ExoPlayer's MediaSource: the stand-in player only needs the Uri to open.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    /**
     * ExoPlayer's MediaSource has no getUri; only this stub adds it.
     */
    Uri getUri();
}
