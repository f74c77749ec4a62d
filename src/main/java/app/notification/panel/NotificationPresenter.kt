package app.notification.panel

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface NotificationPresenter<V : MvpView> : MvpPresenter<V> {

    /**
     * A null id is passed through without a check.
     */
    fun markAsRead(id: Int?)

    /**
     * page true asks for a fresh reload; the view then clears its list.
     */
    fun fetchNotifications(page: Boolean, type: String?)

    fun loadNext()

    fun isLoading(): Boolean

    fun hasMorePages(): Boolean

    fun setRefreshing(refresh: Boolean)

    fun getPageCount(): Int
}
