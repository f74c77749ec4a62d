package app.coupon.edit;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import g.a.c_2;

import javax.inject.Provider;

/**
 * Hands out a new presenter per get(); every call asks all three providers for a value.
 */
public final class CouponDetailsPresenterFactory<V extends CouponEditView> implements c_2<CouponEditPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<j.d.a0.a> compositeDisposableProvider;

    public CouponDetailsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CouponEditPresenter<V> get() {
        // Keep this argument order aligned with the presenter constructor's parameters.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends CouponEditView> CouponDetailsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<j.d.a0.a> compositeDisposableProvider) {
        return new CouponDetailsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Constructs the presenter directly from dependencies already obtained elsewhere.
     */
    public static <V extends CouponEditView> CouponEditPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, j.d.a0.a compositeDisposable) {
        return new CouponEditPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
