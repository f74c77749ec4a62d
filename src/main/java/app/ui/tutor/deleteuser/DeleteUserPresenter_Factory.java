/*
 * Builds DeleteUserPresenterImpl instances for Dagger. Each get call takes one value from each of
 * the three providers and passes them to the presenter constructor as DataManager,
 * SchedulerProvider and CompositeDisposable, in that order. The providers are fixed when the
 * factory is built.
 */
package app.ui.tutor.deleteuser;

import app.data.DataManager;

import dagger.internal.Factory;

import app.utils.rx.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DeleteUserPresenter_Factory<V extends DeleteUserView> implements
    Factory<DeleteUserPresenterImpl<V>> {
  public final Provider<DataManager> dataManagerProvider;

  /**
   * Supplies the SchedulerProvider, which becomes the presenter constructor's second argument.
   */
  public final Provider<SchedulerProvider> errorHelperProvider;

  /**
   * Supplies the CompositeDisposable, which becomes the presenter constructor's third argument.
   */
  public final Provider<CompositeDisposable> schedulerProvider;

  public DeleteUserPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> errorHelperProvider,
      Provider<CompositeDisposable> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DeleteUserPresenterImpl<V> get() {
    // Builds a new presenter on every call, so presenters from separate calls never share offset,
    // search text or loading flags.
    return newInstance(dataManagerProvider.get(), errorHelperProvider.get(), schedulerProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is fetched until get is called.
   */
  public static <V extends DeleteUserView> DeleteUserPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> errorHelperProvider,
      Provider<CompositeDisposable> schedulerProvider) {
    return new DeleteUserPresenter_Factory<V>(dataManagerProvider, errorHelperProvider, schedulerProvider);
  }

  /**
   * Builds a presenter directly from dependencies the caller already holds, without going through
   * any provider.
   */
  public static <V extends DeleteUserView> DeleteUserPresenterImpl<V> newInstance(
      DataManager dataManager, SchedulerProvider SchedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new DeleteUserPresenterImpl<V>(dataManager, SchedulerProvider, compositeDisposable);
  }
}
