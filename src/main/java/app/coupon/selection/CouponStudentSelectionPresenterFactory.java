/*
 * Creates StudentCouponPresenter objects on request from Dagger. It stores providers for the data
 * manager, the scheduler provider and the composite disposable. get resolves all three and
 * delegates to newInstance, the one method that calls the presenter's constructor. create builds a
 * factory from providers exactly as the constructor does.
 */
package app.coupon.selection;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Generic over the view type, which must extend StudentCouponView.
 */
public final class CouponStudentSelectionPresenterFactory<V extends StudentCouponView> implements Factory<StudentCouponPresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public CouponStudentSelectionPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public StudentCouponPresenter<V> get() {
        // Resolves the providers anew on every call and returns a separate presenter each time.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public static <V extends StudentCouponView> CouponStudentSelectionPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new CouponStudentSelectionPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Bypasses the providers, for callers that already hold the dependencies.
     */
    public static <V extends StudentCouponView> StudentCouponPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new StudentCouponPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
