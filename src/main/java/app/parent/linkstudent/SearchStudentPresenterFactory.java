/*
 * Builds SearchStudentPresenter instances for dependency injection from three providers:
 * DataManager, SchedulerProvider and CompositeDisposable. The providers are held in fields and
 * read only when get is called. As a result, dependencies are resolved at the moment each
 * presenter is created.
 */
package app.parent.linkstudent;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SearchStudentPresenterFactory<V extends SearchStudentMvpView> implements Factory<SearchStudentPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public SearchStudentPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Static entry point that only wraps the three providers. No provider is read yet.
     */
    public static <V extends SearchStudentMvpView> SearchStudentPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new SearchStudentPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Direct construction path used by get, callable with ready dependencies and no providers.
     */
    public static <V extends SearchStudentMvpView> SearchStudentPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new SearchStudentPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public SearchStudentPresenter<V> get() {
        // Each call asks every provider again and returns a new presenter. Whether the
        // dependencies themselves are shared depends on the providers' scopes.
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }
}
