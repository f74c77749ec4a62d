/*
 * View contract whose showError takes a nullable message from the batch presenter.
 */
package app.ui.batchcode

import app.ui.base.MvpView

interface BatchCodeView : MvpView{
    fun showError(msg: String?)
}
