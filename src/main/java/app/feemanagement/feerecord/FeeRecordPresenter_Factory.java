/*
 * Dagger factory that builds FeeRecordPresenter instances from three providers. get pulls a fresh
 * value from each provider on every call and passes them to newInstance, so each call yields a new
 * presenter. create wraps the providers in a factory, and newInstance builds a presenter directly
 * from ready values without any provider.
 */
package app.feemanagement.feerecord;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeeRecordPresenter_Factory<V extends FeeRecordMvpView>
    implements Factory<FeeRecordPresenter<V>> {
  /**
   * Providers are read only inside get, not when the factory is built.
   */
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public FeeRecordPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public FeeRecordPresenter<V> get() {
    // The providers are queried in constructor-argument order: data manager, scheduler provider,
    // then composite disposable.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends FeeRecordMvpView> FeeRecordPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new FeeRecordPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends FeeRecordMvpView> FeeRecordPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new FeeRecordPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
