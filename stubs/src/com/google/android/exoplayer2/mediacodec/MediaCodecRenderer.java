// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.mediacodec.MediaCodecRenderer: only its decoder-initialisation error.
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecRenderer {

    public static class DecoderInitializationException extends Exception {
        public final String mimeType;
        /** Null when no decoder for the format was found. */
        public final String decoderName;

        public DecoderInitializationException(String mimeType, String decoderName, Throwable cause) {
            super("Decoder init failed: " + decoderName + ", " + mimeType, cause);
            this.mimeType = mimeType;
            this.decoderName = decoderName;
        }
    }
}
