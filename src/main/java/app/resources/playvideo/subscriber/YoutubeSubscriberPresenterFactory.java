/*
 * Creates YoutubeSubscriberPresenter instances for dagger. get() reads each provider once and
 * builds a new presenter per call. The providers hold DataManager, SchedulerProvider and
 * CompositeDisposable in that order, whatever the field names say.
 */
package app.resources.playvideo.subscriber;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YoutubeSubscriberPresenterFactory implements Factory<YoutubeSubscriberPresenter> {
  /**
   * Supplies the DataManager, the first constructor argument.
   */
  public final Provider<DataManager> appProvider;

  /**
   * Supplies the SchedulerProvider, the second constructor argument.
   */
  public final Provider<SchedulerProvider> dataManagerProvider;

  /**
   * Supplies the CompositeDisposable, the third constructor argument.
   */
  public final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

  public YoutubeSubscriberPresenterFactory(Provider<DataManager> appProvider,
      Provider<SchedulerProvider> dataManagerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    this.appProvider = appProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public YoutubeSubscriberPresenter get() {
    return newInstance(appProvider.get(), dataManagerProvider.get(), schedulerProvider.get());
  }

  public static YoutubeSubscriberPresenterFactory create(Provider<DataManager> appProvider,
      Provider<SchedulerProvider> dataManagerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    return new YoutubeSubscriberPresenterFactory(appProvider, dataManagerProvider, schedulerProvider);
  }

  /**
   * Builds a presenter from values the caller already holds, in constructor order.
   */
  public static YoutubeSubscriberPresenter newInstance(DataManager app,
      SchedulerProvider dataManager, io.reactivex.disposables.CompositeDisposable scheduler) {
    return new YoutubeSubscriberPresenter(app, dataManager, scheduler);
  }
}
