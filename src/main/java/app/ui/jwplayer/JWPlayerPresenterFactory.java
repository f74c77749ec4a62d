/*
 * Builds JwPlayerPresenterImpl instances from three injected providers. create wraps the
 * providers. get pulls one value from each provider and forwards them to newInstance, which calls
 * the presenter constructor with the arguments in the same order.
 */
package app.ui.jwplayer;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JWPlayerPresenterFactory<V extends JwPlayerView> implements Factory<JwPlayerPresenterImpl<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> appSettingsProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

  /**
   * Field names do not match their types: appSettingsProvider supplies the SchedulerProvider and
   * schedulerProvider supplies the io.reactivex.disposables.CompositeDisposable instance.
   */
  public JWPlayerPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public JwPlayerPresenterImpl<V> get() {
    // Each call asks every provider again, and the factory caches nothing. Whether two presenters
    // share a DataManager or a disposable container therefore depends on how the providers are
    // scoped.
    return newInstance(dataManagerProvider.get(), appSettingsProvider.get(), schedulerProvider.get());
  }

  public static <V extends JwPlayerView> JWPlayerPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    return new JWPlayerPresenterFactory<>(dataManagerProvider, appSettingsProvider, schedulerProvider);
  }

  /**
   * Static entry point for callers that already hold the three dependencies, skipping the
   * providers entirely. The caller picks V, and nothing checks it here.
   */
  public static <V extends JwPlayerView> JwPlayerPresenterImpl<V> newInstance(
      DataManager dataManager, SchedulerProvider appSettings, io.reactivex.disposables.CompositeDisposable scheduler) {
    return new JwPlayerPresenterImpl<V>(dataManager, appSettings, scheduler);
  }
}
