/*
 * Builds BatchInfoPresenter objects for Dagger. Each get call resolves the data manager, scheduler
 * provider and composite disposable providers and passes the results to newInstance. create wraps
 * existing providers in a new factory, and newInstance constructs a presenter directly from ready
 * values.
 */
package app.ui.batch.info.di;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchInfoPresenterFactory<V extends BatchInfoMvpView> implements Factory<BatchInfoPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public BatchInfoPresenterFactory(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        this.dataManagerProvider = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposable;
    }

    @Override
    public BatchInfoPresenter<V> get() {
        // Each call returns a separate presenter, so its form state (batch, lists, start date and
        // edit mode) starts empty and is not shared between instances.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends BatchInfoMvpView> BatchInfoPresenterFactory<V> create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        return new BatchInfoPresenterFactory<>(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Calls the presenter's constructor directly, without touching any provider.
     */
    public static <V extends BatchInfoMvpView> BatchInfoPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new BatchInfoPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
