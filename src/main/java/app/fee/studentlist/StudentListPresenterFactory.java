/*
 * Builds StudentListPresenterImpl instances for the Dagger graph. create only stores the three
 * providers and resolves nothing at that point. Each get() takes a fresh value from every provider
 * and hands them to newInstance, which calls the constructor with the arguments in the same order.
 * Whether two presenters share a DataManager, SchedulerProvider or CompositeDisposable therefore
 * depends only on what the providers return.
 */
package app.fee.studentlist;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentListPresenterFactory<V extends StudentListView> implements Factory<StudentListPresenterImpl<V>> {
  public final Provider<DataManager> dataManagerProvider;

  /**
   * Supplies the SchedulerProvider, which becomes the constructor's second argument.
   */
  public final Provider<SchedulerProvider> apiHelperProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public StudentListPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> apiHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static <V extends StudentListView> StudentListPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> apiHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new StudentListPresenterFactory<V>(dataManagerProvider, apiHelperProvider, compositeDisposableProvider);
  }

  public static <V extends StudentListView> StudentListPresenterImpl<V> newInstance(
      DataManager dataManager, SchedulerProvider apiHelper, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new StudentListPresenterImpl<V>(dataManager, apiHelper, compositeDisposable);
  }

  @Override
  public StudentListPresenterImpl<V> get() {
    return newInstance(dataManagerProvider.get(), apiHelperProvider.get(), compositeDisposableProvider.get());
  }
}
