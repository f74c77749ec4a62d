/*
 * Supplies BroadcastPresenter instances for dependency injection. The constructor and create only
 * store the three providers, so nothing is resolved until get() is called. Each get() then pulls a
 * DataManager, SchedulerProvider and CompositeDisposable from those providers and passes them to
 * newInstance, which calls the presenter constructor.
 */
package app.chat.broadcast;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BroadcastPresenterFactory<V extends BroadcastMvpView> implements Factory<BroadcastPresenter<V>> {
    /**
     * The providers are queried on every get(), so each provider's scope decides whether two
     * presenters share the same dependency instance.
     */
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public BroadcastPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends BroadcastMvpView> BroadcastPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new BroadcastPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public BroadcastPresenter<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * Builds a presenter from dependencies the caller has already resolved, without going through
     * providers.
     */
    public static <V extends BroadcastMvpView> BroadcastPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new BroadcastPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
