/*
 * Supplies TestTimingsPresenter instances for injection. get() takes one DataManager, one
 * SchedulerProvider and one CompositeDisposable from its providers and passes them to
 * provideInstance, which calls the presenter constructor in that order. create builds the factory
 * around the providers, and provideInstance serves callers who already hold the dependencies.
 * Nothing is cached, so every get() call yields a new presenter.
 */
package app.tutor.createtest.testtimings;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestTimingsPresenterFactory<V extends TestTimingsView> implements Factory<TestTimingsPresenter<V>> {
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public TestTimingsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public TestTimingsPresenter<V> get() {
        // The providers are queried on every call, so any sharing of dependencies between
        // presenters comes only from the providers' scoping.
        return provideInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends TestTimingsView> TestTimingsPresenter<V> provideInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new TestTimingsPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }

    public static <V extends TestTimingsView> TestTimingsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new TestTimingsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }
}
