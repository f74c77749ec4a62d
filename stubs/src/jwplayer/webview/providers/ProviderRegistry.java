// Stand-in for the JW Player SDK's provider registry: the local and cast providers, which one is current, and the controller their events go to.
package jwplayer.webview.providers;

import org.json.JSONArray;

import app.player.core.playback.ProviderListener;
import jwplayer.webview.PlayerState;
import jwplayer.webview.PlayerView2;
import player.config.PlayerConfig;
import player.core.BasePlayer;

public final class ProviderRegistry {
    public final BasePlayer playerProvider;
    public final BasePlayer castProvider;
    public ProviderType currentProvider = ProviderType.PLAYER_PROVIDER;

    /** castProvider is null when Cast is not set up. */
    public ProviderRegistry(BasePlayer playerProvider, BasePlayer castProvider) {
        this.playerProvider = playerProvider;
        this.castProvider = castProvider;
    }

    public BasePlayer getProvider(ProviderType type) {
        return type == ProviderType.CAST_PROVIDER ? castProvider : playerProvider;
    }

    public boolean isCasting() {
        return currentProvider == ProviderType.CAST_PROVIDER;
    }

    public void stop() {
        playerProvider.stop();
        if (castProvider != null) {
            castProvider.stop();
        }
    }

    public void setConfig(PlayerConfig config) {
        playerProvider.setConfig(config);
        if (castProvider != null) {
            castProvider.setConfig(config);
        }
    }

    /** Every provider reports to the controller through the same listener. */
    public void setListener(final PlayerView2 controller) {
        ProviderListener listener = new ProviderListener() {
            @Override
            public void onStateChanged(String providerId, PlayerState state) {
                controller.onStateChange(providerId, state);
            }

            @Override
            public void onSeeked(String providerId, double position) {
                controller.onSeeked(providerId, position);
            }

            @Override
            public void onLoaded(String providerId) {
                controller.onItemLoaded(providerId);
            }

            @Override
            public void onDurationChanged(String providerId, float duration) {
                controller.onSeekableRange(providerId, duration);
            }

            @Override
            public void onPlaybackRateChanged(String providerId, float rate) {
                controller.onPlaybackRate(providerId, rate);
            }

            @Override
            public void onQualityLevels(String providerId, JSONArray levels) {
                controller.onQualityLevels(providerId, levels);
            }

            @Override
            public void onQualityChanged(String providerId, JSONArray levels, int currentLevel) {
                controller.onQualityChanged(providerId, levels, currentLevel);
            }

            @Override
            public void onAudioTracks(String providerId, JSONArray tracks, int currentTrack) {
                controller.onAudioTracks(providerId, tracks, currentTrack);
            }

            @Override
            public void onAudioTrackChanged(String providerId, JSONArray tracks, int currentTrack) {
                controller.onAudioTrackChanged(providerId, tracks, currentTrack);
            }

            @Override
            public void onSubtitlesTracks(String providerId, JSONArray tracks, int currentTrack) {
                controller.onSubtitlesTracks(providerId, tracks, currentTrack);
            }

            @Override
            public void onMetadata(String providerId, String metadata) {
                controller.sendEvent(providerId, metadata);
            }

            @Override
            public void reportError(String providerId, Exception error) {
                controller.reportError(providerId, error);
            }

            @Override
            public void setPlaybackStarted(boolean started) {
                if (started) {
                    controller.onStartTimers();
                }
            }

            @Override
            public void onProviderAttached() {
            }
        };
        playerProvider.setListener(listener);
        if (castProvider != null) {
            castProvider.setListener(listener);
        }
    }
}
