package app.ui.jwplayer;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import g.a.c_2;

import javax.inject.Provider;

public final class JWPlayerPresenterFactory<V extends JwPlayerView> implements c_2<JwPlayerPresenterImpl<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> appSettingsProvider;

  public final Provider<j.d.a0.a> schedulerProvider;

  /**
   * Field names do not match their types: appSettingsProvider supplies the SchedulerProvider and
   * schedulerProvider supplies the j.d.a0.a instance.
   */
  public JWPlayerPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<j.d.a0.a> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public JwPlayerPresenterImpl<V> get() {
    return newInstance(dataManagerProvider.get(), appSettingsProvider.get(), schedulerProvider.get());
  }

  public static <V extends JwPlayerView> JWPlayerPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<j.d.a0.a> schedulerProvider) {
    return new JWPlayerPresenterFactory<>(dataManagerProvider, appSettingsProvider, schedulerProvider);
  }

  public static <V extends JwPlayerView> JwPlayerPresenterImpl<V> newInstance(
      DataManager dataManager, SchedulerProvider appSettings, j.d.a0.a scheduler) {
    return new JwPlayerPresenterImpl<V>(dataManager, appSettings, scheduler);
  }
}
