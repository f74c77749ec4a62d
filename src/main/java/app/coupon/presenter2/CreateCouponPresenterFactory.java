/*
 * Produces CouponPresenter objects for dependency injection. Its providers of the data manager,
 * the scheduler provider and the composite disposable are consulted on every get, and the values
 * go through newInstance into the presenter's constructor. The static create method is a plain
 * wrapper around the constructor, and newInstance is the single place where the presenter is
 * constructed.
 */
package app.coupon.presenter2;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateCouponPresenterFactory<V extends CouponView> implements Factory<CouponPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public CreateCouponPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CouponPresenter<V> get() {
        // Reads the providers in the order data manager, scheduler, composite disposable, and
        // returns a fresh presenter each time.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends CouponView> CreateCouponPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new CreateCouponPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Also usable directly when the three dependencies are already at hand.
     */
    public static <V extends CouponView> CouponPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new CouponPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
