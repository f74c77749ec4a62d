package app.resources.playvideo.subscriber;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Builds subscriber presenters; providers are passed in the order DataManager, SchedulerProvider,
 * disposable despite their names.
 */
public final class YoutubeSubscriberPresenterFactory implements c_2<YoutubeSubscriberPresenter> {
  public final Provider<DataManager> appProvider;

  public final Provider<SchedulerProvider> dataManagerProvider;

  public final Provider<j.d.a0.a> schedulerProvider;

  public YoutubeSubscriberPresenterFactory(Provider<DataManager> appProvider,
      Provider<SchedulerProvider> dataManagerProvider,
      Provider<j.d.a0.a> schedulerProvider) {
    this.appProvider = appProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public YoutubeSubscriberPresenter get() {
    // Takes a new value from each provider, so each get returns a new presenter.
    return newInstance(appProvider.get(), dataManagerProvider.get(), schedulerProvider.get());
  }

  public static YoutubeSubscriberPresenterFactory create(Provider<DataManager> appProvider,
      Provider<SchedulerProvider> dataManagerProvider,
      Provider<j.d.a0.a> schedulerProvider) {
    return new YoutubeSubscriberPresenterFactory(appProvider, dataManagerProvider, schedulerProvider);
  }

  public static YoutubeSubscriberPresenter newInstance(DataManager app,
      SchedulerProvider dataManager, j.d.a0.a scheduler) {
    return new YoutubeSubscriberPresenter(app, dataManager, scheduler);
  }
}
