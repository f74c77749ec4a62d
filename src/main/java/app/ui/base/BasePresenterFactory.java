/*
 * Builds BasePresenter instances for dependency injection. create stores three providers, and each
 * get call reads one value from each provider and passes them to newInstance, which calls the
 * constructor. Whether those values are shared or new each time depends on the providers supplied.
 */
package app.ui.base;

import app.ui.base.BasePresenter;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasePresenterFactory<V extends MvpView> implements Factory<BasePresenter<V>> {
  public final Provider<DataManager> dataManager;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> disposables;

  public BasePresenterFactory(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposables) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.disposables = disposables;
  }

  public static <V extends MvpView> BasePresenterFactory<V> create(
      Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposables) {
    return new BasePresenterFactory<V>(dataManager, schedulerProvider, disposables);
  }

  @Override
  public BasePresenter<V> get() {
    // Providers are read in constructor order, and an exception from any of them propagates out of
    // get.
    return newInstance(dataManager.get(), schedulerProvider.get(), disposables.get());
  }

  /**
   * Static, so callers that already hold the dependencies can build a presenter without providers;
   * V is chosen by the caller.
   */
  public static <V extends MvpView> BasePresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable disposables) {
    return new BasePresenter<V>(dataManager, schedulerProvider, disposables);
  }
}
