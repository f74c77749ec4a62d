/*
 * Builds EditStudentParentPresenterImpl instances for Dagger. Each get call takes one value from
 * each of the three providers and passes them to the presenter constructor as DataManager,
 * SchedulerProvider and CompositeDisposable, in that order. The providers are fixed when the
 * factory is built.
 */
package app.ui.tutor.editstudentparent;

import app.data.DataManager;

import dagger.internal.Factory;

import app.utils.rx.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class EditStudentParentPresenter_Factory<V extends EditStudentParentView> implements
    Factory<EditStudentParentPresenterImpl<V>> {
  public final Provider<DataManager> dataManagerProvider;

  /**
   * Supplies the SchedulerProvider, which becomes the presenter constructor's second argument.
   */
  public final Provider<SchedulerProvider> errorHelperProvider;

  /**
   * Supplies the CompositeDisposable, which becomes the presenter constructor's third argument.
   */
  public final Provider<CompositeDisposable> schedulerProvider;

  public EditStudentParentPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> errorHelperProvider,
      Provider<CompositeDisposable> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public EditStudentParentPresenterImpl<V> get() {
    // Builds a new presenter on every call, so the user, name, mobile and batch code set on one
    // presenter never leak into another.
    return newInstance(dataManagerProvider.get(), errorHelperProvider.get(), schedulerProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is fetched until get is called.
   */
  public static <V extends EditStudentParentView> EditStudentParentPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> errorHelperProvider,
      Provider<CompositeDisposable> schedulerProvider) {
    return new EditStudentParentPresenter_Factory<V>(dataManagerProvider, errorHelperProvider, schedulerProvider);
  }

  /**
   * Builds a presenter directly from dependencies the caller already holds, without going through
   * any provider.
   */
  public static <V extends EditStudentParentView> EditStudentParentPresenterImpl<V> newInstance(
      DataManager dataManager, SchedulerProvider SchedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new EditStudentParentPresenterImpl<V>(dataManager, SchedulerProvider, compositeDisposable);
  }
}
