/*
 * Builds EnquiryDetailsPresenter instances from three providers. get() takes a DataManager, a
 * SchedulerProvider and a CompositeDisposable from them and constructs a new presenter on every
 * call, with no caching. create() only wraps the providers, and newInstance() builds a presenter
 * directly from values the caller already has.
 */
package tutor.enquiry.details;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class EnquiryDetailsPresenter_Factory<V extends EnquiryDetailsMvpView> implements Factory<EnquiryDetailsPresenter<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<CompositeDisposable> disposableProvider;

  public EnquiryDetailsPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public EnquiryDetailsPresenter<V> get() {
    // Providers are read in constructor order: data manager, schedulers, then disposables.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static <V extends EnquiryDetailsMvpView> EnquiryDetailsPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    // Nothing is constructed until get() is called on the returned factory.
    return new EnquiryDetailsPresenter_Factory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  public static <V extends EnquiryDetailsMvpView> EnquiryDetailsPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable disposable) {
    // V is not checked at runtime; the bound only constrains callers at compile time.
    return new EnquiryDetailsPresenter<V>(dataManager, schedulerProvider, disposable);
  }
}
