/*
 * Produces CategoryPresenter instances for injection. The constructor and create only keep the
 * three providers. Each get() resolves a DataManager, SchedulerProvider and CompositeDisposable
 * from them and hands them to newInstance, which constructs the presenter, so every call yields a
 * new presenter.
 */
package app.chat.category;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class OptionsPresenterFactory<V extends CategoryView> implements Factory<CategoryPresenter<V>> {
    /**
     * These are read on each get(), so whether presenters share a DataManager or disposable
     * container depends on how each provider is scoped.
     */
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public OptionsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends CategoryView> OptionsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new OptionsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public CategoryPresenter<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * Lets callers that already hold the three dependencies build a CategoryPresenter directly.
     */
    public static <V extends CategoryView> CategoryPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new CategoryPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
