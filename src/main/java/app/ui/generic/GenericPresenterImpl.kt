/*
 * Injectable presenter that passes its data manager, scheduler provider and disposable container
 * to BasePresenter. It adds no behavior of its own, so GenericPresenter is met through
 * BasePresenter alone.
 */
package app.ui.generic

import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class GenericPresenterImpl<V> @Inject constructor(dataManager: DataManager,
                                                               schedulerProvider: SchedulerProvider,
                                                               compositeDisposable: CompositeDisposable
): BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), GenericPresenter<V> {
}
