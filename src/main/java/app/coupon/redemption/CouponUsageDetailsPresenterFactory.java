/*
 * Hands out RedemptionPresenter objects to Dagger, built from three providers held in public final
 * fields. get draws one data manager, one scheduler provider and one composite disposable from
 * them and forwards these to newInstance, which calls the presenter's constructor. create returns
 * a factory over the given providers, the same as calling the constructor.
 */
package app.coupon.redemption;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * V is bound to RedemptionView and carries through to the returned presenter's type.
 */
public final class CouponUsageDetailsPresenterFactory<V extends RedemptionView> implements Factory<RedemptionPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public CouponUsageDetailsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public RedemptionPresenter<V> get() {
        // No caching: each call yields a distinct presenter, even if the providers return the same
        // objects.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends RedemptionView> CouponUsageDetailsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new CouponUsageDetailsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends RedemptionView> RedemptionPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new RedemptionPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
