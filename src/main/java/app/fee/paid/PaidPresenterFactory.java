/*
 * Builds PaidPresenterImpl instances for the Dagger graph. create only stores the three providers,
 * so nothing is resolved until get() runs. get() then takes one value from each provider and hands
 * them to newInstance, which calls the constructor with the arguments in the same order. Each
 * get() asks the providers again, so sharing depends on what they return.
 */
package app.fee.paid;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaidPresenterFactory<V extends PaidView> implements Factory<PaidPresenterImpl<V>> {
  public final Provider<DataManager> dataManagerProvider;

  /**
   * Supplies the SchedulerProvider, which becomes the constructor's second argument.
   */
  public final Provider<SchedulerProvider> apiHelperProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public PaidPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> apiHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static <V extends PaidView> PaidPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> apiHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new PaidPresenterFactory<V>(dataManagerProvider, apiHelperProvider, compositeDisposableProvider);
  }

  public static <V extends PaidView> PaidPresenterImpl<V> newInstance(
      DataManager dataManager, SchedulerProvider apiHelper, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new PaidPresenterImpl<V>(dataManager, apiHelper, compositeDisposable);
  }

  @Override
  public PaidPresenterImpl<V> get() {
    return newInstance(dataManagerProvider.get(), apiHelperProvider.get(), compositeDisposableProvider.get());
  }
}
