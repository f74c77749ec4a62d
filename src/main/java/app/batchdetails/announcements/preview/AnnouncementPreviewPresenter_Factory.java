/*
 * Supplies AnnouncementPreviewPresenterImpl instances to Dagger through its Factory interface.
 * create wraps the three providers. get draws one data manager, scheduler provider and composite
 * disposable from them and passes them to newInstance, which calls the presenter's constructor, so
 * every get returns a new presenter. newInstance can also be called directly when the dependencies
 * are already in hand.
 */
package app.batchdetails.announcements.preview;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnouncementPreviewPresenter_Factory<V extends AnnouncementPreviewView> implements Factory<AnnouncementPreviewPresenterImpl<V>> {
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Constructor takes data manager, scheduler and disposable in the same order as the
     * presenter's constructor, not the field order.
     */
    public AnnouncementPreviewPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends AnnouncementPreviewView> AnnouncementPreviewPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new AnnouncementPreviewPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public AnnouncementPreviewPresenterImpl<V> get() {
        // Providers are queried on every call; whether the returned objects are shared depends on
        // how those providers are scoped.
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends AnnouncementPreviewView> AnnouncementPreviewPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new AnnouncementPreviewPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
