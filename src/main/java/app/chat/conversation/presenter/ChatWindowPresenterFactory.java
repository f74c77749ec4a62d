package app.chat.conversation.presenter;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Factory that builds a ConversationPresenter for any V extending ReportChatView.
 */
public final class ChatWindowPresenterFactory<V extends ReportChatView> implements c_2<ConversationPresenter<V>> {
  public final Provider<DataManager> apiHelperProvider;

  public final Provider<SchedulerProvider> preferenceHelperProvider;

  public final Provider<j.d.a0.a> disposablesProvider;

  public ChatWindowPresenterFactory(Provider<DataManager> apiHelperProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<j.d.a0.a> disposablesProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public ConversationPresenter<V> get() {
    // Gets fresh dependencies and a new presenter on every call.
    return newInstance(apiHelperProvider.get(), preferenceHelperProvider.get(), disposablesProvider.get());
  }

  public static <V extends ReportChatView> ChatWindowPresenterFactory<V> create(
      Provider<DataManager> apiHelperProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<j.d.a0.a> disposablesProvider) {
    return new ChatWindowPresenterFactory<V>(apiHelperProvider, preferenceHelperProvider, disposablesProvider);
  }

  /**
   * Builds a presenter without going through providers.
   */
  public static <V extends ReportChatView> ConversationPresenter<V> newInstance(DataManager apiHelper,
      SchedulerProvider preferenceHelper, j.d.a0.a disposables) {
    return new ConversationPresenter<V>(apiHelper, preferenceHelper, disposables);
  }
}
