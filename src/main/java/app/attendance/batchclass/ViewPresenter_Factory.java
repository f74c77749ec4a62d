/*
 * Builds class-events presenters from three providers, implementing Dagger's Factory for
 * ClassEventsPresenter. The static create method wraps the providers. get pulls one value from
 * each and passes them to newInstance. newInstance calls the presenter constructor directly, so
 * each get yields a new presenter.
 */
package app.attendance.batchclass;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewPresenter_Factory<V extends ClassEventsMvpView> implements Factory<ClassEventsPresenter<V>> {
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Parameters come in data manager, scheduler, disposable order, which differs from the field
     * declaration order, so callers must follow this order.
     */
    public ViewPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends ClassEventsMvpView> ViewPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new ViewPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public ClassEventsPresenter<V> get() {
        // Each call asks every provider again, so whether presenters share a data manager or
        // disposable depends on how those providers are scoped.
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends ClassEventsMvpView> ClassEventsPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new ClassEventsPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
