package app.ui.base;

import app.ui.base.BasePresenter;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Factory that builds a new BasePresenter from its providers on every get call.
 */
public final class BasePresenterFactory<V extends MvpView> implements c_2<BasePresenter<V>> {
  public final Provider<DataManager> dataManager;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<j.d.a0.a> disposables;

  public BasePresenterFactory(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<j.d.a0.a> disposables) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.disposables = disposables;
  }

  public static <V extends MvpView> BasePresenterFactory<V> create(
      Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider,
      Provider<j.d.a0.a> disposables) {
    return new BasePresenterFactory<V>(dataManager, schedulerProvider, disposables);
  }

  @Override
  public BasePresenter<V> get() {
    // The providers are resolved on each call, so the scope of each dependency is decided by its
    // provider.
    return newInstance(dataManager.get(), schedulerProvider.get(), disposables.get());
  }

  public static <V extends MvpView> BasePresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, j.d.a0.a disposables) {
    return new BasePresenter<V>(dataManager, schedulerProvider, disposables);
  }
}
