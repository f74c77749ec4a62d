/*
 * Creates ChatContactsPresenter instances for injection. The three providers are stored at
 * construction and read only when get() runs. Each get() resolves a DataManager, SchedulerProvider
 * and CompositeDisposable and passes them to newInstance, which calls the presenter constructor,
 * so every call returns a new presenter.
 */
package app.chat.contacts.di;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ChatContactsPresenterFactory<V extends ChatContactsView> implements Factory<ChatContactsPresenter<V>> {
    /**
     * These are read once per get(), so each provider's scoping decides whether presenters share a
     * DataManager or a disposable container.
     */
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public ChatContactsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends ChatContactsView> ChatContactsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new ChatContactsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public ChatContactsPresenter<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * Static path for callers that already have the three dependencies and want a presenter
     * without providers.
     */
    public static <V extends ChatContactsView> ChatContactsPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new ChatContactsPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
