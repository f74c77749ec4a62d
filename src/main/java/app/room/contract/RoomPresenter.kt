/*
 * Presenter contract for the room screen: a login check and a room uid load.
 */
package app.room.contract

import app.ui.base.MvpPresenter

interface RoomPresenter<V : RoomView> : MvpPresenter<V>   {
    fun isLoggedIn() : Boolean
    fun loadRoomUid()
}
