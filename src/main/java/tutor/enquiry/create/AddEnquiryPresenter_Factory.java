/*
 * Builds AddEnquiryPresenter instances from three providers. get() pulls a DataManager, a
 * SchedulerProvider and a CompositeDisposable and constructs a new presenter on every call, so
 * nothing is cached here. create() only wraps the providers, and newInstance() builds a presenter
 * from values the caller already holds.
 */
package tutor.enquiry.create;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AddEnquiryPresenter_Factory<V extends AddEnquiryMvpView> implements Factory<AddEnquiryPresenter<V>> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<CompositeDisposable> disposableProvider;

  public AddEnquiryPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public AddEnquiryPresenter<V> get() {
    // Providers are queried in constructor order: data manager, schedulers, then disposables.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static <V extends AddEnquiryMvpView> AddEnquiryPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    // No presenter is built until get() is called.
    return new AddEnquiryPresenter_Factory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  public static <V extends AddEnquiryMvpView> AddEnquiryPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable disposable) {
    // V is not checked at runtime; the bound only constrains callers at compile time.
    return new AddEnquiryPresenter<V>(dataManager, schedulerProvider, disposable);
  }
}
