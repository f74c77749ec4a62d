package e.a.a.l.b.sendchat;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Factory that builds a new SendChatMessagePresenter on each get.
 */
public final class SendChatMessagePresenterFactory implements c_2<SendChatMessagePresenter> {
  public final Provider<DataManager> apiHelperProvider;

  public final Provider<SchedulerProvider> preferenceHelperProvider;

  public final Provider<j.d.a0.a> disposablesProvider;

  public SendChatMessagePresenterFactory(Provider<DataManager> apiHelperProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<j.d.a0.a> disposablesProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public SendChatMessagePresenter get() {
    // No instance is cached here; reuse depends on the scope of the surrounding component.
    return newInstance(apiHelperProvider.get(), preferenceHelperProvider.get(), disposablesProvider.get());
  }

  public static SendChatMessagePresenterFactory create(Provider<DataManager> apiHelperProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<j.d.a0.a> disposablesProvider) {
    return new SendChatMessagePresenterFactory(apiHelperProvider, preferenceHelperProvider, disposablesProvider);
  }

  /**
   * Direct construction path for callers that already hold the dependencies.
   */
  public static SendChatMessagePresenter newInstance(DataManager apiHelper,
      SchedulerProvider preferenceHelper, j.d.a0.a disposables) {
    return new SendChatMessagePresenter(apiHelper, preferenceHelper, disposables);
  }
}
