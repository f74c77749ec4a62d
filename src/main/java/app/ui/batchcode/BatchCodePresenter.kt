/*
 * Declares the presenter contract for submitting a batch code from the view.
 */
package app.ui.batchcode

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface BatchCodePresenter<V : MvpView> : MvpPresenter<V>{
    fun submitBatchCode(batchCode: String)
}
