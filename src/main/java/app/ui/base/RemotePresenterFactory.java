/*
 * Factory for BaseViewModel that holds six providers, one per constructor argument. create wraps
 * them in a new factory. Each get call reads every provider once and hands the values to
 * newInstance, which calls the BaseViewModel constructor in the same order. Whether get yields
 * shared or new dependencies is decided by the providers, not by this class.
 */
package app.ui.base;

import android.app.Application;

import com.google.firebase.messaging.FirebaseMessaging;

import app.data.DataManager;
import app.chat.enums.AnalyticsManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemotePresenterFactory implements Factory<BaseViewModel> {
  public final Provider<DataManager> dataManager;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<Application> application;

  public final Provider<FirebaseMessaging> firebaseMessaging;

  public final Provider<io.reactivex.disposables.CompositeDisposable> disposables;

  /**
   * Supplies the AnalyticsManager passed as the last constructor argument.
   */
  public final Provider<AnalyticsManager> preferences;

  public RemotePresenterFactory(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider, Provider<Application> application,
      Provider<FirebaseMessaging> firebaseMessaging, Provider<io.reactivex.disposables.CompositeDisposable> disposables,
      Provider<AnalyticsManager> preferences) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.application = application;
    this.firebaseMessaging = firebaseMessaging;
    this.disposables = disposables;
    this.preferences = preferences;
  }

  public static RemotePresenterFactory create(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider, Provider<Application> application,
      Provider<FirebaseMessaging> firebaseMessaging, Provider<io.reactivex.disposables.CompositeDisposable> disposables,
      Provider<AnalyticsManager> preferences) {
    return new RemotePresenterFactory(dataManager, schedulerProvider, application, firebaseMessaging, disposables, preferences);
  }

  @Override
  public BaseViewModel get() {
    // The argument order must match newInstance: data manager, scheduler provider, application,
    // messaging instance, disposables, then analytics manager.
    return newInstance(dataManager.get(), schedulerProvider.get(), application.get(), firebaseMessaging.get(), disposables.get(), preferences.get());
  }

  /**
   * Static entry point for building a BaseViewModel directly from dependencies that are already
   * resolved, without going through the providers.
   */
  public static BaseViewModel newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, Application application,
      FirebaseMessaging firebaseMessaging, io.reactivex.disposables.CompositeDisposable disposables, AnalyticsManager preferences) {
    return new BaseViewModel(dataManager, schedulerProvider, application, firebaseMessaging, disposables, preferences);
  }
}
