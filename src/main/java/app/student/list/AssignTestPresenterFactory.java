/*
 * Supplies StudentListPresenterImpl instances for injection. get() draws one DataManager, one
 * SchedulerProvider and one CompositeDisposable from its three providers and passes them to
 * provideInstance, which calls the presenter constructor in that argument order. create is the
 * static way to build the factory around the providers, and provideInstance can be called alone
 * when the dependencies are already in hand. Nothing is cached here, so each get() call builds a
 * new presenter.
 */
package app.student.list;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssignTestPresenterFactory<V extends StudentListView> implements Factory<StudentListPresenterImpl<V>> {
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public AssignTestPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public StudentListPresenterImpl<V> get() {
        // The providers are queried again on every call, so whether two presenters share a
        // DataManager or disposable container depends only on how those providers are scoped.
        return provideInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends StudentListView> StudentListPresenterImpl<V> provideInstance(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new StudentListPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
    }

    public static <V extends StudentListView> AssignTestPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new AssignTestPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }
}
