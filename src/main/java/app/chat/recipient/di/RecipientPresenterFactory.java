/*
 * Creates RecipientPresenterImpl instances for injection. The constructor and create only store
 * the three providers. Each get() resolves a DataManager, SchedulerProvider and
 * CompositeDisposable and hands them to newInstance, which calls the RecipientPresenterImpl
 * constructor, so every call returns a new presenter.
 */
package app.chat.recipient.di;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RecipientPresenterFactory<V extends RecipientView> implements Factory<RecipientPresenterImpl<V>> {
    /**
     * Each get() reads these again, so whether presenters share a DataManager or disposable
     * container follows from how each provider is scoped.
     */
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public RecipientPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends RecipientView> RecipientPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new RecipientPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public RecipientPresenterImpl<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * Builds a RecipientPresenterImpl from already-resolved dependencies, without going through
     * providers.
     */
    public static <V extends RecipientView> RecipientPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new RecipientPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
