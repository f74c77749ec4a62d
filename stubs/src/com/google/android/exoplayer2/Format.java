// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.Format: the description of one media track.
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's Format, which also carries codecs, frame rate, sample rate and more, only
 * these seven fields exist here.
 */
public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String label;
    public final int bitrate;
    public final String sampleMimeType;
    public final int width;
    public final int height;
    public final String language;

    public Format(String id, String label, String sampleMimeType, int bitrate, int width, int height, String language) {
        this.id = id;
        this.label = label;
        this.sampleMimeType = sampleMimeType;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.language = language;
    }
}
