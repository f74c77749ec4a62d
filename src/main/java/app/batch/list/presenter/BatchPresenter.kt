/*
 * Batch presenter with no behavior of its own; its injected dependencies pass straight to
 * BasePresenter.
 */
package app.batch.list.presenter

import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchPresenter<V> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchContract<V>
