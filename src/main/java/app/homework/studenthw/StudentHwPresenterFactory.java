/*
 * Dagger factory for StudentHwPresenter: it keeps one Provider per constructor dependency and,
 * each time get is called, takes a value from every provider and builds a fresh presenter through
 * newInstance. create is the static way to make the factory, and newInstance builds a presenter
 * directly from existing values. Since no instance is cached, callers receive a new presenter on
 * every get.
 */
package app.homework.studenthw;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class StudentHwPresenterFactory<V extends StudentHwView> implements Factory<StudentHwPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public StudentHwPresenterFactory(Provider<DataManager> provider, Provider<SchedulerProvider> provider2, Provider<CompositeDisposable> provider3) {
        this.dataManagerProvider = provider;
        this.schedulerProvider = provider2;
        this.compositeDisposableProvider = provider3;
    }

    public static <V extends StudentHwView> StudentHwPresenterFactory<V> create(Provider<DataManager> provider, Provider<SchedulerProvider> provider2, Provider<CompositeDisposable> provider3) {
        return new StudentHwPresenterFactory<>(provider, provider2, provider3);
    }

    @Override
    public StudentHwPresenter<V> get() {
        // Providers are read in constructor order, so a failing provider stops construction before
        // later ones are asked.
        return StudentHwPresenterFactory.newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends StudentHwView> StudentHwPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new StudentHwPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
