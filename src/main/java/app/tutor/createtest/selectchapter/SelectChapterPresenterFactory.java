/*
 * Supplies SelectChapterPresenter instances for injection. get() draws one DataManager, one
 * SchedulerProvider and one CompositeDisposable from its providers and passes them to
 * provideInstance, which calls the presenter constructor in that order. create wraps the three
 * providers in a new factory, and provideInstance can be used directly when the dependencies
 * already exist. No instance is kept, so each get() returns a new presenter.
 */
package app.tutor.createtest.selectchapter;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectChapterPresenterFactory<V extends SelectChapterView> implements Factory<SelectChapterPresenter<V>> {
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public SelectChapterPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public SelectChapterPresenter<V> get() {
        // The providers are read on every call, so whether presenters share dependencies is
        // decided only by the providers' own scoping.
        return provideInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends SelectChapterView> SelectChapterPresenter<V> provideInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new SelectChapterPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }

    public static <V extends SelectChapterView> SelectChapterPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new SelectChapterPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }
}
