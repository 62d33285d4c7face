package com.google.android.exoplayer2.upstream;

// Stand-in for ExoPlayer's TransferListener: a type only; no transfers are reported.
public interface TransferListener<S> {
}
