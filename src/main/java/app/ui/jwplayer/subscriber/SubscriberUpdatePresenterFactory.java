/*
 * Builds SubscriberUpdatePresenter instances from four providers. get constructs the presenter
 * from the first three, then injects the Context from the fourth through
 * SubscriberPresenterInjector. The context field is therefore set only after the constructor has
 * finished.
 */
package app.ui.jwplayer.subscriber;

import android.content.Context;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import javax.inject.Provider;

public final class SubscriberUpdatePresenterFactory implements dagger.internal.Factory<SubscriberUpdatePresenter> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> appSettingsProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

  public final Provider<Context> contextProvider;

  public SubscriberUpdatePresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider,
      Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.schedulerProvider = schedulerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriberUpdatePresenter get() {
    // Construction must come first because the field belongs to the new instance. One result is
    // that the constructor's own context check sees null.
    SubscriberUpdatePresenter instance =
        newInstance(dataManagerProvider.get(), appSettingsProvider.get(), schedulerProvider.get());
    SubscriberPresenterInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Wraps the four providers without calling any of them, so nothing is resolved until get runs.
   */
  public static SubscriberUpdatePresenterFactory create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider,
      Provider<Context> contextProvider) {
    return new SubscriberUpdatePresenterFactory(
        dataManagerProvider, appSettingsProvider, schedulerProvider, contextProvider);
  }

  /**
   * Builds the presenter without a Context. Callers that use this method directly must set context
   * themselves, or handleOfflineResults cannot create the download tracker.
   */
  public static SubscriberUpdatePresenter newInstance(
      DataManager dataManager, SchedulerProvider appSettings, io.reactivex.disposables.CompositeDisposable scheduler) {
    return new SubscriberUpdatePresenter(dataManager, appSettings, scheduler);
  }
}
