/*
 * Supplies a constructor-injected TokenViewModel to the ViewModelProvider.
 */
package app.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class TokenViewModelFactory(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so every call returns a new TokenViewModel that shares this factory's
     * single CompositeDisposable.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TokenViewModel(dataManager, compositeDisposable, schedulerProvider) as T
    }
}
