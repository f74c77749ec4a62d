/*
 * Builds cowner presenters from three providers. get() pulls current values from them and
 * constructs a new presenter on every call. create wraps the providers into a factory, and
 * newInstance builds a presenter directly from plain values.
 */
package coowner;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CownerDetailsPresenterFactory<V extends CownerDetailsMvpView>
        implements Factory<CownerDetailsPresenter<V>> {
    /**
     * Supplies the DataManager that the presenter uses for the stored secret and every network
     * call.
     */
    public final Provider<DataManager> dataManagerProvider;
    /**
     * Supplies the SchedulerProvider that becomes the presenter's second constructor argument.
     */
    public final Provider<SchedulerProvider> apiHelperProvider;
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public CownerDetailsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> apiHelperProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Nothing is cached: each call builds a separate presenter, and whether two presenters share a
     * CompositeDisposable depends on what that provider returns.
     */
    @Override
    public CownerDetailsPresenter<V> get() {
        return newInstance(dataManagerProvider.get(),
                apiHelperProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends CownerDetailsMvpView> CownerDetailsPresenterFactory<V>
    create(Provider<DataManager> dataManagerProvider,
                   Provider<SchedulerProvider> schedulerProvider,
                   Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new CownerDetailsPresenterFactory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Skips the providers entirely, for callers that already hold the three dependencies.
     */
    public static <V extends CownerDetailsMvpView> CownerDetailsPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider,
                                                                                   io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new CownerDetailsPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
