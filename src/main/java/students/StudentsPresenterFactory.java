/*
 * Builds student presenters from three providers. get() pulls current values from them and
 * constructs a new presenter on every call. create wraps the providers into a factory, and
 * newInstance builds a presenter directly from plain values.
 */
package students;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentsPresenterFactory<V extends StudentsMvpView>
        implements Factory<StudentsPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;
    /**
     * Supplies the SchedulerProvider passed as the presenter's second constructor argument.
     */
    public final Provider<SchedulerProvider> apiHelperProvider;
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public StudentsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> apiHelperProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Nothing is cached, so each presenter starts with its own offset, hasMore and loading state.
     * Whether two presenters share a CompositeDisposable depends on what that provider returns.
     */
    @Override
    public StudentsPresenter<V> get() {
        return newInstance(dataManagerProvider.get(),
                apiHelperProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends StudentsMvpView> StudentsPresenterFactory<V>
    create(Provider<DataManager> dataManagerProvider,
                   Provider<SchedulerProvider> schedulerProvider,
                   Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new StudentsPresenterFactory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Skips the providers, for callers that already hold the three dependencies.
     */
    public static <V extends StudentsMvpView> StudentsPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider,
                                                                                   io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new StudentsPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
