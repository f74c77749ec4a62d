/*
 * Builds and owns one ExoPlayer instance at a time for a media URL, picking a SmoothStreaming,
 * DASH, HLS or progressive source and wiring DRM, analytics and event listeners into it. Subtitles
 * are drawn in a SubtitleView added to the player view. A caller first hands in the session view
 * through attachSession and then calls preparePlayer2; release must run before any further
 * prepare, and onDestroy stops later prepares for good. Subtitle view work is posted to the shared
 * handler, so it runs in posting order. Lifecycle steps are reported through PlayerCallbacks, and
 * a change in audio capabilities tears the player down and prepares it again.
 */
package app.player.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.player.ExoPlayerSettings;

import ads.config.LayoutState;
import ads.config.PlayerEvent;
import ads.config.events.LayoutChangeListener;
import ads.config.events.EventListener;
import ads.data.target.AdTargetEntry;
import ads.targeting.AdTargetValue;
import app.util.ColorParser;
import jwplayer.webview.PlayerModel;
import jwplayer.webview.PlayerView2;
import jwplayer.webview.QualityListener;
import video.player.sdk.webview.presenter.FragmentPresenter;
import player.config.Captions;
import player.config.PlayerConfig;
import player.events.SubtitleListener;
import player.events.PlayerCallback;
import player.events.PlayerStateListener;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.Map;

public class JwPlayerController implements AudioCapabilitiesReceiver.Listener, QualityListener, SubtitleListener, PlayerStateListener, PlayerHost, LayoutChangeListener, EventListener {

    /**
     * Shared by every instance and accepts cookies only from the server that set them. The
     * constructor installs it as the process-wide default cookie handler, which
     * HttpURLConnection-based media requests consult.
     */
    public static final CookieManager cookieManager = new CookieManager();

    /**
     * Runs all subtitle view work, and is also the handler on which media source and DRM events
     * reach the logger.
     */
    public final Handler handler;
    public final JWPlayerView playerView;
    public final Context context;
    /**
     * Audio capability receiver, registered and unregistered only through setAttached.
     */
    public final AudioCapabilitiesReceiver sessionManager;
    /**
     * Source of the playlist used for DRM matching and of the cross-protocol redirect flag.
     */
    public final PlayerModel settings;

    /**
     * Set from layout changes; when false, onQualityChanged divides the subtitle bottom padding by
     * eight.
     */
    public boolean fullscreen;
    public PlayerCallback listener;
    public AnalyticsListener trackListener;
    /**
     * True while sessionManager is registered; setAttached compares against it so it acts only on
     * transitions.
     */
    public boolean attached;
    public PlayerView2 sessionOwner;
    /**
     * Set by onDestroy; once true, preparePlayer2 no longer builds players.
     */
    public boolean released;
    public PlayerCallbacks callbacks;
    public SubtitleView subtitleView;
    /**
     * Supplies the load control and the HLS chunkless preparation flag.
     */
    public ExoPlayerSettings exoSettings;
    /**
     * The current player, or null when none is prepared; preparePlayer2 throws rather than build a
     * second one while this is set.
     */
    public PlayerControl player;
    /**
     * Kept with headers so onAudioCapabilitiesChanged can rebuild the same stream; release clears
     * it.
     */
    public String currentUrl;
    public Map<String, String> headers;

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Registers the audio capability receiver at once through setAttached, so capability changes
     * are heard even before a player exists.
     */
    public JwPlayerController(Context context, JWPlayerView playerView, Handler handler, PlayerModel settings, ExoPlayerSettings settings1, FragmentPresenter fragmentPresenter, PlayerCallbacks callbacks) {
        this.context = context;
        this.playerView = playerView;
        this.handler = handler;
        this.settings = settings;
        this.callbacks = callbacks;
        exoSettings = settings1;
        sessionManager = new AudioCapabilitiesReceiver(context, this);
        setAttached(true);
        // The default is replaced only when it is not already this shared manager, so every
        // instance keeps the same cookie store.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        fragmentPresenter.register(this);
    }

    /**
     * Builds a Widevine session manager for the key callback and routes its events to the logger
     * on the handler. A Throwable from creation leaves the result null, and that null goes
     * straight to the player factory. A Throwable from addListener returns the manager without the
     * listener.
     */
    public static DrmSessionManager<FrameworkMediaCrypto> createDrmManager(MediaDrmCallback drmCallback, Handler handler, PlaybackEventLogger listener) {
        DefaultDrmSessionManager<FrameworkMediaCrypto> drmManager = null;
        try {
            drmManager = DefaultDrmSessionManager.newWidevineInstance(drmCallback, null);
            drmManager.addListener(handler, listener);
        } catch (Throwable e) {
            // ignored
        }
        return drmManager;
    }

    /**
     * Runs on the handler. It does nothing until addSubtitleView has created the view, and calls
     * addSafeRegionCallback before each cue update.
     */
    private void deliverCues(List list) {
        if (subtitleView != null) {
            sessionOwner.addSafeRegionCallback(this);
            subtitleView.setCues(list);
        }
    }

    /**
     * Runs on the handler, posted from preparePlayer2 while no view exists. It inserts a
     * full-size, centred view at child index 1, just after the first child, so it draws over that
     * child.
     */
    private void addSubtitleView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        subtitleView = new SubtitleView(context);
        subtitleView.setLayoutParams(layoutParams);
        playerView.addView(subtitleView, 1);
    }

    @Override
    public final void notifyStarted() {
        callbacks.onStarted();
    }

    @Override
    public final void notifyPaused() {
        callbacks.onPaused();
    }

    /**
     * Returns the current player unchanged once released is set. Otherwise it builds the pipeline
     * in order: DRM callback, adaptive track selector, data source by URI, media source by content
     * type, then the player, then volume, play state, seek, listeners and callbacks. contentType
     * follows this class's numbering: -1 infer, 0 SmoothStreaming, 1 DASH, 2 HLS, 3 progressive.
     * Any other value throws.
     */
    @Override
    public final PlayerControl preparePlayer2(String currentUrl, boolean playWhenReady, long startPosition, boolean notifyCallback, int contentType, Map<String, String> headers, float volumeLevel) {
        if (!released) {
            StringBuilder stringBuilder;
            int ordinal;
            MediaDrmCallback drmCallback;
            DataSource.Factory dataSourceFactory;
            Uri parse;
            stringBuilder = new StringBuilder();
            stringBuilder.append("preparePlayer() - media url: ");
            stringBuilder.append(currentUrl);
            stringBuilder.append(" callback - ");
            stringBuilder.append(notifyCallback);
            // Callers must release first; onAudioCapabilitiesChanged does so before calling back
            // in here.
            if (player != null) {
                throw new IllegalStateException("There is still an active player for this MediaPlayerController!");
            }
            this.currentUrl = currentUrl;
            this.headers = headers;
            callbacks.onPreparing();
            // The view is created on the handler, and the postCues(null) near the end is posted
            // after this, so the cue clearing runs once the view exists.
            if (subtitleView == null) {
                handler.post(JwPlayerController.this::addSubtitleView);

            }
            // Null when no playlist entry matches the URL; it is still passed on to
            // createDrmManager.
            drmCallback = createDrmCallback(currentUrl);
            boolean allowCrossProtocol = settings.config.isAllowCrossProtocolRedirects();
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
            PlaybackEventLogger eventListener = new PlaybackEventLogger(trackSelector);
            Context context = this.context;
            parse = Uri.parse(currentUrl);
            boolean chunkLessPreparationEnabled = exoSettings.isChunkLessPreparationEnabled();
            Handler handler = this.handler;
            // Util.inferContentType numbers DASH 0 and SmoothStreaming 1, the reverse of this
            // method's numbering, so those two are swapped. For example, an .mpd URL infers 0 and
            // becomes 1, taking the DASH branch. Anything unrecognised becomes 3, progressive.
            if (contentType == -1) {
                ordinal = Util.inferContentType(parse);
                switch (ordinal) {
                    case 0:
                        contentType = 1;
                        break;
                    case 1:
                        contentType = 0;
                        break;
                    case 2:
                        contentType = 2;
                        break;
                    default:
                        contentType = 3;
                        break;
                }
            }

            // URLs for bundled assets read from the app's assets. Everything else goes through the
            // HTTP-capable factory, which carries the request headers and the bandwidth meter.
            if (parse.toString().startsWith("asset:///")) {
                dataSourceFactory = new AssetDataSourceFactory(context);
            } else {
                dataSourceFactory = DataSourceFactories.createDataSourceFactory(context, headers, bandwidthMeter, allowCrossProtocol);
            }
            MediaSource mediaSource;
            switch (contentType) {
                // For SmoothStreaming and DASH, chunks load through dataSourceFactory while the
                // manifest uses a second factory with no bandwidth meter, so manifest fetches do
                // not feed the bandwidth estimate.
                case 0:
                    mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
                            DataSourceFactories.createDataSourceFactory(context, headers, null, allowCrossProtocol)).createMediaSource(parse);
                    break;
                case 1:
                    mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                            DataSourceFactories.createDataSourceFactory(context, headers, null, allowCrossProtocol)).createMediaSource(parse);
                    break;
                case 2:
                    // Chunkless preparation lets HLS learn its tracks from the playlist without
                    // loading media chunks when the playlist declares them.
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(chunkLessPreparationEnabled).createMediaSource(parse);
                    break;
                case 3:
                    mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).setExtractorsFactory(new DefaultExtractorsFactory()).createMediaSource(parse);
                    break;
                default:
                    throw new IllegalStateException("Unsupported type: " + contentType);
            }
            // The same logger also receives DRM events and metadata, so one object sees all three
            // streams.
            mediaSource.addEventListener(handler, eventListener);
            LoadControl loadControl = exoSettings.getLoadControl();
            DrmSessionManager<FrameworkMediaCrypto> drmManager = createDrmManager(drmCallback, this.handler, eventListener);
            SimpleExoPlayer exoPlayer = ExoPlayerFactory.newSimpleInstance(
                    context, new DefaultRenderersFactory(context),
                    trackSelector,
                    loadControl,
                    drmManager);
            exoPlayer.prepare(mediaSource);
            PlayerEventDispatcher dispatcher = new PlayerEventDispatcher(exoPlayer, eventListener);
            // The dispatcher subscribes to exoPlayer's player, text, video and metadata events;
            // the control wraps the player, the dispatcher and the track selector.
            player = new ExoPlayerControl(exoPlayer, dispatcher, trackSelector);


            callbacks.onPlayerChanged(player);
            callbacks.onAttached();
            player.setVolume(volumeLevel);
            player.setPlayWhenReady(playWhenReady);
            player.getListeners().addStateListener(this);
            player.getListeners().addAudioListener(this);
            // A track listener set before this prepare is attached to the new player here;
            // setTrackListener handles the case of a live player.
            if (trackListener != null) {
                player.getListeners().applyAudioAttributes(trackListener);
            }

            // A start position of zero or less never seeks, and play is called only when there is
            // no seek and playWhenReady is true.
            if (startPosition > 0L) {
                player.seekTo(startPosition);
            } else if (playWhenReady) {
                player.play();
            }
            callbacks.onPrepared();
            player.prepare();
            // sessionOwner must already be set through attachSession, since it is used here
            // without a null check.
            sessionOwner.getApiBridge().addHandler(this);
            // Clears any cues left on screen from the previous player.
            postCues(null);
            // The external callback learns of the new player only when notifyCallback is true; the
            // audio capability rebuild passes true.
            if (listener != null && notifyCallback) {
                listener.attachPlayer(player);
            }
        }
        return player;
    }

    /**
     * Does nothing until the subtitle view exists, so a call made before the posted
     * addSubtitleView runs has no effect. Each color is the configured color with an alpha made
     * from a percentage. For example, 75 gives 75 * 255 / 100 = 191, so a parsed font color of
     * 0x336699 becomes 0xBF336699. ColorParser gets the default style's color, with its alpha
     * masked off, as the fallback.
     */
    @Override
    public final void applyCaptionStyle(PlayerConfig playerConfig) {
        if (subtitleView == null) {
            return;
        }
        Captions captions = playerConfig.getCaptions();

        // A config without captions gets default captions built and stored back into it, so later
        // calls find them there.
        if (captions == null) {
            Captions.CaptionsTypedArrayBuilder captionsBuilder = new Captions.CaptionsTypedArrayBuilder();
            captions = captionsBuilder.build();
            playerConfig.setCaptions(captions);
        }

        // roll the captions settings into a style compliant with the CaptionStyle api
        String edgeStyle = captions.getEdgeStyle();
        String windowColor = captions.getWindowColor();
        String backgroundColor = captions.getBackgroundColor();
        String fontColor = captions.getFontColor();
        int backgroundAlpha = captions.getBackgroundOpacity();
        int windowAlpha = captions.getWindowOpacity();
        int fontAlpha = captions.getFontOpacity();

        // the default style, used for fallback colors, edge type, edge color and typeface
        CaptionStyleCompat captionStyle = CaptionStyleCompat.DEFAULT;

        // final font color, built from the configured color and opacity
        int color;

        // build font color from the configured color; the default style's color is the fallback

        color = captionStyle.foregroundColor & 0x00ffffff;

        int parsed_alpha = fontAlpha * 255 / 100;
        int parsed_color = ColorParser.parseColor(fontColor, color);
        color = ((parsed_alpha << 24) | parsed_color);

        // build BackgroundColor
        final int backgroundColor_fallback = captionStyle.backgroundColor & 0x00ffffff;
        int backgroundColor_alpha = backgroundAlpha * 255 / 100;
        int backgroundColor_color = ColorParser.parseColor(backgroundColor, backgroundColor_fallback);
        final int finalBackgroundColor = ((backgroundColor_alpha << 24) | backgroundColor_color);

        // build WindowColor
        final int windowColor_fallback = captionStyle.windowColor & 0x00ffffff;
        int windowColor_alpha = windowAlpha * 255 / 100;
        int windowColor_color = ColorParser.parseColor(windowColor, windowColor_fallback);
        final int finalWindowColor = ((windowColor_alpha << 24) | windowColor_color);

        // "uniform" and "none" map to edge type 0, "dropshadow" to 2; anything else keeps the default edge type
        int edgeType = captionStyle.edgeType;
        switch (edgeStyle) {
            case "uniform":
            case "none":
                edgeType = 0;
                break;
            case "dropshadow":
                edgeType = 2;
                break;
            default:
                break;
        }

        // The edge color joins the default's low 24 bits with its top byte, which gives back the
        // default edge color unchanged; the typeface also comes from the default style.
        int edgeColor = captionStyle.edgeColor;
        captionStyle = new CaptionStyleCompat(color, finalBackgroundColor, finalWindowColor, edgeType,
                0xffffff & edgeColor | edgeColor >>> 24 << 24, captionStyle.typeface);
        subtitleView.setStyle(captionStyle);

        // The font size is applied in density-independent pixels as a fixed size, not scaled with
        // the view.
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, captions.getFontSize());
    }

    @Override
    public final void onResume() {
        setAttached(true);
    }

    @Override
    public final void setCallback(PlayerCallback callback) {
        listener = callback;
    }

    /**
     * Scans the playlist in order and returns an adapter for the first entry whose URL equals url,
     * ignoring case, checking the entry's URL before its target values. Returns null when the
     * playlist is null or nothing matches.
     */
    public final MediaDrmCallback createDrmCallback(String url) {
        List<AdTargetEntry> sources = settings.config.getPlaylist();
        if (sources != null) {
            for (AdTargetEntry source : sources) {
                if (source.getUrl() != null && source.getUrl().equalsIgnoreCase(url)) {
                    return new DrmCallbackAdapter(source.getDrmProvider());
                }
                for (AdTargetValue targetValue : source.getTargets()) {
                    if (url.equalsIgnoreCase(targetValue.getValue())) {
                        return new DrmCallbackAdapter(source.getDrmProvider());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Always posts, so cues reach the view on the handler's thread; a null list is passed through
     * unchanged to setCues.
     */
    public final void postCues(List<Cue> list) {
        handler.post(() -> deliverCues(list));

    }

    /**
     * Must run before preparePlayer2 and onLayoutChanged, since both use sessionOwner directly.
     */
    @Override
    public final void attachSession(PlayerView2 playerView) {
        sessionOwner = playerView;
    }

    /**
     * Acts only on a change: it registers when switching to true and unregisters when switching to
     * false, so repeated calls with the same value do nothing.
     */
    public final void setAttached(boolean isAttached) {
        if (isAttached && !attached) {
            sessionManager.register();
            this.attached = true;
        } else if (!isAttached && attached) {
            sessionManager.unregister();
            this.attached = false;
        }
    }

    /**
     * Order matters: released is set first so no later prepare rebuilds the player, then the
     * receiver is unregistered and the player released.
     */
    @Override
    public final void onDestroy() {
        released = true;
        setAttached(false);
        release(true);
    }

    /**
     * Also works with no player. currentUrl is cleared and onReleased is reported every time, but
     * onPlayerChanged(null) fires only when a player existed, and the bridge handler is removed
     * whenever a session is attached.
     */
    @Override
    public final void release(boolean delayRelease) {
        currentUrl = null;
        if (player != null) {
            player.release();
            player = null;
            callbacks.onPlayerChanged(null);
        }
        if (sessionOwner != null) {
            sessionOwner.getApiBridge().removeHandler(this);
        }
        callbacks.onReleased(delayRelease);
    }

    /**
     * On a live player, this removes the old analytics listener and adds the new one; null only
     * detaches the old one. The field is stored either way, so preparePlayer2 attaches it to the
     * next player.
     */
    @Override
    public final void setTrackListener(AnalyticsListener trackListener) {
        if (player != null) {
            if (this.trackListener != null) {
                player.getListeners().applyAudioAttributesCopy(this.trackListener);
            }

            if (trackListener != null) {
                player.getListeners().applyAudioAttributes(trackListener);
            }
        }

        this.trackListener = trackListener;
    }

    /**
     * Sets the subtitle bottom padding from the two insets as a fraction of the view height. For a
     * 1000 px view with insets of 100 and 300, the fraction is 1 - 400 / 1000 = 0.6, divided by 8
     * to 0.075 when not fullscreen.
     */
    @Override
    public final void onQualityChanged(int topInset, int bottomInset) {
        if (subtitleView != null) {
            float fractionalBottom = 1.0f - (topInset + bottomInset) / (float) subtitleView.getHeight();
            if (!fullscreen) {
                fractionalBottom /= 8.0f;
            }

            if (subtitleView != null) {
                subtitleView.setBottomPaddingFraction(fractionalBottom);
            }
        }
    }

    /**
     * State changes, readiness and errors reach this controller but are not acted on.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {

    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onError(Exception source) {
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        callbacks.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    /**
     * Shows cues only while the player reports ready; at any other time it posts null in place of
     * the cues.
     */
    @Override
    public final void onSubtitleCues(List<Cue> cues) {
        if (player != null && player.isReady()) {
            postCues(cues);
        } else {
            postCues(null);
        }
    }

    @Override
    public void onEvent(PlayerEvent event) {

    }

    /**
     * Stores fullscreen for the padding math in onQualityChanged and calls addSafeRegionCallback
     * again; sessionOwner must already be attached.
     */
    @Override
    public void onLayoutChanged(LayoutState layoutState) {
        fullscreen = layoutState.isFullscreen();
        sessionOwner.addSafeRegionCallback(this);
    }

    // audio capabilities changed: rebuild the player at the current position
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities capabilities) {
        if (player == null) {
            return;
        }
        // Play state, position and URL are read before release, because release nulls player and
        // currentUrl.
        boolean playWhenReady = player.getPlayWhenReady();
        long position = player.getPosition();
        String url = currentUrl;
        release(false);
        // Passing -1 makes the type be inferred again from the URL, and the volume is set to 1.0
        // regardless of the earlier level.
        preparePlayer2(url, playWhenReady, position, true, -1, headers, 1.0f);
    }

    /**
     * Lifecycle notifications, which preparePlayer2 sends in the order onPreparing,
     * onPlayerChanged, onAttached, onPrepared. Release sends onPlayerChanged(null) when a player
     * existed, then onReleased.
     */
    public interface PlayerCallbacks {
        void onAttached();

        void onPlayerChanged(PlayerControl player);

        /**
         * Receives release's flag: true from onDestroy, false from the audio capability rebuild.
         */
        void onReleased(boolean x);

        void onPrepared();

        void onStarted();

        void onPaused();

        void onPreparing();

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    }
}
