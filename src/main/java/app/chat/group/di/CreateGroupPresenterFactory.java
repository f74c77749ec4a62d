/*
 * Supplies ParticipantsPresenter instances for injection. The constructor and create store the
 * three providers without resolving them. Each get() pulls a DataManager, SchedulerProvider and
 * CompositeDisposable and passes them to newInstance, which runs the ParticipantsPresenter
 * constructor, so every call produces a fresh presenter.
 */
package app.chat.group.di;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CreateGroupPresenterFactory<V extends ParticipantsMvpView> implements Factory<ParticipantsPresenter<V>> {
    /**
     * Because these are queried on each get(), the provider bindings determine whether separate
     * presenters end up sharing the same DataManager or CompositeDisposable.
     */
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public CreateGroupPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends ParticipantsMvpView> CreateGroupPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new CreateGroupPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    @Override
    public ParticipantsPresenter<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * Constructs a ParticipantsPresenter directly from resolved dependencies, bypassing the stored
     * providers.
     */
    public static <V extends ParticipantsMvpView> ParticipantsPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new ParticipantsPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
