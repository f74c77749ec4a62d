package app.batchdetails.homework;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Injection factory for HomeworkPresenterImpl; every get() builds a new presenter.
 */
public final class HomeworkPresenter_Factory<V extends HomeworkView> implements c_2<HomeworkPresenterImpl<V>> {
    public final Provider<j.d.a0.a> compositeDisposableProvider;

    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public HomeworkPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends HomeworkView> HomeworkPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposableProvider) {
        return new HomeworkPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public HomeworkPresenterImpl<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends HomeworkView> HomeworkPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, j.d.a0.a compositeDisposable) {
        return new HomeworkPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
