/*
 * Builds StudentAttendancePresenter instances for dependency injection from providers of
 * DataManager, SchedulerProvider and CompositeDisposable. The providers are stored at construction
 * and read only inside get. Each presenter therefore receives whatever the providers supply at the
 * moment it is created.
 */
package app.student.attendance;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class StudentAttendancePresenterFactory<V extends StudentAttendanceMvpView> implements Factory<StudentAttendancePresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<CompositeDisposable> compositeDisposableProvider;

    public StudentAttendancePresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Static entry point that only wraps the three providers. Nothing is resolved until get runs.
     */
    public static <V extends StudentAttendanceMvpView> StudentAttendancePresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new StudentAttendancePresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Direct construction path used by get, callable with ready dependencies and no providers.
     */
    public static <V extends StudentAttendanceMvpView> StudentAttendancePresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new StudentAttendancePresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public StudentAttendancePresenter<V> get() {
        // Each call queries all three providers again and returns a new presenter, so its paging
        // and selection state starts fresh.
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }
}
