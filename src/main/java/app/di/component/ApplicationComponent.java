package app.di.component;

import android.app.Application;
import android.content.Context;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

/**
 * The application-wide objects that every activity component is built from.
 */
public interface ApplicationComponent {

    Context context();

    Application application();

    DataManager getDataManager();

    SchedulerProvider getSchedulerProvider();
}
