/*
 * Supplies HomeworkPresenterImpl instances through Dagger's Factory interface. create stores the
 * three providers. get takes one data manager, scheduler provider and composite disposable from
 * them and hands them to newInstance, which calls the presenter constructor, so each get builds a
 * separate presenter. newInstance also serves callers that already hold the dependencies.
 */
package app.batchdetails.homework;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeworkPresenter_Factory<V extends HomeworkView> implements Factory<HomeworkPresenterImpl<V>> {
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Argument order is data manager, scheduler, disposable, matching the presenter constructor
     * rather than the field order.
     */
    public HomeworkPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends HomeworkView> HomeworkPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new HomeworkPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public HomeworkPresenterImpl<V> get() {
        // Each call queries every provider again; whether the returned objects are shared depends
        // on how those providers are scoped.
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends HomeworkView> HomeworkPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new HomeworkPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
