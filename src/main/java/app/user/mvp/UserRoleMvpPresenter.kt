/*
 * Adds notification click tracking to the role checks it redeclares from MvpPresenter.
 */
package app.user.mvp

import app.ui.base.MvpPresenter

interface UserRoleMvpPresenter<V> : MvpPresenter<V> {

    override fun isParent(): Boolean

    override fun isTutor(): Boolean

    override fun isStudent(): Boolean

    fun trackNotificationClick(jsonString: String)
}
