/*
 * Dagger factory for CreateEventPresenter. It holds three providers, and each call to get pulls
 * one value from each and passes them to newInstance, which calls the presenter's constructor. The
 * static create method is a shortcut to this factory's own constructor.
 */
package app.ui.createevent;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateEventPresenterFactory<V extends CreateEventView> implements Factory<CreateEventPresenter<V>> {
  public final Provider<DataManager> dataManagerProvider;

  /**
   * Despite its name, this supplies the SchedulerProvider that becomes the presenter's second
   * constructor argument.
   */
  public final Provider<SchedulerProvider> apiHelperProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public CreateEventPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> apiHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider
      ) {
    this.dataManagerProvider = dataManagerProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public CreateEventPresenter<V> get() {
    // Provider.get is called on every get, so whether presenters share a DataManager or disposable
    // depends on the providers. The argument order must match the presenter constructor.
    return newInstance(dataManagerProvider.get(), apiHelperProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends CreateEventView> CreateEventPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> apiHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider
     ) {
    return new CreateEventPresenterFactory<V>(dataManagerProvider, apiHelperProvider, compositeDisposableProvider);
  }

  public static <V extends CreateEventView> CreateEventPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider apiHelper,
      io.reactivex.disposables.CompositeDisposable compositeDisposable
     ) {
    // Builds the presenter directly, without going through any provider.
    return new CreateEventPresenter<V>(dataManager, apiHelper, compositeDisposable);
  }
}
