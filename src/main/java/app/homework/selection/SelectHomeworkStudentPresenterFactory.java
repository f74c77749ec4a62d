/*
 * Dagger factory producing StudentSelectionPresenterImpl instances: it stores a Provider for
 * DataManager, SchedulerProvider and CompositeDisposable, and each get call pulls a value from
 * every provider and passes them to newInstance, which constructs a new presenter. create wraps
 * the three providers, and newInstance can be called directly when the dependencies are already at
 * hand. Nothing is cached, so every get returns a separate presenter.
 */
package app.homework.selection;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SelectHomeworkStudentPresenterFactory<V extends StudentSelectionView> implements Factory<StudentSelectionPresenterImpl<V>> {
    public final Provider<DataManager> dataManagerProvider;

    public final Provider<SchedulerProvider> schedulerProvider;

    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public SelectHomeworkStudentPresenterFactory(Provider<DataManager> provider, Provider<SchedulerProvider> provider2, Provider<CompositeDisposable> provider3) {
        this.dataManagerProvider = provider;
        this.schedulerProvider = provider2;
        this.compositeDisposableProvider = provider3;
    }

    public static <V extends StudentSelectionView> SelectHomeworkStudentPresenterFactory<V> create(Provider<DataManager> provider, Provider<SchedulerProvider> provider2, Provider<CompositeDisposable> provider3) {
        return new SelectHomeworkStudentPresenterFactory<>(provider, provider2, provider3);
    }

    @Override
    public StudentSelectionPresenterImpl<V> get() {
        // Providers are queried in constructor order: DataManager, then SchedulerProvider, then
        // CompositeDisposable.
        return SelectHomeworkStudentPresenterFactory.newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends StudentSelectionView> StudentSelectionPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new StudentSelectionPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
