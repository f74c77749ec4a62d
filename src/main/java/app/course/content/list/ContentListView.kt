/*
 * Callbacks the list presenter drives: showing a loaded content batch, an error message, or
 * purchase success.
 */
package app.course.content.list

import app.ui.base.MvpView
import app.data.model.videostore.content.GetBatchContentModel

interface ContentListView : MvpView {

    fun showContent(batchContentModel: GetBatchContentModel.BatchContentModel?)

    fun showError(message: String?)

    fun showPurchaseSuccess()

}
