package app.feemanagement.feestructure;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new presenter from the three providers on each get call.
 */
public final class FeeStructurePresenter_Factory<V extends FeeStructureMvpView>
    implements c_2<FeeStructurePresenter<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<j.d.a0.a> compositeDisposableProvider;

  public FeeStructurePresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<j.d.a0.a> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public FeeStructurePresenter<V> get() {
    // Each dependency is read from its provider at call time, not when the factory is created.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static entry point for generated component code, with V fixed at the call site.
   */
  public static <V extends FeeStructureMvpView> FeeStructurePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<j.d.a0.a> compositeDisposableProvider) {
    return new FeeStructurePresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds a presenter straight from dependencies, bypassing the providers.
   */
  public static <V extends FeeStructureMvpView> FeeStructurePresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      j.d.a0.a compositeDisposable) {
    return new FeeStructurePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
