package app.ui.tutor.batchdetails.resources.mvp;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Dagger factory: each get() call builds a new presenter from the three providers.
 */
public final class ResourcesPresenterImpl_Factory<V extends ResourcesView> implements c_2<ResourcesPresenterImpl<V>> {
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<j.d.a0.a> compositeDisposableProvider;

    public ResourcesPresenterImpl_Factory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<j.d.a0.a> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Static entry point that wraps the providers without calling them yet.
     */
    public static <V extends ResourcesView> ResourcesPresenterImpl_Factory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<j.d.a0.a> compositeDisposableProvider) {
        return new ResourcesPresenterImpl_Factory<V>(
                dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public ResourcesPresenterImpl<V> get() {
        // A fresh instance is created on every call, so no presenter state is shared between
        // calls.
        return newResourcesPresenterImpl(
                dataManagerProvider.get(),
                schedulerProvider.get(),
                compositeDisposableProvider.get());
    }

    /**
     * Builds the presenter directly from resolved dependencies, without going through the
     * providers.
     */
    public static <V extends ResourcesView> ResourcesPresenterImpl<V> newResourcesPresenterImpl(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            j.d.a0.a compositeDisposable) {
        return new ResourcesPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
