// Stand-in for the JW Player SDK's ExoPlayer-wrapper metadata output: timed metadata of the current media.
package player.events;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {
    void onMetadata(Metadata metadata);
}
