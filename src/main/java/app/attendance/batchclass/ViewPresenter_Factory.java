package app.attendance.batchclass;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Injection factory for ClassEventsPresenter; get() builds a new instance from the current
 * provider values on every call.
 */
public final class ViewPresenter_Factory<V extends ClassEventsMvpView> implements c_2<ClassEventsPresenter<V>> {
    public final Provider<j.d.a0.a> compositeDisposableProvider;

    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public ViewPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends ClassEventsMvpView> ViewPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposableProvider) {
        return new ViewPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public ClassEventsPresenter<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends ClassEventsMvpView> ClassEventsPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, j.d.a0.a compositeDisposable) {
        return new ClassEventsPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
