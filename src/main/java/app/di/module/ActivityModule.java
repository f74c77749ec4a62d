package app.di.module;

import android.app.Activity;
import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The objects tied to one activity: the activity itself and a fresh disposable container for each
 * presenter built for it.
 */
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Activity activity() {
        return activity;
    }

    public Context context() {
        return activity;
    }

    public CompositeDisposable compositeDisposable() {
        return new CompositeDisposable();
    }
}
