/*
 * Dagger factory for SignUpsPresenter: create wraps the three providers, and each get call pulls a
 * value from every provider and passes them to newInstance, which constructs a new presenter every
 * time. newInstance can also be called directly when the dependencies are already at hand.
 */
package app.signups.mvp;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpsPresenter_Factory<V extends SignUpsMvpView> implements Factory<SignUpsPresenter<V>> {

    /**
     * Providers are kept rather than their values, so each get reads them afresh.
     */
    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public SignUpsPresenter_Factory(Provider<DataManager> dataManagerProvider,
                                   Provider<SchedulerProvider> schedulerProvider,
                                   Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {

        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Returns a new presenter on each call; whether presenters share a DataManager, scheduler
     * provider or CompositeDisposable depends on what the providers return.
     */
    @Override
    public SignUpsPresenter<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends SignUpsMvpView> SignUpsPresenter_Factory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {

        return new SignUpsPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends SignUpsMvpView> SignUpsPresenter<V> newInstance(DataManager mDataManager,
                                                                            SchedulerProvider schedulerProvider,
                                                                            io.reactivex.disposables.CompositeDisposable compositeDisposable) {

        return new SignUpsPresenter<>(mDataManager, schedulerProvider, compositeDisposable);
    }
}
