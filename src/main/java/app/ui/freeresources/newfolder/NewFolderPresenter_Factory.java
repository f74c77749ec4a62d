package app.ui.freeresources.newfolder;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Creates NewFolderPresenter instances from providers, with a new instance on every get().
 */
public final class NewFolderPresenter_Factory<V extends NameIdListView> implements c_2<NewFolderPresenter<V>> {

  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProviderProvider;

  public final Provider<j.d.a0.a> disposableProvider;

  public NewFolderPresenter_Factory(Provider<DataManager> dataManagerProvider,
                                               Provider<SchedulerProvider> schedulerProviderProvider,
                                               Provider<j.d.a0.a> disposableProvider) {

    this.dataManagerProvider = dataManagerProvider;

    this.schedulerProviderProvider = schedulerProviderProvider;

    this.disposableProvider = disposableProvider;
  }

  @Override
  public NewFolderPresenter<V> get() {
    return newInstance(dataManagerProvider.get(),
                           schedulerProviderProvider.get(),
                           disposableProvider.get());
  }

  public static <V extends NameIdListView> NewFolderPresenter_Factory<V> create(
          Provider<DataManager> dataManagerProvider,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<j.d.a0.a> compositeDisposableProvider) {

    return new NewFolderPresenter_Factory<>(dataManagerProvider,
        schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds a presenter directly from already-resolved dependencies, without going through
   * providers.
   */
  public static <V extends NameIdListView> NewFolderPresenter<V> newInstance(DataManager dataManager,
                                                                                                 SchedulerProvider schedulerProvider,
                                                                                                 j.d.a0.a compositeDisposable) {

    return new NewFolderPresenter<>(dataManager, schedulerProvider, compositeDisposable);
  }
}
