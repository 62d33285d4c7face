package com.google.android.exoplayer2.extractor;

// Stand-in for ExoPlayer's ExtractorsFactory: a type only.
public interface ExtractorsFactory {
}
