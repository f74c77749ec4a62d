/*
 * Builds ViewModels for ViewModelProvider from the DataManager, CompositeDisposable and
 * SchedulerProvider given at construction; for any requested modelClass the result is a
 * LiveSessionViewModel cast to T.
 */
package app.live.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.data.DataManager
import app.utils.rx.SchedulerProvider

class ViewModelFactory(
    private val dataManager: DataManager,
    private val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LiveSessionViewModel(dataManager, compositeDisposable, schedulerProvider) as T
    }
}
