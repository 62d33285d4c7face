package com.google.android.exoplayer2.upstream;

// Stand-in for ExoPlayer's DataSource: a type only, with its Factory.
public interface DataSource {

    interface Factory {
    }
}
