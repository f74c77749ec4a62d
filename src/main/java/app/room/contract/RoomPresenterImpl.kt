/*
 * Presenter that reads stored state from DataManager. loadRoomUid sends the stored brand value to
 * the attached view as the room uid. isLoggedIn compares the stored code with the type of the
 * logged-in mode.
 */
package app.room.contract

import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class RoomPresenterImpl<V : RoomView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RoomPresenter<V> {

    override fun loadRoomUid(){
        if(isViewAttached){
            // Nothing reaches the view when it is detached or getStoredBrand returns null.
            dataManager.getStoredBrand()?.let {
                mvpView!!.showRoomUid(it)
            }
        }
    }

    override fun isLoggedIn(): Boolean {
        return dataManager.storedCode == AppHelper.LoginMode.MODE_LOGGED_IN.type
    }
}
