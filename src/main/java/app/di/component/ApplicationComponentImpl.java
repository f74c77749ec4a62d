/*
 * Creates, once per construction, the app-wide data manager over a preferences store opened with
 * PREF_FILE_NAME, a remote API client, an attachment helper and a content helper, plus the
 * scheduler provider, and returns those same instances from its getters.
 */
package app.di.component;

import android.app.Application;
import android.content.Context;

import app.batch.factory.BatchDataSource;
import app.batch.factory.RemoteApiClient;
import app.batch.factory.context.SharedPrefsStore;
import app.data.AppDataManager;
import app.data.DataManager;
import app.data.db.attachment.AppMessageAttachmentHelper;
import app.data.db.content.AppContentHelper;
import app.utils.rx.AppSchedulerProvider;
import app.utils.rx.SchedulerProvider;

/**
 * Builds the single DataManager (preferences, API client, attachment and content stores) and
 * scheduler provider for the whole app.
 */
public final class ApplicationComponentImpl implements ApplicationComponent {

    /**
     * Public, so other code can use the same preferences file name that the store is opened with
     * here.
     */
    public static final String PREF_FILE_NAME = "app_prefs";

    private final Application application;

    private final DataManager dataManager;

    private final SchedulerProvider schedulerProvider;

    public ApplicationComponentImpl(Application application) {
        this.application = application;
        // The helpers are given the application context, not the Application object, so none of
        // them holds on to an activity.
        Context context = application.getApplicationContext();
        this.dataManager = new AppDataManager(context,
                new SharedPrefsStore(context, PREF_FILE_NAME),
                new RemoteApiClient(new BatchDataSource()),
                new AppMessageAttachmentHelper(context),
                new AppContentHelper());
        this.schedulerProvider = new AppSchedulerProvider();
    }

    @Override
    public Context context() {
        // Fetched from the application again on each call instead of being stored.
        return application.getApplicationContext();
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public DataManager getDataManager() {
        return dataManager;
    }

    @Override
    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }
}
