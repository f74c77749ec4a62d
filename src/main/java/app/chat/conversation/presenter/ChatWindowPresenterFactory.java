/*
 * Builds ConversationPresenter instances for Dagger: get pulls a DataManager, a SchedulerProvider
 * and a CompositeDisposable from the three stored providers and passes them, in that order, to
 * newInstance, which calls the presenter's constructor. create wraps the providers in a factory,
 * and newInstance lets callers build a presenter from values they already hold. Every get call
 * constructs a new presenter, though whether its dependencies are shared depends on what the
 * providers return.
 */
package app.chat.conversation.presenter;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * V is fixed by whoever calls create; the factory never inspects the view type.
 */
public final class ChatWindowPresenterFactory<V extends ReportChatView> implements Factory<ConversationPresenter<V>> {
  public final Provider<DataManager> apiHelperProvider;

  public final Provider<SchedulerProvider> preferenceHelperProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider;

  public ChatWindowPresenterFactory(Provider<DataManager> apiHelperProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public ConversationPresenter<V> get() {
    return newInstance(apiHelperProvider.get(), preferenceHelperProvider.get(), disposablesProvider.get());
  }

  public static <V extends ReportChatView> ChatWindowPresenterFactory<V> create(
      Provider<DataManager> apiHelperProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    return new ChatWindowPresenterFactory<V>(apiHelperProvider, preferenceHelperProvider, disposablesProvider);
  }

  public static <V extends ReportChatView> ConversationPresenter<V> newInstance(DataManager apiHelper,
      SchedulerProvider preferenceHelper, io.reactivex.disposables.CompositeDisposable disposables) {
    return new ConversationPresenter<V>(apiHelper, preferenceHelper, disposables);
  }
}
