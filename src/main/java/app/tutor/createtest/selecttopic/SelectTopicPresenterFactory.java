/*
 * Supplies SelectTopicPresenter instances for injection. get() pulls one DataManager, one
 * SchedulerProvider and one CompositeDisposable from its providers and passes them to
 * provideInstance, which calls the presenter constructor in that order. create builds the factory
 * around the three providers, and provideInstance can be called on its own when the dependencies
 * already exist. No presenter is kept, so each get() returns a new one.
 */
package app.tutor.createtest.selecttopic;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectTopicPresenterFactory<V extends SelectTopicView> implements Factory<SelectTopicPresenter<V>> {
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public SelectTopicPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public SelectTopicPresenter<V> get() {
        // Each call asks the providers again, so whether dependencies are shared depends only on
        // how those providers are scoped.
        return provideInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends SelectTopicView> SelectTopicPresenter<V> provideInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new SelectTopicPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }

    public static <V extends SelectTopicView> SelectTopicPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new SelectTopicPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }
}
