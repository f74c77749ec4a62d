/*
 * Supplies ResourcesPresenterImpl instances for injection from three providers of its
 * constructor's dependencies. Each get call reads every provider at that moment and builds a new
 * presenter, so no instance is kept here.
 */
package app.ui.tutor.batchdetails.resources.mvp;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourcesPresenterImpl_Factory<V extends ResourcesView> implements Factory<ResourcesPresenterImpl<V>> {
    /**
     * Providers are stored as given and read only when get runs.
     */
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public ResourcesPresenterImpl_Factory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Static entry point equal to the constructor, letting callers fix the view type V.
     */
    public static <V extends ResourcesView> ResourcesPresenterImpl_Factory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new ResourcesPresenterImpl_Factory<V>(
                dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public ResourcesPresenterImpl<V> get() {
        // Passes the providers' values in constructor order: data manager, schedulers,
        // disposables.
        return newResourcesPresenterImpl(
                dataManagerProvider.get(),
                schedulerProvider.get(),
                compositeDisposableProvider.get());
    }

    /**
     * Builds a presenter straight from already-resolved dependencies, without the providers.
     */
    public static <V extends ResourcesView> ResourcesPresenterImpl<V> newResourcesPresenterImpl(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new ResourcesPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
