/*
 * Dagger factory for TimetablePresenter. It holds three providers, and each call to get pulls one
 * value from each and passes them to newInstance, which calls the presenter's constructor. The
 * static create method is a shortcut to this factory's own constructor.
 */
package app.ui.timetable;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimetablePresenterFactory<V extends TimetableView> implements Factory<TimetablePresenter<V>> {
  public final Provider<DataManager> dataManagerProvider;

  /**
   * Despite its name, this supplies the SchedulerProvider that becomes the presenter's second
   * constructor argument.
   */
  public final Provider<SchedulerProvider> apiHelperProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public TimetablePresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> apiHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider
      ) {
    this.dataManagerProvider = dataManagerProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public TimetablePresenter<V> get() {
    // Provider.get is called on every get, so whether presenters share a DataManager or disposable
    // depends on the providers. The argument order must match the presenter constructor.
    return newInstance(dataManagerProvider.get(), apiHelperProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends TimetableView> TimetablePresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> apiHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider
     ) {
    return new TimetablePresenterFactory<V>(dataManagerProvider, apiHelperProvider, compositeDisposableProvider);
  }

  public static <V extends TimetableView> TimetablePresenter<V> newInstance(DataManager dataManager,
                                                                            SchedulerProvider apiHelper,
                                                                            io.reactivex.disposables.CompositeDisposable compositeDisposable
  ) {
    // Builds the presenter directly, without going through any provider.
    return new TimetablePresenter<V>(dataManager, apiHelper, compositeDisposable);
  }
}
