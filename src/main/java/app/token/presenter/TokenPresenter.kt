/*
 * Hands screens the access token by reading the secret stored in the data manager. No request or
 * scheduling happens here, so the value returned is whatever was stored last.
 */
package app.token.presenter

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.base.MvpView
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class TokenPresenter<V : MvpView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TokenContract<V> {
    override fun getAccessToken(): String {
        return dataManager.storedSecret
    }
}
