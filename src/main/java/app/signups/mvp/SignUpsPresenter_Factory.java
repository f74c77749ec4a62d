package app.signups.mvp;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates SignUpsPresenter instances from the three providers, passed in constructor order.
 */
public final class SignUpsPresenter_Factory<V extends SignUpsMvpView> implements Factory<SignUpsPresenter<V>> {

    public final Provider<DataManager> dataManagerProvider;

    /**
     * Despite its name, this supplies the SchedulerProvider, the presenter's second constructor
     * argument.
     */
    public final Provider<SchedulerProvider> preferencesProvider;

    /**
     * Supplies the presenter's third constructor argument, the one BasePresenter takes as
     * compositeDisposable.
     */
    public final Provider<io.reactivex.disposables.CompositeDisposable> schedulersProvider;

    public SignUpsPresenter_Factory(Provider<DataManager> dataManagerProvider,
                                   Provider<SchedulerProvider> preferencesProvider,
                                   Provider<io.reactivex.disposables.CompositeDisposable> schedulersProvider) {

        this.dataManagerProvider = dataManagerProvider;
        this.preferencesProvider = preferencesProvider;
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public SignUpsPresenter<V> get() {
        // Each call builds a new presenter, drawing each provider once.
        return newInstance(dataManagerProvider.get(), preferencesProvider.get(), schedulersProvider.get());
    }

    public static <V extends SignUpsMvpView> SignUpsPresenter_Factory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> preferencesProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> schedulersProvider) {

        return new SignUpsPresenter_Factory<>(dataManagerProvider, preferencesProvider, schedulersProvider);
    }

    public static <V extends SignUpsMvpView> SignUpsPresenter<V> newInstance(DataManager mDataManager,
                                                                            SchedulerProvider schedulerProvider,
                                                                            io.reactivex.disposables.CompositeDisposable compositeDisposable) {

        return new SignUpsPresenter<>(mDataManager, schedulerProvider, compositeDisposable);
    }
}
