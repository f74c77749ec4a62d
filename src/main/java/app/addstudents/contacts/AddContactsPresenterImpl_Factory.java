/*
 * Builds AddContactsPresenterImpl instances from three providers: get pulls a DataManager, a
 * SchedulerProvider and a CompositeDisposable and passes them to newInstance, which calls the
 * constructor directly. create wraps the providers in a new factory, while newInstance can be
 * called with ready values and no providers at all.
 */
package app.addstudents.contacts;

import dagger.internal.Factory;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AddContactsPresenterImpl_Factory<V extends AddContactsView>
    implements
        Factory<AddContactsPresenterImpl<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public AddContactsPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Calls get on each provider every time, so whether presenters share dependencies depends on how
   * those providers are scoped.
   */
  @Override
  public AddContactsPresenterImpl<V> get() {
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends AddContactsView> AddContactsPresenterImpl_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AddContactsPresenterImpl_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * The second parameter, named compositeDisposableProvider, is the SchedulerProvider and goes
   * into the constructor's scheduler position.
   */
  public static <V extends AddContactsView> AddContactsPresenterImpl<V> newInstance(
      DataManager dataManager,
      SchedulerProvider compositeDisposableProvider,
      CompositeDisposable compositeDisposable) {
    return new AddContactsPresenterImpl<V>(dataManager, compositeDisposableProvider, compositeDisposable);
  }
}
