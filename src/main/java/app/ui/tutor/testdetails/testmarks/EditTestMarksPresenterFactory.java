/*
 * Builds EditTestMarksPresenter instances as a Dagger Factory backed by three providers. On each
 * call, get pulls a DataManager, a SchedulerProvider and a CompositeDisposable from the providers
 * and hands them to provideInstance, which calls the presenter's injectable constructor. create is
 * a static shortcut for the factory constructor. Nothing is cached, so each get call builds a new
 * presenter.
 */
package app.ui.tutor.testdetails.testmarks;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditTestMarksPresenterFactory<V extends EditTestMarksMvpView> implements Factory<EditTestMarksPresenter<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public EditTestMarksPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public EditTestMarksPresenter<V> get() {
    // Each provider is asked once per call, so what the providers return decides whether
    // presenters share a scheduler provider or a disposable container.
    return provideInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Can build a presenter from ready-made dependencies without creating a factory.
   */
  public static <V extends EditTestMarksMvpView> EditTestMarksPresenter<V> provideInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new EditTestMarksPresenter<V>(
        dataManager,
        schedulerProvider,
        compositeDisposable
        );
  }

  /**
   * Only stores the three providers; no dependency is requested until get is called.
   */
  public static <V extends EditTestMarksMvpView> EditTestMarksPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new EditTestMarksPresenterFactory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }
}
