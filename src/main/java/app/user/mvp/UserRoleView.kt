package app.user.mvp

import app.ui.base.MvpPresenter

/**
 * Role checks and notification-click tracking; despite the name, it extends MvpPresenter.
 */
interface UserRoleView<V> : MvpPresenter<V> {

    fun isParent(): Boolean

    fun isTutor(): Boolean

    fun isStudent(): Boolean

    fun trackNotificationClick(jsonString: String)
}
