package app.ui.batch.info.di;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import g.a.c_2;

import javax.inject.Provider;

/**
 * A new presenter comes back on each get(), with every provider queried again.
 */
public final class BatchInfoPresenterFactory<V extends BatchInfoMvpView> implements c_2<BatchInfoPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<j.d.a0.a> compositeDisposableProvider;

    public BatchInfoPresenterFactory(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposable) {
        this.dataManagerProvider = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposable;
    }

    @Override
    public BatchInfoPresenter<V> get() {
        // Arguments must follow the presenter constructor's parameter order.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends BatchInfoMvpView> BatchInfoPresenterFactory<V> create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposable) {
        return new BatchInfoPresenterFactory<>(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Constructs the presenter from dependencies already resolved, without providers.
     */
    public static <V extends BatchInfoMvpView> BatchInfoPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, j.d.a0.a compositeDisposable) {
        return new BatchInfoPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
