/*
 * Presenter contract that exposes the stored access secret to a screen.
 */
package app.token.presenter

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface TokenContract<V : MvpView> : MvpPresenter<V> {
    fun getAccessToken(): String
}
