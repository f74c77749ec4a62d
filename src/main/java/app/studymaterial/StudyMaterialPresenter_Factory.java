/*
 * Builds StudyMaterialPresenter instances for Dagger from three providers. create stores the
 * providers in a new factory. get pulls one value from each provider on every call and passes them
 * to newInstance, which calls the presenter's injected constructor directly, so each get returns a
 * new presenter.
 */
package app.studymaterial;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudyMaterialPresenter_Factory<V extends MultilevelFolderView> implements Factory<StudyMaterialPresenter<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public StudyMaterialPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public StudyMaterialPresenter<V> get() {
    // The providers are read in the constructor's argument order: data manager, scheduler
    // provider, composite disposable. The factory caches nothing, so any sharing of these objects
    // depends on what each provider returns.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends MultilevelFolderView> StudyMaterialPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    // The type parameter V is only carried through; the same providers serve any view type.
    return new StudyMaterialPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends MultilevelFolderView> StudyMaterialPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new StudyMaterialPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
