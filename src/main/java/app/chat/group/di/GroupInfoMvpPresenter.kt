/*
 * Presenter contract for a group info screen, declaring state queries for empty and loading,
 * refresh control, and display calls for messages, counts, permission state, user lists and
 * participant limits.
 */
package app.chat.group.di

import app.ui.base.MvpPresenter
import app.ui.base.MvpView
import java.util.ArrayList

interface GroupInfoMvpPresenter<V : MvpView> : MvpPresenter<V> {

    fun isEmpty(): Boolean

    fun setRefreshing(refreshing: Boolean)

    fun showPermissionState(enabled: Boolean, value: Int, label: String)

    fun isLoading(): Boolean


    fun showMessage(errorCode: Int, reason: String)

    fun showCount(code: Int, response: Int)

    fun showUserList(userCount: Int, label: String, userId: ArrayList<Int>)

    fun showParticipantCount(mode: Int, maxParticipants: Int, participantCount: Int)
}
