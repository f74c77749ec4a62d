package app.tutor.createtest.selecttopic;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Builds a new SelectTopicPresenter on every get call.
 */
public final class SelectTopicPresenterFactory<V extends SelectTopicView> implements c_2<SelectTopicPresenter<V>> {
    public final Provider<j.d.a0.a> compositeDisposableProvider;

    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public SelectTopicPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public SelectTopicPresenter<V> get() {
        // Queries each provider on every call, so instances are shared only if the providers are
        // scoped.
        return provideInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends SelectTopicView> SelectTopicPresenter<V> provideInstance(DataManager dataManager, SchedulerProvider schedulerProvider, j.d.a0.a compositeDisposable) {
        return new SelectTopicPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Only keeps the providers for later get calls.
     */
    public static <V extends SelectTopicView> SelectTopicPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposableProvider) {
        return new SelectTopicPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }
}
