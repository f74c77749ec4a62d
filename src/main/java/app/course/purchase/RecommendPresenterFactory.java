/*
 * Builds CoursePurchasePresenter instances for Dagger: get reads a DataManager, a
 * SchedulerProvider and a CompositeDisposable from its three providers and passes them, in that
 * order, to newInstance, which calls the presenter's constructor. create is the static entry that
 * wraps the providers, and newInstance builds a presenter from values a caller already holds. A
 * new presenter is constructed on every get call.
 */
package app.course.purchase;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendPresenterFactory<V extends CoursePurchaseView> implements Factory<CoursePurchasePresenter<V>> {
  public final Provider<DataManager> apiHelperProvider;

  public final Provider<SchedulerProvider> preferenceHelperProvider;

  public final Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider;

  public RecommendPresenterFactory(Provider<DataManager> apiHelperProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public CoursePurchasePresenter<V> get() {
    // Each provider is read once per presenter, in field order.
    return newInstance(apiHelperProvider.get(), preferenceHelperProvider.get(), disposablesProvider.get());
  }

  public static <V extends CoursePurchaseView> RecommendPresenterFactory<V> create(
      Provider<DataManager> apiHelperProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    return new RecommendPresenterFactory<V>(apiHelperProvider, preferenceHelperProvider, disposablesProvider);
  }

  public static <V extends CoursePurchaseView> CoursePurchasePresenter<V> newInstance(
      DataManager apiHelper, SchedulerProvider preferenceHelper,
      io.reactivex.disposables.CompositeDisposable disposables) {
    return new CoursePurchasePresenter<V>(apiHelper, preferenceHelper, disposables);
  }
}
