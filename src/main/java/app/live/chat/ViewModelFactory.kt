package app.live.chat

import c.r.a0
import c.r.c0

import app.data.DataManager
import app.utils.rx.SchedulerProvider

/**
 * Every requested class gets a LiveSessionViewModel, all sharing the given composite disposable.
 */
class ViewModelFactory(
    private val dataManager: DataManager,
    private val compositeDisposable: j.d.a0.a,
    private val schedulerProvider: SchedulerProvider
) : c0.b_2 {
    /**
     * The unchecked cast fails at use if T is some other view model type.
     */
    override fun <T : a0> a(modelClass: Class<T>): T {
        return LiveSessionViewModel(dataManager, compositeDisposable, schedulerProvider) as T
    }
}
