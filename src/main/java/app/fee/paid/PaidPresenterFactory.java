package app.fee.paid;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Builds a new PaidPresenterImpl on each get from the three providers.
 */
public final class PaidPresenterFactory<V extends PaidView> implements c_2<PaidPresenterImpl<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> apiHelperProvider;

  public final Provider<j.d.a0.a> compositeDisposableProvider;

  public PaidPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> apiHelperProvider,
      Provider<j.d.a0.a> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static <V extends PaidView> PaidPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> apiHelperProvider,
      Provider<j.d.a0.a> compositeDisposableProvider) {
    return new PaidPresenterFactory<V>(dataManagerProvider, apiHelperProvider, compositeDisposableProvider);
  }

  /**
   * Direct construction path used by get.
   */
  public static <V extends PaidView> PaidPresenterImpl<V> newInstance(
      DataManager dataManager, SchedulerProvider apiHelper, j.d.a0.a compositeDisposable) {
    return new PaidPresenterImpl<V>(dataManager, apiHelper, compositeDisposable);
  }

  @Override
  public PaidPresenterImpl<V> get() {
    return newInstance(dataManagerProvider.get(), apiHelperProvider.get(), compositeDisposableProvider.get());
  }
}
