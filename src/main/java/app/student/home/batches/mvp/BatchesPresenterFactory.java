/*
 * Builds BatchesPresenter instances behind Dagger's Factory interface from three providers. get()
 * asks each provider for a value on every call and passes the values to newInstance, so each call
 * constructs a new presenter with its paging state at offset 0. create wraps the providers in a
 * factory. newInstance builds a presenter directly from values already in hand.
 */
package app.student.home.batches.mvp;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchesPresenterFactory<V extends BatchesView>
    implements Factory<BatchesPresenter<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public BatchesPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public BatchesPresenter<V> get() {
    // Values are taken in the order the presenter constructor expects: data manager, schedulers,
    // then the disposable container.
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends BatchesView> BatchesPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new BatchesPresenterFactory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends BatchesView> BatchesPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new BatchesPresenter<V>(
        dataManager, schedulerProvider, compositeDisposable);
  }
}
