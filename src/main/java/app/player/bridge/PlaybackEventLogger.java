/*
 * Writes one player's DRM and metadata callbacks to the Android log. Loaded DRM keys are logged at
 * debug level, and DRM session errors at error level with the exception's stack trace. Each entry
 * of a metadata batch goes out as its own debug line. The track selector passed to the constructor
 * is kept in a public field.
 */
package app.player.bridge;

import android.util.Log;

import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Logs the media source, DRM and metadata events of one player.
 */
public final class PlaybackEventLogger implements MediaSourceEventListener, DefaultDrmSessionEventListener, MetadataOutput {

    private static final String TAG = "PlaybackEventLogger";

    public final DefaultTrackSelector trackSelector;

    public PlaybackEventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onDrmKeysLoaded() {
        Log.d(TAG, "drmKeysLoaded");
    }

    @Override
    public void onDrmSessionManagerError(Exception error) {
        Log.e(TAG, "drmSessionManagerError", error);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        // An empty Metadata batch logs nothing; entries are logged in the order the batch holds
        // them.
        for (int i = 0; i < metadata.length(); i++) {
            Log.d(TAG, "metadata " + metadata.get(i));
        }
    }
}
