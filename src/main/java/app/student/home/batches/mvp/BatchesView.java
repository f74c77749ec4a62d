/*
 * Screen contract for the batch list. showBatches receives one page of results along with the
 * reset flag that was passed to loadBatches.
 */
package app.student.home.batches.mvp;

import app.data.model.batchV2.BatchesListingModel;

import app.ui.base.MvpView;

public interface BatchesView extends MvpView {

  void showBatches(BatchesListingModel.TotalBatchesNew batchesNew, Boolean reset);
}
