package app.resources.addresource;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Builds presenters from providers; the provider names do not match their types, so the order
 * DataManager, SchedulerProvider, disposable is what counts.
 */
public final class AddResourcePresenterFactory<V extends AddResourceMvpView>
    implements c_2<AddResourcePresenter<V>> {
  public final Provider<DataManager> appProvider;

  public final Provider<SchedulerProvider> dataManagerProvider;

  public final Provider<j.d.a0.a> schedulerProvider;

  public AddResourcePresenterFactory(Provider<DataManager> appProvider,
      Provider<SchedulerProvider> dataManagerProvider,
      Provider<j.d.a0.a> schedulerProvider) {
    this.appProvider = appProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AddResourcePresenter<V> get() {
    // Asks each provider for a value on every call, so each get builds a new presenter.
    return newInstance(appProvider.get(), dataManagerProvider.get(), schedulerProvider.get());
  }

  public static <V extends AddResourceMvpView> AddResourcePresenterFactory<V> create(
      Provider<DataManager> appProvider,
      Provider<SchedulerProvider> dataManagerProvider,
      Provider<j.d.a0.a> schedulerProvider) {
    return new AddResourcePresenterFactory<V>(appProvider, dataManagerProvider, schedulerProvider);
  }

  /**
   * Argument order follows the presenter constructor, whatever the parameter names say.
   */
  public static <V extends AddResourceMvpView> AddResourcePresenter<V> newInstance(
      DataManager app, SchedulerProvider dataManager, j.d.a0.a scheduler) {
    return new AddResourcePresenter<V>(app, dataManager, scheduler);
  }
}
