/*
 * Callbacks through which the course presenter shows results: survey, order and purchase outcomes,
 * deletion, tab-order settings, the open-modal flag and finishing the screen.
 */
package app.course.overview.presenter

import app.ui.base.MvpView
import app.data.model.batch.settings.BatchTabsOrderSettings

interface ResellView : MvpView {

    fun onOrderCreated(orderId: String?)
    fun showSurvey(surveyHash: String)

    fun finishWithSuccess()

    fun showBatchTabOrder(batchTabsOrderSettings: BatchTabsOrderSettings)
    fun showBatchTabs(batchTabsOrderSettings: BatchTabsOrderSettings)
    fun onPurchaseSuccess()
    fun onDeleteSuccess()
    fun setOpenModal(openModal: Int?)

}
