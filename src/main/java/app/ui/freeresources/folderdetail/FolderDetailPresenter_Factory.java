package app.ui.freeresources.folderdetail;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Creates presenters from providers, with a fresh instance from the providers on every get().
 */
public final class FolderDetailPresenter_Factory<V extends FolderDetailViewContract> implements c_2<FolderDetailPresenter<V>> {

  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProviderProvider;

  public final Provider<j.d.a0.a> disposableProvider;

  public FolderDetailPresenter_Factory(Provider<DataManager> dataManagerProvider,
                                               Provider<SchedulerProvider> schedulerProviderProvider,
                                               Provider<j.d.a0.a> disposableProvider) {

    this.dataManagerProvider = dataManagerProvider;

    this.schedulerProviderProvider = schedulerProviderProvider;

    this.disposableProvider = disposableProvider;
  }

  @Override
  public FolderDetailPresenter<V> get() {
    return newInstance(dataManagerProvider.get(),
                           schedulerProviderProvider.get(),
                           disposableProvider.get());
  }

  public static <V extends FolderDetailViewContract> FolderDetailPresenter_Factory<V> create(
          Provider<DataManager> dataManagerProvider,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<j.d.a0.a> compositeDisposableProvider) {

    return new FolderDetailPresenter_Factory<>(dataManagerProvider,
        schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends FolderDetailViewContract> FolderDetailPresenter<V> newInstance(DataManager dataManager,
                                                                                                 SchedulerProvider schedulerProvider,
                                                                                                 j.d.a0.a compositeDisposable) {

    return new FolderDetailPresenter<>(dataManager, schedulerProvider, compositeDisposable);
  }
}
