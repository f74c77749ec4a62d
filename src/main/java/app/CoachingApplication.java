package app;

import android.app.Application;
import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;

import app.analytics.facebook.FacebookEventHelper;
import app.batch.factory.BatchDataSource;
import app.data.model.chatV2.events.SocketEventRxBus;
import app.data.model.homefeed.safetynet.SafetyNetResponse;
import app.di.component.ApplicationComponent;
import app.download.events.ContentDownloadTracker;
import app.di.component.ApplicationComponentImpl;
import app.utils.rx.RxBus;
import app.ui.common.sendchat.SocketManager;
import co.thanos.ykzsw.R;

/**
 * Reads the API base URL setting, builds the application component and holds the app-wide state
 * that screens share.
 */
public class CoachingApplication extends Application {

    private static CoachingApplication instance;

    public static Context context;

    public static Context appContext;

    /** Whether the start-up deeplink from the survey check is still to be handled. */
    public static boolean isDeeplinkCheckPending = true;

    public static String deviceToken;

    /** Whether no device attestation is in flight, so a new one may start. */
    public static boolean isAttestationReady = true;

    /** The survey page that SMSurveyActivity shows; set before the survey screen is started. */
    public static com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment surveyFeedbackFragment;

    /** The ACTION of the last analytics event, sent with the next event as LAST_ACTION. */
    public static String lastAnalyticsAction = "";

    /** Whether Facebook app events are logged. */
    public static boolean facebookEnabled;

    /** The conversation the chat window has open, -1 when none. */
    public static int activeConversationId = -1;

    private final FacebookEventHelper fbEventLogHelper = new FacebookEventHelper();

    private ApplicationComponent applicationComponent;

    private final RxBus eventBus = new RxBus();

    private SocketManager socketManager;

    private final SocketEventRxBus socketEventRxBus = new SocketEventRxBus();

    private SafetyNetResponse safetyNetResponse;

    private ContentDownloadTracker downloadTracker;

    private int securedDownloads = -1;

    private int downloadSource = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
        BatchDataSource.setConfiguredBaseUrl(getString(R.string.api_base_url));
        SocketManager.serverUrl = System.getProperty("socket.url", getString(R.string.socket_url));
        applicationComponent = new ApplicationComponentImpl(this);
    }

    public static CoachingApplication getInstance() {
        return instance;
    }

    public FacebookEventHelper getFbEventLogHelper() {
        return fbEventLogHelper;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public SocketManager getSocketManager() {
        if (socketManager == null) {
            socketManager = new SocketManager(this);
        }
        return socketManager;
    }

    public SocketEventRxBus getSocketEventRxBus() {
        return socketEventRxBus;
    }

    public RxBus getEventBus() {
        return eventBus;
    }

    /** The attestation nonce and key last handed out by the server, null until one is. */
    public SafetyNetResponse getSafetyNetResponse() {
        return safetyNetResponse;
    }

    public void setSafetyNetResponse(SafetyNetResponse safetyNetResponse) {
        this.safetyNetResponse = safetyNetResponse;
    }

    public ContentDownloadTracker getDownloadTracker() {
        if (downloadTracker == null) {
            downloadTracker = new ContentDownloadTracker(applicationComponent.getDataManager());
        }
        return downloadTracker;
    }

    /** The renderers that a download of a stream is prepared with. */
    public RenderersFactory buildDownloadOptions(boolean preferExtensionRenderers) {
        return new DefaultRenderersFactory(this).setExtensionRendererMode(preferExtensionRenderers
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
    }

    /** Whether the next download is kept encrypted (1), as the content says; -1 when it does not say. */
    public void setSecuredDownloads(int securedDownloads) {
        this.securedDownloads = securedDownloads;
    }

    /** Which screen the next download starts from (2: live recordings). */
    public void setDownloadSource(int downloadSource) {
        this.downloadSource = downloadSource;
    }
}
