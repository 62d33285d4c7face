package com.google.android.exoplayer2.extractor;

// Stand-in for ExoPlayer's DefaultExtractorsFactory: nothing is extracted, so it makes no extractors.
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
