// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.extractor.ExtractorsFactory: supplies the container extractors of a progressive source.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
