/*
 * Builds BatchTestsPresenterImpl instances for the dependency graph from three providers kept in
 * public fields. get resolves one value from each provider on every call and passes them to
 * newPresenter, so each call constructs a new presenter. create only wraps the providers and does
 * not resolve any of them.
 */
package app.batch.test.list;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BatchDetailsTestsPresenterFactory<V extends BatchTestsView> implements Factory<BatchTestsPresenterImpl<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public BatchDetailsTestsPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Resolves the providers in the order data manager, schedulers, disposable container. Whether
   * each one hands back a shared or a fresh object is decided by that provider, not here.
   */
  @Override
  public BatchTestsPresenterImpl<V> get() {
    return newPresenter(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends BatchTestsView> BatchDetailsTestsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BatchDetailsTestsPresenterFactory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds the presenter from values that are already resolved, without going through any
   * provider.
   */
  public static <V extends BatchTestsView> BatchTestsPresenterImpl<V> newPresenter(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new BatchTestsPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
