/*
 * Pages through the batch list 30 entries at a time and sends join requests for a single batch.
 * loadBatches marks loading and asks the DataManager for the page at the current offset.
 * onBatchesLoaded moves the offset forward only when a full page of 30 comes back, and sets
 * hasMore to false after a shorter page. isLoading and hasMore expose this state to callers
 * deciding whether to ask for another page. Join results appear as a toast, and errors go to
 * handleError with a tag that retryApi maps back.
 */
package app.student.home.batches.mvp;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.batchV2.BatchesListingModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import javax.inject.Inject;

public class BatchesPresenter<V extends BatchesView> extends BasePresenter<V> implements BatchesMvpPresenter<V> {

  /**
   * Paging state shared by loadBatches and the list handlers. offset is the index of the next
   * page's first batch, and loading is true from the request until a handler clears it.
   */
  public boolean hasMore;
  public int offset;
  public boolean loading;

  @Inject
  public BatchesPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
    offset = 0;
    hasMore = true;
    loading = false;
  }

  @Override
  public void retryApi(Bundle bundle, String tag) {
    switch (tag) {
      // A list load is not replayed from here; only join requests are retried.
      case "Batch_List_API":
        break;
      case "Batch_Request_API":
        // Reads the code that onBatchRequestError stored under the same key.
        requestBatch(bundle.getString("param_batch_code"));
        break;
      default:
        break;
    }
  }

  @Override
  public void loadBatches(boolean reset, String name, String sortOn) {
    ((BatchesView) getBaseView()).showProgress();
    // Reset puts offset back to 0 and hasMore back to true before the request reads offset, so the
    // first page is fetched.
    if (reset) {
      resetOffset();
    }
    setLoading(true);
    // 30 batches are requested per page
    getCompositeDisposable().add(getDataManager().getBatchesListing(getDataManager().getStoredSecret(), 30,
            offset,
            name,
            sortOn,
            getDataManager().getSavedCount() == -1 ? null : getDataManager().getSavedCount(),
            null)
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(response -> onBatchesLoaded(reset, response), throwable -> onBatchesError(throwable))
    );
  }


  @Override
  public boolean hasMore() {
    return hasMore;
  }

  @Override
  public boolean isLoading() {
    return loading;
  }

  @Override
  public void requestBatch(String batchCode){
    ((BatchesView) getBaseView()).showProgress();
    getCompositeDisposable().add(getDataManager().requestBatchJoin(getDataManager().getStoredSecret(), batchCode, getDataManager().getSavedCount() == -1 ? null : getDataManager().getSavedCount())
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(response -> onBatchRequestLoaded(response), throwable -> onBatchRequestError(batchCode, throwable)));
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public void resetOffset() {
    this.offset = 0;
    setHasMore(true);
  }

  private void onBatchesLoaded(boolean reset, BatchesListingModel response) throws Exception {
    if (!isViewAttached()) return;
    ((BatchesView) getBaseView()).hideProgress();
    // With a null response, totals or batch list, offset and hasMore keep their previous values.
    if (response != null && response.getTotalBatches()!=null && response.getTotalBatches().getBatchList()!=null){
      // Example: at offset 30, a page of 30 moves offset to 60 and keeps hasMore true, while a
      // page of 12 sets hasMore false and leaves offset at 30.
      if (response.getTotalBatches().getBatchList().size() < 30) {
        setHasMore(false);
      } else {
        setHasMore(true);
        offset += 30;
      }
    }
    ((BatchesView) getBaseView()).hideProgress();
    // Loading is cleared here and in onBatchesError, so isLoading reports false once a request ends.
    setLoading(false);
    ((BatchesView) getBaseView()).showBatches(response.getTotalBatches(), reset);
  }

  private void onBatchesError(Throwable throwable) throws Exception {
    // Cleared before the attachment check. onBatchesLoaded, by contrast, returns before clearing
    // loading when no view is attached.
    setLoading(false);
    if (!isViewAttached()) return;
    ((BatchesView) getBaseView()).hideProgress();
    if (throwable instanceof RetrofitException) {
      handleError((RetrofitException) throwable, null, "Batch_List_API");
    }
  }

  /**
   * Shows the message from the join response as a toast; the batch list is not reloaded here.
   */
  private void onBatchRequestLoaded(BaseResponseModel response) throws Exception {
    if (!isViewAttached()) return;
    ((BatchesView) getBaseView()).hideProgress();
    ((BatchesView) getBaseView()).showToast(response.getMessage());
  }

  private void onBatchRequestError(String batchCode,Throwable throwable) throws Exception {
    if (!isViewAttached()) return;
    ((BatchesView) getBaseView()).hideProgress();
    // Stores the batch code under param_batch_code, the key retryApi reads, so a retry joins the
    // same batch.
    Bundle bundle = new Bundle();
    bundle.putString("param_batch_code", batchCode);
    if (throwable instanceof RetrofitException) {
      handleError((RetrofitException) throwable, bundle, "Batch_Request_API");
    }
  }


}
