/*
 * Lets a ViewModelProvider build the live session view model with an application context and
 * injected data and scheduler dependencies.
 */
package app.ui.live.common

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.DataManager
import app.livesession.viewmodel.LiveSessionViewModel
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class AppViewModelFactory(
    private val appContext: Application,
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
): ViewModelProvider.Factory {

    /**
     * modelClass is not checked, so any request gets a new LiveSessionViewModel cast to T, sharing
     * this factory's CompositeDisposable.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return LiveSessionViewModel(appContext, dataManager, compositeDisposable, schedulerProvider) as T
    }
}
