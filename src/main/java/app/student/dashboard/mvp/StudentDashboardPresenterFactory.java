/*
 * Builds StudentDashboardPresenter instances behind Dagger's Factory interface from three
 * providers. get() asks each provider for a value on every call and passes the values to
 * newInstance, so each call constructs a new presenter. create wraps the providers in a factory.
 * newInstance builds a presenter from values already in hand, with no provider involved.
 */
package app.student.dashboard.mvp;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentDashboardPresenterFactory<V extends StudentDashboardView>
    implements Factory<StudentDashboardPresenter<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public StudentDashboardPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public StudentDashboardPresenter<V> get() {
    // Values are taken in the order the presenter constructor expects: data manager, schedulers,
    // then the disposable container.
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends StudentDashboardView> StudentDashboardPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new StudentDashboardPresenterFactory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Takes already built dependencies, so callers that hold the values can construct a presenter
   * without going through a Provider.
   */
  public static <V extends StudentDashboardView> StudentDashboardPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new StudentDashboardPresenter<V>(
        dataManager, schedulerProvider, compositeDisposable);
  }
}
