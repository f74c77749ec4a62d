/*
 * Supplies CheckUserPresenter instances for injection. The constructor and create only store the
 * three providers. Each get() resolves a DataManager, SchedulerProvider and CompositeDisposable
 * and passes them to newInstance, which calls the presenter constructor, so each call returns a
 * new presenter.
 */
package app.checkuser.di;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CheckUserPresenterFactory<V extends CheckUserView> implements Factory<CheckUserPresenter<V>> {
    /**
     * These are queried again on every get(), so each provider's scope decides whether presenters
     * share a DataManager or disposable container.
     */
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public CheckUserPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends CheckUserView> CheckUserPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new CheckUserPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public CheckUserPresenter<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * Builds a CheckUserPresenter straight from dependencies the caller already holds.
     */
    public static <V extends CheckUserView> CheckUserPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new CheckUserPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
