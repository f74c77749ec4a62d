/*
 * Receives the loaded tab order and batch overview from the presenter.
 */
package app.ui.batch.detail

import app.ui.base.MvpView
import app.data.model.batch.list.BatchList
import app.data.model.batch.settings.BatchTabsOrderSettings

interface BatchDetailView : MvpView {

    fun showBatchTabSettings(batchTabsOrderSettings: BatchTabsOrderSettings)

    fun showBatchDetail(batchDetailsData: BatchList)
}
