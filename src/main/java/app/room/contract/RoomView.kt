/*
 * View contract with one callback that receives the room uid string.
 */
package app.room.contract

import app.ui.base.MvpView

interface RoomView : MvpView {
    fun showRoomUid(url: String)
}
