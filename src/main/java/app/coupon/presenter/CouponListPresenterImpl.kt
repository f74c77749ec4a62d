package app.coupon.presenter

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Adds no behaviour of its own; the injected data manager, schedulers and disposable container are
 * passed straight to the base presenter.
 */
class CouponListPresenterImpl<V>
@Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponListPresenter<V>
