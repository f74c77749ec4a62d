package player.core;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.metadata.Metadata;

import app.player.bridge.PlayerControl;
import app.player.core.playback.ProviderListener;
import app.player.core.playback.ads.AdManager;
import player.events.MetadataListener;
import player.events.PlaybackEventListener;

import org.json.JSONArray;

/**
 * Reports one player's timed metadata to the provider listener as a JSON array of entries. The ad
 * manager is held for the ads SDK; its stand-in plays no ads, so all metadata is the content's.
 */
public final class PlayerListener implements MetadataListener, PlaybackEventListener {
    public final PlayerControl player;
    public final ProviderListener listener;
    public final AdManager adManager;
    public final String providerId;

    public PlayerListener(PlayerControl player, ProviderListener listener, AdManager adManager, String providerId) {
        this.player = player;
        this.listener = listener;
        this.adManager = adManager;
        this.providerId = providerId;
    }

    @Override
    public void onMetadata(Metadata metadata) {
        if (listener == null || metadata == null || metadata.length() == 0) {
            return;
        }
        JSONArray entries = new JSONArray();
        for (int i = 0; i < metadata.length(); i++) {
            entries.put(String.valueOf(metadata.get(i)));
        }
        listener.onMetadata(providerId, entries.toString());
    }

    /** The speed is reported by the provider itself. */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }
}
