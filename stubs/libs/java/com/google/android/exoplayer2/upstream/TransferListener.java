// Stand-in for ExoPlayer's TransferListener: a type only; no transfers are reported.
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
