package app.addstudents.contacts;

import dagger.internal.Factory;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds the presenter from three providers, each read once per get call.
 */
public final class AddContactsPresenterImpl_Factory<V extends AddContactsView>
    implements
        Factory<AddContactsPresenterImpl<V>> {
  public final Provider<DataManager> dataManagerProvider;

  /**
   * Despite its name this supplies the SchedulerProvider, passed as the second constructor
   * argument.
   */
  public final Provider<SchedulerProvider> resourcesProvider;

  /**
   * Despite its name this supplies the CompositeDisposable, passed as the third constructor
   * argument.
   */
  public final Provider<CompositeDisposable> schedulerProvider;

  public AddContactsPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> resourcesProvider,
      Provider<CompositeDisposable> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AddContactsPresenterImpl<V> get() {
    // Argument order must match the constructor: data manager, scheduler provider, then composite
    // disposable.
    return newInstance(
        dataManagerProvider.get(), resourcesProvider.get(), schedulerProvider.get());
  }

  public static <V extends AddContactsView> AddContactsPresenterImpl_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> resourcesProvider,
      Provider<CompositeDisposable> schedulerProvider) {
    return new AddContactsPresenterImpl_Factory<V>(
        dataManagerProvider, resourcesProvider, schedulerProvider);
  }

  /**
   * Builds a presenter without providers; each call returns a new instance.
   */
  public static <V extends AddContactsView> AddContactsPresenterImpl<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new AddContactsPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
