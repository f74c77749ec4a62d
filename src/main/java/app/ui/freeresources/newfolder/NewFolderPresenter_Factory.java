/*
 * Dagger factory for NewFolderPresenter. It holds one provider for each constructor argument and
 * builds a new presenter on every get().
 */
package app.ui.freeresources.newfolder;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewFolderPresenter_Factory<V extends NameIdListView> implements Factory<NewFolderPresenter<V>> {

  /**
   * Each provider is read once per get() call.
   */
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProviderProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider;

  public NewFolderPresenter_Factory(Provider<DataManager> dataManagerProvider,
                                               Provider<SchedulerProvider> schedulerProviderProvider,
                                               Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider) {

    this.dataManagerProvider = dataManagerProvider;

    this.schedulerProviderProvider = schedulerProviderProvider;

    this.disposableProvider = disposableProvider;
  }

  /**
   * Pulls a DataManager, a SchedulerProvider and a CompositeDisposable from the providers and
   * hands them to newInstance. Whether those instances are shared between presenters depends on
   * the providers' bindings.
   */
  @Override
  public NewFolderPresenter<V> get() {
    return newInstance(dataManagerProvider.get(),
                           schedulerProviderProvider.get(),
                           disposableProvider.get());
  }

  /**
   * The view type V is inferred at the call site, so one factory class fits any NameIdListView
   * subtype.
   */
  public static <V extends NameIdListView> NewFolderPresenter_Factory<V> create(
          Provider<DataManager> dataManagerProvider,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {

    return new NewFolderPresenter_Factory<>(dataManagerProvider,
        schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Calls the injected constructor directly, so callers that already hold the three dependencies
   * can build a presenter without providers.
   */
  public static <V extends NameIdListView> NewFolderPresenter<V> newInstance(DataManager dataManager,
                                                                                                 SchedulerProvider schedulerProvider,
                                                                                                 io.reactivex.disposables.CompositeDisposable compositeDisposable) {

    return new NewFolderPresenter<>(dataManager, schedulerProvider, compositeDisposable);
  }
}
