/*
 * Creates AddResourcePresenter instances for dagger. Each get() reads all three providers and
 * calls the constructor, so every call yields a new presenter. The providers are passed in
 * constructor order: DataManager, SchedulerProvider, then CompositeDisposable, whatever the field
 * and parameter names say. newInstance lets callers build a presenter from values they already
 * hold.
 */
package app.resources.addresource;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddResourcePresenterFactory<V extends AddResourceMvpView>
    implements Factory<AddResourcePresenter<V>> {
  /**
   * Supplies the DataManager, the first constructor argument.
   */
  public final Provider<DataManager> appProvider;

  /**
   * Supplies the SchedulerProvider, the second constructor argument.
   */
  public final Provider<SchedulerProvider> dataManagerProvider;

  /**
   * Supplies the CompositeDisposable, the third constructor argument.
   */
  public final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

  public AddResourcePresenterFactory(Provider<DataManager> appProvider,
      Provider<SchedulerProvider> dataManagerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    this.appProvider = appProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AddResourcePresenter<V> get() {
    return newInstance(appProvider.get(), dataManagerProvider.get(), schedulerProvider.get());
  }

  public static <V extends AddResourceMvpView> AddResourcePresenterFactory<V> create(
      Provider<DataManager> appProvider,
      Provider<SchedulerProvider> dataManagerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    return new AddResourcePresenterFactory<V>(appProvider, dataManagerProvider, schedulerProvider);
  }

  /**
   * The argument names are shifted against their types, but they are passed to the constructor in
   * type order.
   */
  public static <V extends AddResourceMvpView> AddResourcePresenter<V> newInstance(
      DataManager app, SchedulerProvider dataManager, io.reactivex.disposables.CompositeDisposable scheduler) {
    return new AddResourcePresenter<V>(app, dataManager, scheduler);
  }
}
