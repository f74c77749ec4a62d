/*
 * Dagger factory for OverviewPresenter: it holds one Provider for each constructor dependency and,
 * on every get, pulls a value from each and builds a new presenter through newInstance. create is
 * the static way to build the factory, and newInstance lets callers construct a presenter straight
 * from ready values without providers. Whether the dependencies are shared between presenters
 * depends on the providers passed in.
 */
package app.batch.overview;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class OverviewPresenterFactory<V extends OverviewView> implements Factory<OverviewPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public OverviewPresenterFactory(Provider<DataManager> provider, Provider<SchedulerProvider> provider2, Provider<CompositeDisposable> provider3) {
        this.dataManagerProvider = provider;
        this.schedulerProvider = provider2;
        this.compositeDisposableProvider = provider3;
    }

    public static <V extends OverviewView> OverviewPresenterFactory<V> create(Provider<DataManager> provider, Provider<SchedulerProvider> provider2, Provider<CompositeDisposable> provider3) {
        return new OverviewPresenterFactory<>(provider, provider2, provider3);
    }

    @Override
    public OverviewPresenter<V> get() {
        // Nothing is cached, so each call returns a distinct presenter.
        return OverviewPresenterFactory.newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends OverviewView> OverviewPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new OverviewPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
