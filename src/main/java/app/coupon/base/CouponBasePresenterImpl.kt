/*
 * Presenter for the coupon base screen. It passes the injected data manager, schedulers and
 * disposable container to BasePresenter and adds no behaviour of its own.
 */
package app.coupon.base

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponBasePresenterImpl<V> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponBasePresenter<V> {
}
