/*
 * Declares the presenter contract for a broadcast screen. sendBroadcast takes the audience as ID
 * lists, selected and unselected users and an all-selected flag, plus the message and its
 * attachment type.
 */
package app.chat.broadcast

import app.data.model.chat.Message
import app.data.model.chatV2.ChatUser

import app.ui.base.LocalizedPresenter
import app.ui.base.MvpView

interface BroadcastMvpPresenter<V : MvpView> : LocalizedPresenter<V> {
    fun sendBroadcast(
        coursesIdsList: ArrayList<Int>,
        batchIdsList: ArrayList<Int>,
        userIdsList: ArrayList<Int>,
        appDownloadsIdsList: ArrayList<Int>,
        listOfSelectedUser: ArrayList<ChatUser>,
        listOfUnselectedUser: ArrayList<ChatUser>,
        isAllSelected: Boolean,
        message: Message,
        attachment: String
    )

    fun getSelectedCount(): Int
}
