package app.tutor.createtest.selectchapter;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Builds a new SelectChapterPresenter on every get call, taking its collaborators from the
 * providers.
 */
public final class SelectChapterPresenterFactory<V extends SelectChapterView> implements c_2<SelectChapterPresenter<V>> {
    public final Provider<j.d.a0.a> compositeDisposableProvider;

    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public SelectChapterPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public SelectChapterPresenter<V> get() {
        // Every provider is queried on each call, so sharing depends entirely on their scopes.
        return provideInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends SelectChapterView> SelectChapterPresenter<V> provideInstance(DataManager dataManager, SchedulerProvider schedulerProvider, j.d.a0.a compositeDisposable) {
        return new SelectChapterPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Only stores the providers; nothing is resolved here.
     */
    public static <V extends SelectChapterView> SelectChapterPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposableProvider) {
        return new SelectChapterPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }
}
