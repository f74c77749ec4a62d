/*
 * Builds TestTypeBatchPresenterImpl instances for Dagger. Each get call takes one value from each
 * of the three providers and passes them to the presenter constructor as DataManager,
 * SchedulerProvider and CompositeDisposable, in that order. The providers are fixed when the
 * factory is built.
 */
package app.ui.tutor.testtype.batches;

import app.data.DataManager;

import dagger.internal.Factory;

import app.utils.rx.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TestTypeBatchPresenter_Factory<V extends TestTypeBatchView> implements
    Factory<TestTypeBatchPresenterImpl<V>> {
  public final Provider<DataManager> dataManagerProvider;

  /**
   * Supplies the SchedulerProvider, which becomes the presenter constructor's second argument.
   */
  public final Provider<SchedulerProvider> errorHelperProvider;

  /**
   * Supplies the CompositeDisposable, which becomes the presenter constructor's third argument.
   */
  public final Provider<CompositeDisposable> schedulerProvider;

  public TestTypeBatchPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> errorHelperProvider,
      Provider<CompositeDisposable> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public TestTypeBatchPresenterImpl<V> get() {
    // Builds a new presenter on every call, rather than handing back a stored one.
    return newInstance(dataManagerProvider.get(), errorHelperProvider.get(), schedulerProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is fetched until get is called.
   */
  public static <V extends TestTypeBatchView> TestTypeBatchPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> errorHelperProvider,
      Provider<CompositeDisposable> schedulerProvider) {
    return new TestTypeBatchPresenter_Factory<V>(dataManagerProvider, errorHelperProvider, schedulerProvider);
  }

  /**
   * Builds a presenter directly from dependencies the caller already holds; errorHelper is passed
   * on as the SchedulerProvider.
   */
  public static <V extends TestTypeBatchView> TestTypeBatchPresenterImpl<V> newInstance(
      DataManager dataManager, SchedulerProvider errorHelper,
      CompositeDisposable compositeDisposable) {
    return new TestTypeBatchPresenterImpl<V>(dataManager, errorHelper, compositeDisposable);
  }
}
