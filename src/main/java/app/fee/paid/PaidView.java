/*
 * Callbacks the paid-fee presenter calls on the UI scheduler: the name-sorted batch list, the
 * summary, and each page of transactions.
 */
package app.fee.paid;

import app.data.model.batch.list.BatchList;
import app.data.model.payments.transactions.FeeTransaction;
import app.data.model.payments.transactions.PaidSummaryModel;

import app.ui.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface PaidView extends MvpView {
    void showBatches(List<BatchList> list);

    void showSummary(PaidSummaryModel paidSummaryModel);

    void showTransactions(ArrayList<FeeTransaction> transactionList);
}
