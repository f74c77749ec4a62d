/*
 * Supplies CreateBatchPresenter objects for Dagger by resolving its three providers on each get
 * and handing the values to newInstance, which runs the presenter's injectable constructor. create
 * builds the same factory as the constructor, from providers for the data manager, the scheduler
 * provider and the composite disposable.
 */
package app.ui.batch.create.di;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * V must extend CreateBatchMvpView, the view that receives the onBatchCreated callback.
 */
public final class CreateBatchPresenterFactory<V extends CreateBatchMvpView> implements Factory<CreateBatchPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public CreateBatchPresenterFactory(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        this.dataManagerProvider = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposable;
    }

    @Override
    public CreateBatchPresenter<V> get() {
        // Returns a new presenter on each call, so its sendInvite starts false, its inviteText
        // starts null, and neither is shared with other instances.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends CreateBatchMvpView> CreateBatchPresenterFactory<V> create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        return new CreateBatchPresenterFactory<>(dataManager, schedulerProvider, compositeDisposable);
    }

    public static <V extends CreateBatchMvpView> CreateBatchPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new CreateBatchPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
