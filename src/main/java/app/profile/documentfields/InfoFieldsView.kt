/*
 * Callbacks used by the adapter (opening a file, reporting an edit) and the presenter (the reply
 * after saving).
 */
package app.profile.documentfields

import app.ui.base.MvpView
import app.data.model.base.BaseResponseModel
import app.data.model.studentprofile.info.InfoItemModel

interface InfoFieldsView : MvpView {
    fun onOpenFile(item: InfoItemModel)
    fun onFieldChanged(itemPosition: Int, item: InfoItemModel, status: Boolean)
    fun onItemSelected(itemPosition: Int)
    fun onFieldsUpdated(response: BaseResponseModel)
}
