/*
 * Dagger factory for FolderDetailPresenter. It holds one provider for each constructor argument
 * and builds a new presenter on each request.
 */
package app.ui.freeresources.folderdetail;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderDetailPresenter_Factory<V extends FolderDetailViewContract> implements Factory<FolderDetailPresenter<V>> {

  /**
   * Each provider is read once per get() call.
   */
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProviderProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider;

  public FolderDetailPresenter_Factory(Provider<DataManager> dataManagerProvider,
                                               Provider<SchedulerProvider> schedulerProviderProvider,
                                               Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider) {

    this.dataManagerProvider = dataManagerProvider;

    this.schedulerProviderProvider = schedulerProviderProvider;

    this.disposableProvider = disposableProvider;
  }

  /**
   * Pulls a DataManager, a SchedulerProvider and a CompositeDisposable from the providers and
   * passes them to newInstance. Whether those instances are shared between presenters depends on
   * the providers' bindings.
   */
  @Override
  public FolderDetailPresenter<V> get() {
    return newInstance(dataManagerProvider.get(),
                           schedulerProviderProvider.get(),
                           disposableProvider.get());
  }

  /**
   * The view type V is inferred from the call site, so one factory class serves any
   * FolderDetailViewContract subtype.
   */
  public static <V extends FolderDetailViewContract> FolderDetailPresenter_Factory<V> create(
          Provider<DataManager> dataManagerProvider,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {

    return new FolderDetailPresenter_Factory<>(dataManagerProvider,
        schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds the presenter with its injected constructor, bypassing the providers, so callers
   * holding the instances themselves can use it directly.
   */
  public static <V extends FolderDetailViewContract> FolderDetailPresenter<V> newInstance(DataManager dataManager,
                                                                                                 SchedulerProvider schedulerProvider,
                                                                                                 io.reactivex.disposables.CompositeDisposable compositeDisposable) {

    return new FolderDetailPresenter<>(dataManager, schedulerProvider, compositeDisposable);
  }
}
