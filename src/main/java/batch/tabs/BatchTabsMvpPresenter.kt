/*
 * Declares the presenter calls for loading a batch's tab settings and saving a new tab order as
 * JSON.
 */
package batch.tabs

import app.ui.base.MvpPresenter
import app.ui.base.MvpView
import com.google.gson.JsonObject

interface BatchTabsMvpPresenter<V : MvpView?> : MvpPresenter<V> {

    fun fetchBatchSettings(batchCode: String)

    fun saveTabsOrder(jsonTabsObject: JsonObject, batchCode: String)

}
