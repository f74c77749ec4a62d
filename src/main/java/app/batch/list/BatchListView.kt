/*
 * View contract that receives a page of batches and a refresh flag.
 */
package app.batch.list

import app.ui.base.MvpView
import app.data.model.batchV2.BatchesListingModel

interface BatchListView : MvpView {
    fun showBatches(totalBatches: BatchesListingModel.TotalBatchesNew, reset:Boolean)
}
