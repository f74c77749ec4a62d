// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.source.UnrecognizedInputFormatException: no extractor could read the media.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

public class UnrecognizedInputFormatException extends IOException {
    public final Uri uri;

    public UnrecognizedInputFormatException(String message, Uri uri) {
        super(message);
        this.uri = uri;
    }
}
