/*
 * Declares the batch list operations: paged loading with a reset flag, paging state queries, and
 * sending a join request for one batch.
 */
package app.student.home.batches.mvp;

import app.ui.base.MvpPresenter;

public interface BatchesMvpPresenter<V extends BatchesView> extends MvpPresenter<V> {

  void loadBatches(boolean reset, String name, String sortOn);

  boolean hasMore();

  boolean isLoading();

  void requestBatch(String batchCode);
}
