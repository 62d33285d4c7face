// Stand-in for ExoPlayer's DefaultExtractorsFactory: nothing is extracted, so it makes no extractors.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
