/*
 * Supplies CouponEditPresenter instances to Dagger. The factory keeps three providers, and each
 * get call takes one value from each and passes them, in constructor order, through newInstance.
 * create only wraps the given providers, and newInstance builds a presenter straight from values
 * when no providers are involved.
 */
package app.coupon.edit;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The type parameter fixes the view type of the presenters it returns, and it must be
 * CouponEditView or a subtype.
 */
public final class CouponDetailsPresenterFactory<V extends CouponEditView> implements Factory<CouponEditPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public CouponDetailsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CouponEditPresenter<V> get() {
        // Every call constructs a new presenter, so two calls never return the same presenter
        // object.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends CouponEditView> CouponDetailsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new CouponDetailsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends CouponEditView> CouponEditPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new CouponEditPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
