/*
 * Contract for the presenter of the paid-fee screen. It loads batches, pages transactions by date
 * range, caretaker and batch ids, fetches a summary, and holds search text.
 */
package app.fee.paid;

import app.ui.base.MvpPresenter;

import java.util.HashSet;

public interface PaidPresenter<V extends PaidView> extends MvpPresenter<V> {
    void loadBatches(int caretakerId);

    void fetchTransactions(String startDate, String endDate, int caretakerId, HashSet<Integer> selectedBatchIds);

    boolean isLoading();

    boolean hasMore();

    void resetOffset();

    void setSearchText(String text);

    void fetchSummary(String startDate, String endDate, int caretakerId, HashSet<Integer> selectedBatchIds);
}
