package app;

import android.app.Application;
import android.content.Context;

import app.batch.factory.BatchDataSource;
import app.di.component.ApplicationComponent;
import app.di.component.ApplicationComponentImpl;
import app.utils.rx.RxBus;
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

    private ApplicationComponent applicationComponent;

    private final RxBus eventBus = new RxBus();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
        BatchDataSource.setConfiguredBaseUrl(getString(R.string.api_base_url));
        applicationComponent = new ApplicationComponentImpl(this);
    }

    public static CoachingApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public RxBus getEventBus() {
        return eventBus;
    }
}
