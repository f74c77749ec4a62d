/*
 * Coordinates a WebView-hosted web player with native playback providers, IMA and FreeWheel ad
 * controllers, asset preloading and connectivity reporting. A media config enters through
 * queueOrLoadMedia, which holds it until onPlayerReady. applyMedia then resets providers and ads,
 * prepares the ad path the config selects, preloads assets and builds a playerInstance.setup
 * script. Scripts run before the license config arrives go to the bridge's pending queue:
 * onPlanResolved dispatches its current entry, and onStartPlayback dispatches and clears its list.
 * Provider callbacks are forwarded to the page as JavaScript events, and switching between local
 * and cast providers reconfigures the script runner and releases ads.
 */
package jwplayer.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.gms.cast.framework.CastSession;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.freewheel.FwController;
import com.longtailvideo.jwplayer.media.ads.ImaAdvertising;
import com.longtailvideo.jwplayer.media.ads.ImaVMAPAdvertising;

import jwplayer.Strings;
import jwplayer.ads.freewheel.config.FreewheelConfig;
import player.config.Localization;
import player.config.Logo;
import player.config.PlayerConfig;
import player.config.Skin;
import jwplayer.errors.ErrorType;
import ads.config.EmptyTargets;
import jwplayer.events.PlayerMessage;
import jwplayer.events.listeners.MessageListener;
import jwplayer.events.listeners.TargetsListener;
import app.player.bridge.PlayerHost;
import jwplayer.licensing.LicenseInfo;
import video.player.sdk.bridge.validation.EventArg;
import jwplayer.licensing.scripts.ScriptMessages;
import ads.data.network.AdNetwork;
import player.media.ads.AdConfig;
import player.media.ads.AdFormat;
import ads.data.target.AdTargetEntry;
import jwplayer.settings.PlayerSettings;
import jwplayer.stats.StatsReporter;
import jwplayer.tasks.AdClients;
import jwplayer.tasks.AdsEligibilityTask;
import player.analytics.Analytics;
import jwplayer.tracking.ApplicationComponent;
import jwplayer.tracking.ConnectionMonitor;
import jwplayer.tracking.ConnectivityReporter;
import jwplayer.tracking.PlayerTracker;
import jwplayer.utils.Feature;
import jwplayer.utils.PlaylistValidator;
import jwplayer.utils.ScreenInfo;
import jwplayer.utils.Urls;
import jwplayer.utils.WebViews;
import jwplayer.webview.bridge.AdEventsBridge;
import video.player.sdk.webview.presenter.FragmentPresenter;
import jwplayer.webview.bridge.PlayerEventsBridge;
import jwplayer.webview.preload.ResourcePreloader;
import player.core.BasePlayer;
import player.core.JwPlayer;
import jwplayer.webview.providers.ProviderRegistry;
import jwplayer.webview.providers.ProviderType;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several listener interfaces, so the constructor can register this one object with the
 * connectivity reporter, cast manager, script listener, both event bridges, provider registry and
 * error mapper, and all their callbacks land here.
 */
public final class PlayerController implements ApplicationComponent.Listener, PlayerEventsBridge.Listener, PlayerView2,
        AdsEligibilityTask.Listener, TargetsListener, MessageListener {
    /**
     * Set when an ad eligibility check is requested before a license config exists; onPlanResolved
     * then starts the check and clears the flag.
     */
    public boolean pendingSetup;
    /**
     * Becomes true once setAdsAllowed has run, after which loadAdsIfReady no longer starts
     * eligibility tasks.
     */
    public boolean ready;
    /**
     * Callbacks waiting for a safe region result. Each result goes to the oldest callback, which
     * is then removed, so results pair with requests in the order they were added.
     */
    public final LinkedList<QualityListener> safeRegionCallbacks = new LinkedList<>();
    public final Handler mainHandler;
    public final WebView webView;
    public final ConnectivityReporter connectivityReporter;
    public final Localization localization;
    public final PlayerModel playerSession;
    public final FragmentPresenter errorMapper;
    public final jwplayer.webview.PlayerHost scriptRunner;
    public final PlayerSettings settings;
    public StatsReporter statsReporter;
    /**
     * Current media config; applyMedia replaces it and rewrites its playlist entries before
     * serializing it into the setup script.
     */
    public PlayerConfig playlist;
    public PlayerTracker analytics;
    public boolean setupDone;
    /**
     * Set by createImaAdsController and set back to null by releaseImaAds.
     */
    public com.longtailvideo.jwplayer.ads.AdsController imaAdsController;
    public FwController freewheelController;
    /**
     * A config that arrived before the provider reported ready; onPlayerReady loads it and then
     * clears this field.
     */
    public PlayerConfig pendingPlaylist;
    /**
     * Created on the first onStartPlayback and reused afterwards.
     */
    public ConnectionMonitor connectionMonitor;
    /**
     * False until onPlayerReady; decides whether queueOrLoadMedia applies a config at once or
     * holds it.
     */
    public boolean providerReady;
    public final Context context;

    public ProviderRegistry providerRegistry;

    public final Analytics playerConfig;
    public final JsBridge eventDispatcher;

    /**
     * Starts true; when setAdsAllowed turns it off, both ad loaders skip creating controllers.
     */
    public boolean adsAllowed = true;

    /**
     * Script text appended directly after the setup call in applyMedia.
     */
    public String extraScript;

    public final WebViewPlayer playerBridge;
    public final JWPlayerView playerView;
    public PlayerHost adsProvider;

    public PlayerPlaceholder streamSettings;
    public final PlayerInfo fwSettings;

    public ResourcePreloader resourcePreloader;
    public com.longtailvideo.jwplayer.cast.CastManager castManager;
    /**
     * Reset to false on every applyMedia.
     */
    public boolean mediaLoaded;

    /**
     * Stores the collaborators, registers itself as their listener, picks the starting provider
     * and loads any initial media. The cast provider is chosen only when a cast manager exists and
     * its current session is connected; otherwise the local player provider is used.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public PlayerController(Context context, Handler handler, WebView webView, JWPlayerView jwpv,
                            PlayerConfig quirkyConfig, FragmentPresenter errorMapper, PlayerModel playerSession,
                            PlayerSettings settings, Analytics playerConfig, StatsReporter fwImaHelper,
                            ResourcePreloader resourcePreloader, ConnectivityReporter connectivityReporter,
                            com.longtailvideo.jwplayer.cast.CastManager castMgr,
                            ScriptEventListener scriptEventListener, PlayerHost playerProxy,
                            ProviderRegistry providerRegistry,
                            String lelScript,
                            PlayerEventsBridge fragment, AdEventsBridge ads, PlayerTracker analytics,
                            Localization localization,
                            WebViewPlayer bridge, WebViewJsBridge scriptRunner, JsBridge eventDispatcher,
                            PlayerPlaceholder streamFactory, PlayerInfo fwSettings) {
        this.context = context;
        this.mainHandler = handler;
        this.webView = webView;
        this.playerView = jwpv;
        this.playlist = quirkyConfig;
        this.errorMapper = errorMapper;
        this.playerSession = playerSession;
        this.settings = settings;
        this.playerConfig = playerConfig;
        this.statsReporter = fwImaHelper;
        this.resourcePreloader = resourcePreloader;
        this.connectivityReporter = connectivityReporter;
        this.castManager = castMgr;
        this.adsProvider = playerProxy;
        this.providerRegistry = providerRegistry;
        this.extraScript = lelScript;
        this.analytics = analytics;
        this.localization = localization;
        this.playerBridge = bridge;
        this.scriptRunner = scriptRunner;
        this.eventDispatcher = eventDispatcher;
        this.streamSettings = streamFactory;
        this.fwSettings = fwSettings;

        connectivityReporter.listener = this;
        if (castMgr != null) {
            castMgr.listener = this;
        }
        scriptEventListener.owner = this;
        playerProxy.attachSession(this);
        fragment.listener = this;
        ads.listener = this;

        providerRegistry.setListener(this);  // register listener

        // Set initial provider based on cast state
        boolean castConnected = false;
        if (castMgr != null) {
            CastSession currentCastSession = castMgr.castContext.getSessionManager().getCurrentCastSession();
            castConnected = currentCastSession != null && currentCastSession.isConnected();
        }
        setProvider(castConnected ? ProviderType.CAST_PROVIDER : ProviderType.PLAYER_PROVIDER);

        errorMapper.attach(this);
        errorMapper.setListener(this);

        // Only configs that name a file or a playlist are loaded. Because providerReady is still
        // false here unless onPlayerReady has already fired, the config normally waits in
        // pendingPlaylist.
        if (quirkyConfig.getFile() != null || quirkyConfig.getPlaylist() != null) {
            queueOrLoadMedia(quirkyConfig);
        }
    }

    /**
     * Takes the IMA SDK settings from IMA or IMA VMAP advertising when they supply some, and
     * otherwise creates fresh settings from the SDK factory. In every case, automatic playback of
     * ad breaks is switched on before returning, overriding the value the config held.
     */
    public static ImaSdkSettings buildImaSettings(PlayerConfig config) {
        ImaSdkSettings settings = null;
        AdConfig advertising = config.getAdvertising();
        if (advertising != null) {
            if (advertising instanceof ImaAdvertising) {
                settings = ((ImaAdvertising) advertising).getImaSdkSettings();
            } else if (advertising instanceof ImaVMAPAdvertising) {
                settings = ((ImaVMAPAdvertising) advertising).getImaSdkSettings();
            }
        }
        if (settings == null) settings = ImaSdkFactory.getInstance().createImaSdkSettings();
        settings.setAutoPlayAdBreaks(true);
        return settings;
    }

    /**
     * Both checks must pass: the advertising object must be a FreeWheel config and its client must
     * be the FW format. A null advertising fails the instanceof test and yields false.
     */
    public static boolean isFreewheelMedia(PlayerConfig config) {
        AdConfig advertising = config.getAdvertising();
        return advertising instanceof FreewheelConfig && advertising.getClient() == AdFormat.FW;
    }

    /**
     * Stores the resolved license config on the bridge, so runScript dispatches directly from now
     * on. If loadAdsIfReady asked for an eligibility check earlier, the check starts now with the
     * license payload. The single script held in the queue's current slot is then dispatched and
     * cleared. Console notices are logged, one of them only for the three listed editions.
     */
    @Override
    public final void onPlanResolved(LicenseInfo config) {
        playerBridge.config = config;
        if (pendingSetup) {
            new AdsEligibilityTask(this, config.payload).execute(new Void[0]);
            pendingSetup = false;
        }
        // Flush the script that was waiting for the license
        PendingQueue queue = playerBridge.pendingQueue;
        PendingEvent pending = queue.current;
        if (pending != null) {
            queue.owner.dispatch(pending.eventName, pending.sticky, false, pending.args);
            queue.current = null;
        }
        if (Arrays.asList("FREE", "PLATINUM", "PREMIUM").contains(config.edition.name())) {
            Log.e("Important", context.getResources().getString(Strings.eos_console_message));
        }
        Log.e("Important", context.getResources().getString(Strings.amazon_sdk_notice));
    }

    /**
     * Switches the player over to the cast provider.
     */
    public final void switchToCast() {
        BasePlayer castPlayer = this.providerRegistry.getProvider(ProviderType.CAST_PROVIDER);
        // No cast provider means the cast context was not set up, so this fails at once with an
        // IllegalStateException instead of continuing without a provider.
        if (castPlayer == null) {
            throw new IllegalStateException("CastContext has not been initialized in the correct way! " + "Please see the developer guide on how to initialize the CastContext.");
        }
        // The cast provider takes the local provider's id when it has none, so
        // getCurrentProviderId returns the same id before and after the switch.
        if (castPlayer.getProviderId() == null) {
            castPlayer.setProviderId(this.providerRegistry.getProvider(ProviderType.PLAYER_PROVIDER).getProviderId());
        }
        notifyCastState();
        // With the page player no longer in charge, the script runner is unmuted, deactivated,
        // kept from autoplaying and closed, and both ad controllers are released; the ad loaders
        // also refuse to run while casting.
        this.scriptRunner.setMuted(false);
        scriptRunner.setActive(false);
        scriptRunner.setAutoplay(false);
        scriptRunner.close();
        releaseImaAds();
        releaseFreewheel();
    }


    /**
     * Starts the ad eligibility task only when the license config is known and no answer has
     * arrived yet. Without a license config it sets pendingSetup, so onPlanResolved starts the
     * task later; once ready is true, repeat calls do nothing.
     */
    public final void loadAdsIfReady() {
        if (playerBridge.config == null || ready) {
            if (playerBridge.config == null) {
                pendingSetup = true;
            }
            return;
        }
        new AdsEligibilityTask(this, playerBridge.config.payload).execute(new Void[0]);
    }

    /**
     * Reads the id of whichever provider is current; the registry must hold a provider for that
     * type.
     */
    public final String getCurrentProviderId() {
        ProviderRegistry provider = this.providerRegistry;
        ProviderType type = provider.currentProvider;
        return provider.getProvider(type).getProviderId();
    }

    /*
     * Loads the configuration now, or keeps it until the player is ready
     */
    public final void queueOrLoadMedia(PlayerConfig config) {
        // A later config overwrites an earlier pending one, so only the newest config waits for
        // onPlayerReady.
        if (providerReady) applyMedia(config);
        else pendingPlaylist = config;
    }

    /**
     * Creates and loads the IMA controller only when the IMA feature is on, nothing is casting and
     * ads are allowed. Either way, the playlist is then replaced with entries whose ad schedules
     * are set to null, so the entries later serialized into the setup script have no ad schedule.
     * A null entry list leaves the playlist null.
     */
    public final void loadImaAds(PlayerConfig config, List<AdTargetEntry> entries) {
        if (Feature.IMA.isEnabled(true) && !providerRegistry.isCasting() && adsAllowed) {
            createImaAdsController();
            imaAdsController.load(config.getAdvertising(), entries, mainHandler);
            loadAdsIfReady();
        }
        LinkedList<AdTargetEntry> noAds = null;
        if (entries != null) {
            noAds = new LinkedList<>();
            for (AdTargetEntry entry : entries) {
                AdTargetEntry jsonable = new AdTargetEntry(entry);
                jsonable.setAdSchedule(null);
                noAds.add(jsonable);
            }
        }
        playlist.setPlaylist(noAds);
    }

    public final void addListener(ResourcePreloader.Listener listener) {
        resourcePreloader.listeners.add(listener);
    }

    /**
     * Allows autoplay only on the local provider, and only while neither the IMA nor the FreeWheel
     * controller reports an ad playing; a missing controller counts as not playing.
     */
    public final boolean isAutoplayAllowed() {
        if (providerRegistry.currentProvider == ProviderType.PLAYER_PROVIDER) {
            return !(imaAdsController != null && imaAdsController.isAdPlaying()) && !(freewheelController != null && freewheelController.isAdPlaying());
        }
        return false;
    }

    public final void removeListener(ResourcePreloader.Listener listener) {
        resourcePreloader.listeners.remove(listener);
    }

    /**
     * The ad and release methods below rely on this cast to JwPlayer and on the local provider
     * being registered.
     */
    public final JwPlayer getPlayerProvider() {
        return (JwPlayer) providerRegistry.getProvider(ProviderType.PLAYER_PROVIDER);
    }

    /**
     * Returns early when the FreeWheel feature is off, while casting, or when ads are not allowed.
     * The cast to FreewheelConfig holds because applyMedia calls this only after isFreewheelMedia
     * has passed. The controller is attached to the local provider's adController, which
     * releaseFreewheel clears.
     */
    public final void loadFreewheelAds(PlayerConfig config) {
        if (!Feature.FREEWHEEL.isEnabled(true)) return;

        if (providerRegistry.isCasting() || !adsAllowed) return;

        FreewheelConfig fwConfig = (FreewheelConfig) config.getAdvertising();
        JwPlayer p = getPlayerProvider();
        freewheelController = new FwController(fwConfig, playerView, this, errorMapper, p, adsProvider, mainHandler);
        p.adController = freewheelController;
    }

    /**
     * Script messages are derived from the config first. Then the view is shown, the bridge is
     * marked not ready, and providers, session and any ad controllers are reset, so nothing from
     * the previous media carries over. The ad path is picked next, followed by stats, provider
     * config, preloading and validation, and finally the setup script is built and run.
     */
    public final void applyMedia(PlayerConfig config) {
        EventArg[] messages = ScriptMessages.fromConfig(config);
        setViewVisible(true);
        playerBridge.playerReady = false;
        mediaLoaded = false;
        playlist = config;
        playerSession.config = config;
        providerRegistry.stop();
        playerSession.reset();
        if (imaAdsController != null) {
            releaseImaAds();
        }
        if (freewheelController != null) {
            releaseFreewheel();
        }

        // Entries are copied from the incoming config. The IMA branch passes them on and writes
        // back schedule-free versions, the FreeWheel branch leaves the config's playlist as it
        // was, and the plain branch stores the copies.
        List<AdTargetEntry> entries = AdTargetEntry.copyAll(config.getPlaylist());
        if (AdClients.matches(playlist, AdFormat.IMA)) {
            loadImaAds(config, entries);
        } else if (isFreewheelMedia(playlist)) {
            loadFreewheelAds(config);
        } else {
            playlist.setPlaylist(entries);
        }
        // Stats setup runs only on API 19 and later, and only when a reporter was supplied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatsReporter reporter = statsReporter;
            if (reporter != null) reporter.onSetup(config);
        }
        providerRegistry.setConfig(config);
        preloadAssets(playlist);
        PlaylistValidator.validate(playlist);

        String setupString;
        // On API 18 and earlier, an autostarting config is serialized from a separate PlayerConfig
        // with autostart set to false, so the setup JSON sent to the page has autostart off.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 && playlist.isAutostart()) {
            PlayerConfig realConfig = new PlayerConfig(playlist);

            realConfig.setAutostart(Boolean.FALSE);
            setupString = "playerInstance.setup(" + realConfig.toJsonString(playerConfig, localization) + ");";
        } else {
            setupString = "playerInstance.setup(" + playlist.toJsonString(playerConfig, localization) + ");";
        }
        // The final script is one string in this order: the setup call, extraScript, the VPAID
        // skip workaround registration, then the control bar visibility registration.
        String scriptMessage = setupString + extraScript;
        String skipWorkaround = scriptMessage + "vpaidAdSkipWorkaround.registerCallback();";
        scriptMessage= skipWorkaround + "controlBarVisibilityController.registerControlBarVisibilityCallback();";
        runScript(scriptMessage, messages);
    }

    /**
     * Records the new type first, so notifyCastState and switchToCast see it. For the local
     * provider, the script runner is destroyed, then muted, activated and set to autoplay. For the
     * cast type, switchToCast runs only when the Chromecast feature is enabled; otherwise the type
     * is recorded without any switch.
     */
    public final void setProvider(ProviderType type) {
        providerRegistry.currentProvider = type;
        if (type == ProviderType.PLAYER_PROVIDER) {
            notifyCastState();
            scriptRunner.destroy();
            scriptRunner.setMuted(true);
            scriptRunner.setActive(true);
            scriptRunner.setAutoplay(true);
            return;
        }
        if (Feature.CHROMECAST.isEnabled(false)) {
            switchToCast();
        }
    }

    public final void setAudioMuted(boolean muted) {
        scriptRunner.getControls().setMute2(muted);
    }

    public final void notifyCastState() {
        String providerId = getCurrentProviderId();
        boolean casting = providerRegistry.isCasting();
        // The data is built from the casting flag, for example { active: true } while casting.
        String result = String.format("{ active: %s }", casting);
        scriptRunner.getControls().trigger2("'cast'", result);

        // The script runner restarts only when casting; the dispatcher is told the current
        // provider id and flag in both cases.
        if (casting) scriptRunner.restart();
        eventDispatcher.notifyCastingChanged(providerId, casting);
    }

    /**
     * Preloads every valid ad tag URL in every playlist item's ad schedule; a null playlist or
     * schedule is skipped.
     */
    public final void preloadAdTags(PlayerConfig config) {
        if (config.getPlaylist() != null) {
            for (AdTargetEntry item : config.getPlaylist()) {
                if (item.getAdSchedule() != null) {

                    for (AdNetwork tag : item.getAdSchedule()) {
                        if (Urls.isValid(tag.getTag())) {
                            resourcePreloader.preload(tag.getTag());
                        }
                    }
                }
            }
        }
    }

    /**
     * Preloads the logo file only when it is non-null, non-empty and a valid URL.
     */
    public final void preloadLogo(PlayerConfig config) {
        String logoUrl = null;
        Logo logo = config.getLogo();
        if (logo != null) {
            logoUrl = logo.getFile();
        }
        if (logoUrl != null && !logoUrl.isEmpty() && Urls.isValid(logoUrl)) {
            resourcePreloader.preload(logoUrl);
        }
    }

    /**
     * Preloads the config's own image and then each playlist entry's image, each only when
     * non-null and valid.
     */
    public final void preloadThumbnails(PlayerConfig config) {
        String thumbnailUrl = config.getImage();

        if (thumbnailUrl != null && Urls.isValid(thumbnailUrl)) {
            resourcePreloader.preload(thumbnailUrl);
        }
        if (config.getPlaylist() != null) {
            for (AdTargetEntry entry : config.getPlaylist()) {
                thumbnailUrl = entry.getImage();

                if (thumbnailUrl != null && Urls.isValid(thumbnailUrl)) {
                    resourcePreloader.preload(thumbnailUrl);
                }
            }
        }
    }

    /**
     * Preloads the skin URL when a skin is set and its URL is valid.
     */
    public final void preloadIcons(PlayerConfig config) {
        String skinUrl = null;

        Skin skin = config.getSkin();
        if (skin != null) {
            skinUrl = skin.getUrl();
        }
        if (skinUrl != null && Urls.isValid(skinUrl)) {
            resourcePreloader.preload(skinUrl);
        }
    }

    /**
     * Called by applyMedia after the ad branch has already rewritten the playlist entries.
     */
    public final void preloadAssets(PlayerConfig config) {
        preloadAdTags(config);
        preloadLogo(config);
        preloadThumbnails(config);
        preloadIcons(config);
    }

    /**
     * Pauses the IMA ad only when a controller exists and reports an ad playing. The return value
     * tells callers whether an ad handled the action, so they can fall back to content.
     */
    public final boolean tryPauseImaAd() {
        if (imaAdsController != null && imaAdsController.isAdPlaying()) {
            imaAdsController.pauseAd();
            return true;
        }
        return false;
    }

    public final boolean tryResumeImaAd() {
        if (imaAdsController == null || !imaAdsController.isAdPlaying()) return false;
        imaAdsController.resumeAd();
        return true;
    }

    public final boolean tryPauseFreewheelAd() {
        if (freewheelController != null && freewheelController.isAdPlaying()) {
            freewheelController.pauseAd();
            return true;
        }
        return false;
    }

    /**
     * Resumes a FreeWheel ad through playAd, under the same playing check as the IMA version.
     */
    public final boolean tryResumeFreewheelAd() {
        if (freewheelController == null || !freewheelController.isAdPlaying()) {
            return false;
        }
        freewheelController.playAd();
        return true;
    }

    /**
     * Pauses the IMA ad if one is playing, otherwise the FreeWheel ad. Content is paused through
     * the script controls only when neither ad is playing; short-circuiting leaves FreeWheel alone
     * once IMA has handled the pause.
     */
    public final void resumeContentIfNoAd() {
        if (!(tryPauseImaAd() || tryPauseFreewheelAd())) {
            scriptRunner.getControls().pause2();
        }
    }

    /**
     * Clears the provider's adController even when no FreeWheel controller exists, so the provider
     * keeps no reference to a destroyed controller.
     */
    public final void releaseFreewheel() {
        getPlayerProvider().adController = null;
        if (freewheelController != null) {
            freewheelController.destroy();
            freewheelController = null;
        }
    }

    /**
     * Same pattern for IMA: the provider's castController, which createImaAdsController set to the
     * IMA controller, is cleared first, and then the controller is released and dropped.
     */
    public final void releaseImaAds() {
        JwPlayer jwPlayer = getPlayerProvider();
        jwPlayer.castController = null;
        if (imaAdsController != null) {
            imaAdsController.release();
            imaAdsController = null;
        }
    }

    /**
     * Builds the IMA controller from the current playlist's settings, a proxy around adsProvider,
     * and the view's ad container. A non-empty experimental obstruction list takes precedence and
     * logs a deprecation warning; otherwise the friendly obstruction list is used. The new
     * controller is stored both here and on the local provider.
     */
    public final void createImaAdsController() {
        JwPlayer p = getPlayerProvider();
        ImaSdkFactory factory = ImaSdkFactory.getInstance();
        ImaSdkSettings sdkSettings = buildImaSettings(playlist);
        com.longtailvideo.jwplayer.ads.AdPlayerProxy proxy = new com.longtailvideo.jwplayer.ads.AdPlayerProxy(adsProvider);
        List<View> obstructions = playerView.getJWFriendlyAdObstructions().getList();
        List adObstructions = playerView.getExperimentalAPI().obstructions;
        if (!adObstructions.isEmpty()) {
            Log.w("Experimental","Use of ExperimentalAPI is deprecated and will be removed in future versions of the SDK. Please use JWFriendlyAdObstructions API instead");
        } else {
            adObstructions = obstructions;
        }
        imaAdsController = new com.longtailvideo.jwplayer.ads.AdsController(context,factory,sdkSettings,proxy,playerView,
                new com.longtailvideo.jwplayer.ads.AdContainer(playerView),p,adsProvider,playerSession,this,errorMapper,analytics,adObstructions);
        p.castController = imaAdsController;
    }

    @Override
    public final void sendEvent(String type, String data) {
        eventDispatcher.host.notifyPlaylist(JsBridge.quote("metadata"), JsBridge.quote(type), data);
    }

    /**
     * Unwraps nested ExoPlaybackException layers until it reaches a cause that is not one, or one
     * with no cause, and maps that cause to an error type. Example: an ExoPlaybackException
     * wrapping an HttpDataSourceException maps to badConnection. The numeric code still comes from
     * the original error.
     */
    @Override
    public final void reportError(String type, Exception error) {
        Throwable cause = error;
        while (true) {
            // An ExoPlaybackException with no cause stops the loop and falls through to
            // technicalError.
            if (cause.getCause() == null || !(cause instanceof ExoPlaybackException)) {
                break;
            }
            Throwable next = cause.getCause();
            cause = next;
        }
        ErrorType errorType;
        if (cause instanceof UnrecognizedInputFormatException) {
            errorType = ErrorType.cantPlayVideo;
        } else if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
            // A decoder init failure with no decoder name maps to cantPlayVideo; one that has a
            // name maps to technicalError.
            boolean unsupported = ((MediaCodecRenderer.DecoderInitializationException) cause).decoderName == null;
            errorType = unsupported ? ErrorType.cantPlayVideo : ErrorType.technicalError;
        } else if (cause instanceof IllegalArgumentException) {
            errorType = ErrorType.cantLoadPlayer;
        } else if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
            errorType = ErrorType.cantPlayVideo;
        } else if (cause instanceof HttpDataSource.HttpDataSourceException) {
            errorType = ErrorType.badConnection;
        } else if (cause instanceof HlsPlaylistTracker.PlaylistStuckException) {
            errorType = ErrorType.liveStreamDown;
        } else if (cause instanceof MediaCodec.CryptoException) {
            errorType = ErrorType.protectedContent;
        } else {
            errorType = ErrorType.technicalError;
        }
        int code = errorMapper.getErrorCode(error);
        eventDispatcher.host.callEvent(JsBridge.quote("error"), JsBridge.quote(type),
                JsBridge.quote(errorType.name()), JsBridge.quote(String.valueOf(code)));
    }

    @Override
    public final void simulateTap() {
        int y = webView.getHeight() / 4;
        int x = webView.getWidth() / 4;
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();

        MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 1, MotionEvent.ACTION_UP, x, y, 0);

        webView.onTouchEvent(downEvent);
        webView.onTouchEvent(upEvent);

        downEvent.recycle();
        upEvent.recycle();
    }

    @Override
    public final void onMobileEvent(String message) {
        // Relays the message to the page as a 'mobile-sdk-lt' event.
        scriptRunner.getControls().trigger2("'mobile-sdk-lt'", message);
    }

    @Override
    public final void setVisible(boolean inline) {
        playlist.setControls(inline);
        playerSession.allowInline = inline;
        this.setControlsEnabled(inline);
    }

    @Override
    public final void setFullscreen(boolean full) {
        scriptRunner.getControls().setFullscreen2(full);
    }

    @Override
    public final PlayerModel getPlayerSessionState() {
        return playerSession;
    }

    @Override
    public final void addSafeRegionCallback(QualityListener callback) {
        safeRegionCallbacks.add(callback);
        WebViews.evaluate(webView, "SafeRegionHandler.onSafeRegion(JSON.stringify(playerInstance.getSafeRegion()));");
    }

    @Override
    public final void setAdsAllowed(boolean ads) {
        this.ready = true;
        this.adsAllowed = ads;
        if (!ads) {
            releaseImaAds();
        }
    }

    @Override
    public final BasePlayer resolveState(ProviderType providerType) {
        return providerRegistry.getProvider(providerType);
    }

    @Override
    public final void onItemLoaded(String providerId) {
        eventDispatcher.host.sendEvent(JsBridge.quote("itemLoaded"), JsBridge.quote(providerId));
    }

    @Override
    public final void onSubtitlesTrackChanged(String providerId, JSONArray tracks, int currentTrack) {
        eventDispatcher.callEvent("subtitlesTrackChanged", providerId, tracks, currentTrack);
    }

    @Override
    public final void onSubtitlesTracks(String providerId, JSONArray tracks, int currentTrack) {
        eventDispatcher.callEvent("subtitlesTracks", providerId, tracks, currentTrack);
    }

    @Override
    public final void onAudioTracks(String providerId, JSONArray tracks, int currentTrack) {
        eventDispatcher.callEvent("audioTracks", providerId, tracks, currentTrack);
    }

    @Override
    public final void onAudioTrackChanged(String providerId, JSONArray tracks, int currentTrack) {
        eventDispatcher.callEvent("audioTrackChanged", providerId, tracks, currentTrack);
    }

    @Override
    public final void onQualityChanged(String providerId, JSONArray tracks, int currentLevel) {
        eventDispatcher.callEvent("qualityChanged", providerId, tracks, currentLevel);
    }

    @Override
    public final void onQualityLevels(String providerId, JSONArray levels) {
        // Quality levels carry no current index, so 0 is sent in that slot.
        eventDispatcher.callEvent("qualityLevels", providerId, levels, 0);
    }

    @Override
    public final void onPlaybackRate(String providerId, float playbackRate) {
        eventDispatcher.host.notifyPlaylist(JsBridge.quote("playbackRateChanged"), JsBridge.quote(providerId),
                String.valueOf(playbackRate));
    }

    @Override
    public final void onSeekableRange(String providerId, double end) {
        eventDispatcher.host.callEvent(JsBridge.quote("seekableRangeChanged"), JsBridge.quote(providerId), "0.0",
                String.valueOf(end));
    }

    @Override
    public final void onStateChange(String providerId, PlayerState state) {
        eventDispatcher.host.notifyPlaylist(JsBridge.quote("stateChange"), JsBridge.quote(providerId),
                JsBridge.quote(state.toString()));
    }

    @Override
    public final void onPlayerReady(String providerId) {
        playerConfig.providerId = providerId;
        providerReady = true;
        if (pendingPlaylist != null) {
            queueOrLoadMedia(pendingPlaylist);
            pendingPlaylist = null;
        }
    }

    @Override
    public final void onSeeked(String providerId, double position) {
        eventDispatcher.host.notifyPlaylist(JsBridge.quote("seeked"), JsBridge.quote(providerId),
                String.valueOf(position));
    }

    @Override
    public final void onSafeRegionResult(String jsonSafeRegion) {
        if (safeRegionCallbacks.isEmpty()) return;
        try {
            JSONObject region = new JSONObject(jsonSafeRegion);
            float x = region.getInt("x");
            float y = region.getInt("y");
            float width = region.getInt("width");
            float height = region.getInt("height");

            Resources resources = context.getResources();
            // Converts dp to pixels. For example, at density 2.0 a y of 20 becomes
            // 40 px.
            x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics());
            y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics());
            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, resources.getDisplayMetrics());
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, resources.getDisplayMetrics());
            QualityListener listener = safeRegionCallbacks.poll();
            listener.onQualityChanged((int) y, (int) height);
        } catch (JSONException e) {
            Log.e("SAFEREGION", "Could not parse output of getSafeRegion().");
        }
    }

    @Override
    public final void onStartTimers() {
        String providerId = getCurrentProviderId();
        eventDispatcher.host.sendEvent(JsBridge.quote("startTimers"), JsBridge.quote(providerId));
    }

    @Override
    public final void onStartPlayback() {
        playerBridge.playerReady = true;
        setFullscreen(true);
        // Run the scripts that were queued before the player was ready
        PendingQueue queue = playerBridge.pendingQueue;
        for (PendingEvent queued : queue.queue) {
            queue.owner.dispatch(queued.eventName, queued.sticky, true, queued.args);
        }
        queue.queue.clear();
        // While casting, the page player stays unmuted, inactive and without autoplay, the same
        // settings switchToCast applies.
        if (providerRegistry.isCasting()) {
            scriptRunner.setMuted(false);
            scriptRunner.setActive(false);
            scriptRunner.setAutoplay(false);
        }
        // Screen info is read only when the context is an Activity.
        if (context instanceof Activity) {
            connectivityReporter.reportScreen(ScreenInfo.normalize(ScreenInfo.fromActivity((Activity) context)));
        }
        if (connectionMonitor == null) {
            connectionMonitor = new ConnectionMonitor(context, connectivityReporter);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
    Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Group the active network into none, other, mobile or wifi
        int type;
        if (networkInfo == null) {
            type = 0;
        } else {
            type = networkInfo.getType();
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    type = 2;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    type = 3;
                    break;
                default:
                    type = 1;
                    break;
            }
        }
        // Each group maps to a reported value: group 0 reports 1, group 1 reports 0, group 2
        // reports 3, and group 3 reports 2. For example, an active Wi-Fi network is group 3 and
        // reports 2, and three mobile types all become group 2.
        switch (type) {
            case 0:
                connectivityReporter.reportNetworkType(1);
                break;
            case 1:
                connectivityReporter.reportNetworkType(0);
                break;
            case 2:
                connectivityReporter.reportNetworkType(3);
                break;
            case 3:
                connectivityReporter.reportNetworkType(2);
                break;
        }
        connectivityReporter.reportCasting(providerRegistry.isCasting());
        PlayerTracker tracker = this.analytics;
        if (tracker != null) {
            tracker.events.track("se");
        }
    }

    @Override
    public final void onPlayPressed() {
        if (!(tryResumeImaAd() || tryResumeFreewheelAd())) {
            scriptRunner.getControls().play2();
        }
    }

    @Override
    public final FragmentPresenter getApiBridge() {
        return errorMapper;
    }

    @Override
    public final void onEventIgnored(EmptyTargets ignored) {
    }

    @Override
    public final void onMessageIgnored(PlayerMessage ignored) {
    }

    /**
     * Before the license config arrives, the script and its messages are queued on the bridge;
     * afterwards they are dispatched at once with the second flag set to true.
     */
    public final void runScript(String script, EventArg... messages) {
        WebViewPlayer bridge = playerBridge;
        if (bridge.config == null) {
            bridge.queue(script, messages);
        } else {
            bridge.dispatch(script, true, false, messages);
        }
    }

    /**
     * Disabling is always forwarded, but enabling reaches the page only while the session allows
     * inline playback. Example: enabled true with allowInline false sends nothing.
     */
    public final void setControlsEnabled(boolean enabled) {
        if (!enabled || playerSession.allowInline) {
            scriptRunner.getControls().setControls2(enabled);
        }
    }

    public final void setViewVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden WebView also gives up its layout space.
        webView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final ProviderType getState() {
        return providerRegistry.currentProvider;
    }

    @Override
    public final PlayerConfig getPlaylist() {
        return playlist;
    }
}
