/*
 * Builds SendChatMessagePresenter instances for Dagger: get reads a DataManager, a
 * SchedulerProvider and a CompositeDisposable from its providers and passes them, in that order,
 * to newInstance, which calls the presenter's constructor. create wraps the three providers in a
 * factory, while newInstance builds a presenter from values already at hand. Each get call
 * constructs a new presenter whose service field stays unset until injectService is called on it.
 */
package app.ui.common.sendchat;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendChatMessagePresenterFactory implements Factory<SendChatMessagePresenter> {
  public final Provider<DataManager> apiHelperProvider;

  public final Provider<SchedulerProvider> preferenceHelperProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider;

  public SendChatMessagePresenterFactory(Provider<DataManager> apiHelperProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public SendChatMessagePresenter get() {
    return newInstance(apiHelperProvider.get(), preferenceHelperProvider.get(), disposablesProvider.get());
  }

  public static SendChatMessagePresenterFactory create(Provider<DataManager> apiHelperProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    return new SendChatMessagePresenterFactory(apiHelperProvider, preferenceHelperProvider, disposablesProvider);
  }

  public static SendChatMessagePresenter newInstance(DataManager apiHelper,
      SchedulerProvider preferenceHelper, io.reactivex.disposables.CompositeDisposable disposables) {
    return new SendChatMessagePresenter(apiHelper, preferenceHelper, disposables);
  }
}
