// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.JWPlayerView: it builds the SDK's web player controller, whose scripts wait for a licence, and resolves the app's licence key on setup; a refused key is reported to the error listeners and nothing loads or plays. Once licensed, it hands load, play, pause and seek to the native provider (JwPlayer over ExoPlayer) as the web player's script would, and reports them to its listeners. A tap asks the fullscreen handler to open the full player; no ads.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler;
import com.longtailvideo.jwplayer.player.ExoPlayerSettings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import ads.config.DoubleValue;
import ads.config.events.ConfigListener;
import ads.config.events.EventListener;
import ads.data.target.AdTargetEntry;
import app.player.bridge.JwPlayerController;
import app.player.bridge.PlayerControl;
import app.player.bridge.SdkUserAgent;
import co.thanos.ykzsw.R;
import jwplayer.licensing.Edition;
import jwplayer.licensing.LicenseInfo;
import jwplayer.settings.PlayerSettings;
import jwplayer.stats.StatsReporter;
import jwplayer.tracking.ConnectivityReporter;
import jwplayer.tracking.PlayerTracker;
import jwplayer.webview.EmptyPlayerInfo;
import jwplayer.webview.JsBridge;
import jwplayer.webview.JsPlayerControls;
import jwplayer.webview.PlayerController;
import jwplayer.webview.PlayerModel;
import jwplayer.webview.PlayerPlaceholder;
import jwplayer.webview.ScriptEventListener;
import jwplayer.webview.WebViewJsBridge;
import jwplayer.webview.WebViewPlayer;
import jwplayer.webview.bridge.AdEventsBridge;
import jwplayer.webview.bridge.PlayerEventsBridge;
import jwplayer.webview.preload.ResourcePreloader;
import jwplayer.webview.providers.ProviderRegistry;
import player.analytics.Analytics;
import player.config.Localization;
import player.config.PlayerConfig;
import player.core.JwPlayer;
import video.player.sdk.webview.presenter.FragmentPresenter;

public class JWPlayerView extends FrameLayout {
    private final Set<VideoPlayerEvents.OnPlayListener> playListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnPauseListener> pauseListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnCompleteListener> completeListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnErrorListener> errorListeners = new CopyOnWriteArraySet<>();
    /**
     * These five ad listener sets are filled but never read, so no ad event reaches them here,
     * unlike the SDK, which calls them as ads play.
     */
    private final Set<AdvertisingEvents.OnAdPlayListener> adPlayListeners = new CopyOnWriteArraySet<>();
    private final Set<AdvertisingEvents.OnAdPauseListener> adPauseListeners = new CopyOnWriteArraySet<>();
    private final Set<AdvertisingEvents.OnAdCompleteListener> adCompleteListeners = new CopyOnWriteArraySet<>();
    private final Set<AdvertisingEvents.OnAdSkippedListener> adSkippedListeners = new CopyOnWriteArraySet<>();
    private final Set<AdvertisingEvents.OnAdErrorListener> adErrorListeners = new CopyOnWriteArraySet<>();

    private final Set<EventListener> eventListeners = new CopyOnWriteArraySet<>();
    private final Set<ConfigListener> configListeners = new CopyOnWriteArraySet<>();
    private final JWFriendlyAdObstructions friendlyAdObstructions = new JWFriendlyAdObstructions();
    private final ExperimentalAPI experimentalAPI = new ExperimentalAPI();

    private PlayerConfig config;
    private AdTargetEntry item;
    private FullscreenHandler fullscreenHandler;
    private boolean fullscreen;
    private boolean playing;

    private static final String PROVIDER_ID = "jwplayer-local";
    private JwPlayerController playerHost;
    private JwPlayer provider;
    private PlayerEventsBridge playerEvents;
    private PlayerController controller;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes reach only the layout and the config starts empty; the SDK also reads
        // player settings, such as the file, from them.
        config = new PlayerConfig.Builder().build();
        createPlayer(context);
        setOnClickListener(v -> openPlayer());
    }

    public JWPlayerView(Context context, PlayerConfig config) {
        super(context);
        this.config = config;
        createPlayer(context);
        setup(config);
        setOnClickListener(v -> openPlayer());
    }

    /** The SDK's parts as its own setup wires them: the web player's page is child 0, the native provider plays. */
    private void createPlayer(Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        WebView webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FragmentPresenter eventHub = new FragmentPresenter();
        PlayerModel session = new PlayerModel(eventHub, config);
        playerHost = new JwPlayerController(context, this, handler, session, new ExoPlayerSettings(), eventHub, new HostCallbacks());
        provider = new JwPlayer(handler, playerHost, null, config, new app.player.core.fullscreen.FullscreenHandler(null),
                new ProviderCallbacks(), null, null);
        WebViewPlayer bridge = new WebViewPlayer(context, webView);
        WebViewJsBridge scriptRunner = new WebViewJsBridge(bridge, new JsPlayerControls(bridge));
        playerEvents = new PlayerEventsBridge();
        controller = new PlayerController(context, handler, webView, this, config, eventHub, session,
                new PlayerSettings(SdkUserAgent.buildUserAgent(context)), new Analytics(context.getPackageName(), "3.19.0"),
                new StatsReporter(), new ResourcePreloader(), new ConnectivityReporter(), null, new ScriptEventListener(),
                playerHost, new ProviderRegistry(provider, null), "", playerEvents, new AdEventsBridge(), new PlayerTracker(),
                new Localization(context), bridge, scriptRunner, new JsBridge(scriptRunner), new PlayerPlaceholder(),
                new EmptyPlayerInfo());
    }

    public PlayerController getController() {
        return controller;
    }

    /**
     * The web player resolves the licence key of the app's manifest (JW_LICENSE_KEY) on setup. A
     * key that resolves to an edition reaches the controller; any other is reported as a licence
     * error and the controller's scripts stay queued.
     */
    private void checkLicense() {
        LicenseInfo licence = LicenseInfo.resolve(licenseKey());
        if (licence.edition != Edition.INVALID) {
            playerEvents.listener.onPlanResolved(licence);
            return;
        }
        ErrorEvent error = new ErrorEvent(getContext().getString(R.string.license_error), null);
        for (VideoPlayerEvents.OnErrorListener listener : errorListeners) {
            listener.onError(error);
        }
    }

    /** The web player's config is set only once a licence has resolved. */
    private boolean licensed() {
        return controller.playerBridge.config != null;
    }

    private String licenseKey() {
        try {
            Bundle metaData = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("JW_LICENSE_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void openPlayer() {
        if (fullscreenHandler != null) {
            fullscreenHandler.onOpenPlayer();
        }
    }

    /** Takes the config; its file, if any, becomes the loaded item, and autostart starts it. */
    public void setup(PlayerConfig config) {
        this.config = config;
        controller.queueOrLoadMedia(config);
        checkLicense();
        if (config.getFile() != null) {
            load(new AdTargetEntry.Builder().file(config.getFile()).image(config.getImage()).build());
        } else if (config.getPlaylist() != null && !config.getPlaylist().isEmpty()) {
            // Only the first playlist entry is loaded; the SDK takes the whole list and can move
            // on to the next entry.
            load(config.getPlaylist().get(0));
        }
    }

    /** Replaces the current item: playback stops and the position returns to 0. */
    public void load(AdTargetEntry item) {
        stop();
        this.item = item;
        if (licensed() && item.getUrl() != null) {
            provider.load(PROVIDER_ID, item.getUrl(), null, item.getTitle(), null, false, -1f, false, 1.0f);
        }
        if (config != null && config.isAutostart()) {
            play();
        }
    }

    /** Does nothing without a loaded item or a licence, or while already playing. */
    public void play() {
        if (item == null || playing || !licensed()) {
            return;
        }
        playing = true;
        provider.play();
        for (VideoPlayerEvents.OnPlayListener listener : playListeners) {
            listener.onPlay(new PlayEvent());
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        provider.pause();
        for (VideoPlayerEvents.OnPauseListener listener : pauseListeners) {
            listener.onPause(new PauseEvent());
        }
    }

    /** Reports a playing item complete, then stops the provider. */
    public void stop() {
        // A playing item fires the complete listeners on stop, and so on every load that replaces
        // it; the SDK fires complete only when an item plays to its end.
        if (playing) {
            playing = false;
            for (VideoPlayerEvents.OnCompleteListener listener : completeListeners) {
                listener.onComplete(new CompleteEvent());
            }
        }
        provider.stop();
    }

    /** Position in seconds; negative values are clamped to 0. A paused player stays paused. */
    public void seek(double position) {
        if (!licensed()) {
            return;
        }
        provider.seek((float) Math.max(0, position));
        if (!playing) {
            provider.pause();
        }
    }

    public double getPosition() {
        return licensed() ? provider.getPosition() / 1000.0 : 0;
    }

    /** Tells the fullscreen handler about a change; setting the current value again does nothing. */
    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        if (fullscreenHandler != null) {
            if (fullscreen) {
                fullscreenHandler.onFullscreenEntered();
            } else {
                fullscreenHandler.onExitFullscreen();
            }
            fullscreenHandler.onFullscreenChanged(fullscreen);
        }
    }

    public void setFullscreenHandler(FullscreenHandler fullscreenHandler) {
        this.fullscreenHandler = fullscreenHandler;
    }

    /** Host lifecycle: pausing the host pauses playback. */
    public void onPause() {
        pause();
        if (fullscreenHandler != null) {
            fullscreenHandler.onPause();
        }
    }

    public void onDestroy() {
        stop();
        playerHost.onDestroy();
        if (fullscreenHandler != null) {
            fullscreenHandler.onDestroy();
        }
    }

    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener listener) {
        playListeners.add(listener);
    }

    public void addOnPauseListener(VideoPlayerEvents.OnPauseListener listener) {
        pauseListeners.add(listener);
    }

    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener listener) {
        completeListeners.add(listener);
    }

    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addOnAdPlayListener(AdvertisingEvents.OnAdPlayListener listener) {
        adPlayListeners.add(listener);
    }

    public void addOnAdPauseListener(AdvertisingEvents.OnAdPauseListener listener) {
        adPauseListeners.add(listener);
    }

    public void addOnAdCompleteListener(AdvertisingEvents.OnAdCompleteListener listener) {
        adCompleteListeners.add(listener);
    }

    public void addOnAdSkippedListener(AdvertisingEvents.OnAdSkippedListener listener) {
        adSkippedListeners.add(listener);
    }

    public void addOnAdErrorListener(AdvertisingEvents.OnAdErrorListener listener) {
        adErrorListeners.add(listener);
    }

    public JWFriendlyAdObstructions getJWFriendlyAdObstructions() {
        return friendlyAdObstructions;
    }

    public ExperimentalAPI getExperimentalAPI() {
        return experimentalAPI;
    }

    public void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    public void addConfigListener(ConfigListener listener) {
        configListeners.add(listener);
    }

    /** A new size is reported to the config listeners as the width-to-height ratio. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0) {
            for (ConfigListener listener : configListeners) {
                listener.onConfigChanged(new DoubleValue((double) w / h));
            }
        }
    }

    private static final class ProviderCallbacks implements JwPlayer.PlayerCallbacks {
        /**
         * Empty, so an item that plays to its end fires no complete event and playing stays true,
         * leaving play a no-op until pause or stop; the SDK reports the end.
         */
        @Override
        public void onEnd() {
        }

        /**
         * Empty, so playback errors never reach the error listeners; only a refused licence does
         * here, while the SDK reports playback errors too.
         */
        @Override
        public void onError(Exception exc) {
        }

        @Override
        public void onReady() {
        }
    }

    private static final class HostCallbacks implements JwPlayerController.PlayerCallbacks {
        @Override
        public void onAttached() {
        }

        @Override
        public void onPlayerChanged(PlayerControl player) {
        }

        @Override
        public void onReleased(boolean x) {
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onPreparing() {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }
    }
}
