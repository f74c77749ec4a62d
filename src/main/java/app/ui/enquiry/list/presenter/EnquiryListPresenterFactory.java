/*
 * Builds EnquiryListPresenter instances for Dagger from providers of its three dependencies. get()
 * pulls a DataManager, a SchedulerProvider and a CompositeDisposable from the stored providers on
 * every call and passes them to newInstance, so each call yields a new presenter. create() only
 * wraps the providers, and newInstance builds a presenter from ready dependencies without going
 * through any provider.
 */
package app.ui.enquiry.list.presenter;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnquiryListPresenterFactory<V extends EnquiryListMvpView> implements Factory<EnquiryListPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> helperProvider;

    private final Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider;

    public EnquiryListPresenterFactory(Provider<DataManager> dataManagerProvider,
                                       Provider<SchedulerProvider> helperProvider,
                                       Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.helperProvider = helperProvider;
        this.disposableProvider = disposableProvider;
    }

    @Override
    public EnquiryListPresenter<V> get() {
        // Each call resolves all three providers again, so the bindings decide whether presenters
        // share a disposable container or scheduler.
        return newInstance(dataManagerProvider.get(), helperProvider.get(), disposableProvider.get());
    }

    public static <V extends EnquiryListMvpView> EnquiryListPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> helperProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider) {
        return new EnquiryListPresenterFactory<V>(dataManagerProvider, helperProvider, disposableProvider);
    }

    /**
     * Passes the dependencies straight to the constructor. The type parameter V only fixes the
     * view type the returned presenter accepts.
     */
    public static <V extends EnquiryListMvpView> EnquiryListPresenter<V> newInstance(
            DataManager dataManager, SchedulerProvider helper,
            io.reactivex.disposables.CompositeDisposable disposable) {
        return new EnquiryListPresenter<V>(dataManager, helper, disposable);
    }
}
