/*
 * Dagger factory for HomePresenter. get() draws one value from each of the three providers on
 * every call and passes them to newInstance, so each call builds a new presenter. The static
 * create and newInstance build a factory or a presenter without an existing instance.
 */
package app.ui.tutor.home.mvp;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenterFactory<V extends HomeMvpView> implements Factory<HomePresenter<V>> {
  public final Provider<DataManager> dataManagerProvider;

  /**
   * Despite its name, this supplies the SchedulerProvider, the constructor's second argument.
   * schedulersProvider supplies the CompositeDisposable.
   */
  public final Provider<SchedulerProvider> preferencesProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> schedulersProvider;

  public HomePresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulersProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public HomePresenter<V> get() {
    return newInstance(dataManagerProvider.get(), preferencesProvider.get(), schedulersProvider.get());
  }

  public static <V extends HomeMvpView> HomePresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulersProvider) {
    return new HomePresenterFactory<V>(dataManagerProvider, preferencesProvider, schedulersProvider);
  }

  public static <V extends HomeMvpView> HomePresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new HomePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
