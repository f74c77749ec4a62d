/*
 * Drives the paid-fee screen. It loads the batch list and runs two separate requests, a summary
 * and a page of transactions, whose callbacks update the view on the UI scheduler. Each request
 * sets its own in-flight flag before subscribing and clears it in its callback, and the shared
 * progress indicator is hidden only when both flags are clear. Transaction paging keeps an offset
 * that grows by 20 per full page, and resetOffset returns it to 0. A failed request packs its
 * arguments into a Bundle under a tag, so retryApiCall can run the same call again.
 */
package app.fee.paid;

import android.os.Bundle;

import app.data.model.batch.list.TotalBatchesModel;
import app.data.model.payments.transactions.FeeTransactionModel;
import app.data.model.payments.transactions.PaidSummaryModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.chat.enums.AppHelper;
import app.chat.enums.DateUtils2;
import io.reactivex.Observable;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import java.util.Collections;
import java.util.HashSet;

import javax.inject.Inject;

public class PaidPresenterImpl<V extends PaidView> extends BasePresenter<V> implements PaidPresenter<V> {

    /**
     * Offset sent with the next transactions request. It advances only after a full page of 20 and
     * goes back to 0 only through resetOffset.
     */
    public int offset = 0;
    /**
     * Cleared when a transactions page comes back with fewer than 20 rows.
     */
    public boolean hasMore = true;
    /**
     * True while a transactions request is in flight. fetchTransactions sets it and both
     * transaction callbacks clear it; the summary request never touches it.
     */
    public boolean loading = false;
    /**
     * Sent with both the summary and the transactions requests; it stays null until setSearchText
     * is called.
     */
    public String searchText;

    /**
     * The two in-flight flags read by hideLoadingIfDone; each fetch sets one and only its own
     * callbacks clear it.
     */
    public boolean summaryLoading;
    public boolean transactionsLoading;
    /**
     * The batch id sets from the latest calls, kept so the error callbacks can put them into the
     * retry Bundle.
     */
    private HashSet<Integer> summaryGroupIds;
    private HashSet<Integer> transactionsGroupIds;

    @Inject
    public PaidPresenterImpl(DataManager dataManager,
                             SchedulerProvider schedulerProvider,
                             io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    // Hides the progress only once both the summary and the transactions requests have finished.
    public final void hideLoadingIfDone() {
        if (!transactionsLoading && !summaryLoading) {
            getMvpView().hideProgress();
        }
    }

    // --- Callbacks ---

    private void onSummaryLoaded(PaidSummaryModel model) throws Exception {
        // Returns without changing any state when the view is detached, so summaryLoading keeps
        // its value in that case.
        if (!isViewAttached()) return;
        getMvpView().showSummary(model);
        summaryLoading = false;
        hideLoadingIfDone();
    }

    /**
     * The flag is cleared first so the progress can hide. The same arguments are then bundled
     * under the API_SUMMARY tag that retryApiCall dispatches on.
     */
    private void onSummaryError(String startDate, String endDate, int caretakerId, Throwable error) throws Exception {
        if (!isViewAttached()) return;
        summaryLoading = false;
        hideLoadingIfDone();
        // Batch ids are stored so the retry reads them back from SELECTED_BATCH_IDS.
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_START_DATE", startDate);
        bundle.putString("PARAM_END_DATE", endDate);
        bundle.putInt("CARETAKER_TUTOR_ID", caretakerId);
        bundle.putSerializable("SELECTED_BATCH_IDS", summaryGroupIds);
        handleApiError((RetrofitException) error, bundle, "API_SUMMARY");
    }

    private void onTransactionsLoaded(FeeTransactionModel feeTransactionModel) throws Exception {
        if (!isViewAttached()) return;
        // A page shorter than 20 rows ends paging. For example, 20 rows at offset 0 keep hasMore
        // true and move the offset to 20, while 7 rows set hasMore false and leave the offset
        // unchanged.
        if (feeTransactionModel.getTransactionList().size() < 20) {
            setHasMore(false);
        } else {
            setHasMore(true);
            offset += 20;
        }
        transactionsLoading = false;
        hideLoadingIfDone();
        setLoading(false);
        // The flags are updated before the page reaches the view, so code that reads isLoading or
        // hasMore while the rows are shown sees the new values.
        getMvpView().showTransactions(feeTransactionModel.getTransactionList());
    }

    /**
     * Works like onSummaryError, but it also clears loading and tags the Bundle API_TRANSACTIONS.
     */
    private void onTransactionsError(String startDate, String endDate, int caretakerId, Throwable error) throws Exception {
        if (!isViewAttached()) return;
        transactionsLoading = false;
        hideLoadingIfDone();
        setLoading(false);
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_START_DATE", startDate);
        bundle.putString("PARAM_END_DATE", endDate);
        bundle.putInt("CARETAKER_TUTOR_ID", caretakerId);
        bundle.putSerializable("SELECTED_BATCH_IDS", transactionsGroupIds);
        handleApiError((RetrofitException) error, bundle, "API_TRANSACTIONS");
    }

    private void onBatchesLoaded(TotalBatchesModel totalBatches) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideProgress();
        // Each level of the response is null-checked. If any level is null, the progress is still
        // hidden but showBatches is not called.
        if (totalBatches != null && totalBatches.getTotalBatches() != null
                && totalBatches.getTotalBatches().getBatchesList() != null) {
            // Sorts the list in place by lower-cased name, so "beta" comes before "Gamma" even
            // though a plain string compare would put "Gamma" first.
            Collections.sort(totalBatches.getTotalBatches().getBatchesList(),
                    (o1, o2) -> o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase()));
            getMvpView().showBatches(totalBatches.getTotalBatches().getBatchesList());
        }
    }

    private void onBatchesError(Throwable error) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideProgress();
    }

    // --- Public methods ---

    @Override
    public void loadBatches(int caretakerId) {
        getMvpView().showProgress();
        // A caretakerId of -1 is sent as a null id; any other value is sent as its decimal string.
        getCompositeDisposable().add(
                getDataManager().getTutorBatchDetails(getDataManager().getStoredSecret(),
                                caretakerId == -1 ? null : String.valueOf(caretakerId), null)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onBatchesLoaded, this::onBatchesError)
        );
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void fetchTransactions(String startDate, String endDate, int caretakerId, HashSet<Integer> groupIds) {
        // State is recorded before the request starts: the ids for a possible retry Bundle and the
        // flags that the callbacks clear.
        transactionsLoading = true;
        transactionsGroupIds = groupIds;
        getMvpView().showProgress();
        setLoading(true);
        Observable<FeeTransactionModel> observable;
        // Tutors query fee transactions with the caretaker id (null when it is -1) and the batch
        // ids passed through DateUtils2.joinIds. Other users query student transactions with the
        // value from getSavedCount (null when it is -1) and no batch argument.
        if (isTutor()) {
            String status = AppHelper.PaymentStatus.PAID.getValue();
            // Must match the 20 that onTransactionsLoaded compares against and adds to the offset.
            int pageSize = 20;
            Integer tutorId = caretakerId != -1 ? caretakerId : null;
            String batches = DateUtils2.joinIds(groupIds);
            observable = getDataManager().getFeeTransactions(getDataManager().getStoredSecret(),
                    status, searchText, pageSize, offset, startDate, endDate, tutorId, batches);
        } else {
            Integer tutorId = getDataManager().getSavedCount() != -1 ? getDataManager().getSavedCount() : null;
            String status = AppHelper.PaymentStatus.PAID.getValue();
            int pageSize = 20;
            observable = getDataManager().getStudentTransactions(getDataManager().getStoredSecret(),
                    status, searchText, pageSize, offset, startDate, endDate, tutorId);
        }
        // The error lambda captures the original arguments, so the retry Bundle reproduces this
        // call.
        getCompositeDisposable().add(observable
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onTransactionsLoaded(response),
                        e -> onTransactionsError(startDate, endDate, caretakerId, e))
        );
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void resetOffset() {
        // Only the offset changes; hasMore and loading keep their values until the next response.
        this.offset = 0;
    }

    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        // Reads back the keys written by onSummaryError and onTransactionsError; any other tag
        // does nothing. A transactions retry reuses the current offset, which a failed call leaves
        // unchanged.
        if (tag.equals("API_SUMMARY")) {
            String endDate = bundle.getString("PARAM_END_DATE");
            String startDate = bundle.getString("PARAM_START_DATE");
            int caretakerTutorId = bundle.getInt("CARETAKER_TUTOR_ID");
            HashSet<Integer> groupIds = (HashSet<Integer>) bundle.getSerializable("SELECTED_BATCH_IDS");
            fetchSummary(startDate, endDate, caretakerTutorId, groupIds);
        } else if (tag.equals("API_TRANSACTIONS")) {
            String endDate = bundle.getString("PARAM_END_DATE");
            String startDate = bundle.getString("PARAM_START_DATE");
            int caretakerTutorId = bundle.getInt("CARETAKER_TUTOR_ID");
            HashSet<Integer> groupIds = (HashSet<Integer>) bundle.getSerializable("SELECTED_BATCH_IDS");
            fetchTransactions(startDate, endDate, caretakerTutorId, groupIds);
        }
    }

    @Override
    public void setSearchText(String text) {
        // Applies only to the next summary or transactions fetch and leaves the offset unchanged.
        searchText = text;
    }

    @Override
    public void fetchSummary(String startDate, String endDate, int caretakerId, HashSet<Integer> groupIds) {
        // Unlike fetchTransactions, this sends no offset and leaves the loading flag alone.
        summaryLoading = true;
        summaryGroupIds = groupIds;
        getMvpView().showProgress();
        Observable<PaidSummaryModel> observable;
        // The role split matches fetchTransactions: tutors send the caretaker id and joined batch
        // ids, and others send the getSavedCount value with no batch argument.
        if (isTutor()) {
            Integer tutorId = caretakerId != -1 ? caretakerId : null;
            String batches = DateUtils2.joinIds(groupIds);
            observable = getDataManager().getPaidFeeSummary(getDataManager().getStoredSecret(),
                    searchText, startDate, endDate, tutorId, batches);
        } else {
            Integer tutorId = getDataManager().getSavedCount() != -1 ? getDataManager().getSavedCount() : null;
            observable = getDataManager().getStudentPaidFees(getDataManager().getStoredSecret(),
                    searchText, startDate, endDate, tutorId);
        }
        getCompositeDisposable().add(observable
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onSummaryLoaded(response),
                        e -> onSummaryError(startDate, endDate, caretakerId, e))
        );
    }
}
