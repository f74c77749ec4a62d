// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.extractor.DefaultExtractorsFactory: the library's set of container extractors.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
