/*
 * Shows an instalment summary and a paged list of transactions, calling the data manager directly
 * through a generic presenter. Paging state lives in the fragment: offset counts the rows
 * received, hasMore turns false after a short page, and loading blocks a second request until the
 * current one returns or fails. Tutors get the fee endpoints with no student id; other users get
 * the student endpoints with the id from studentId. The status, empty message and summary source
 * are protected hooks, so a subclass reuses the layout, paging and error handling for another kind
 * of instalment.
 */
package app.ui.tutor.feemanagement.unpaid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import app.chat.enums.AppHelper;
import app.chat.enums.DateUtils2;
import app.data.DataManager;
import app.data.model.payments.transactions.FeeTransaction;
import app.data.model.payments.transactions.FeeTransactionModel;
import app.data.model.payments.transactions.PaidSummaryModel;
import app.data.model.payments.transactions.UnpaidSummaryModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BaseFragment;
import app.ui.base.MvpView;
import app.ui.generic.GenericPresenterImpl;
import app.ui.tutor.feemanagement.FeeTransactionsAdapter;
import co.thanos.ykzsw.R;
import io.reactivex.Observable;

/**
 * The "Unpaid" tab of the fee screen: the total and count of instalments past their due date,
 * and those instalments, twenty at a time as the list scrolls.
 */
public class UnpaidFragment extends BaseFragment {

    /**
     * A page shorter than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 20;

    @Inject
    public GenericPresenterImpl<MvpView> presenter;

    private final ArrayList<FeeTransaction> transactions = new ArrayList<>();
    /**
     * Rows received so far, sent as the offset of the next request, e.g. after two pages of 20 it
     * is 40.
     */
    private int offset = 0;
    /**
     * Only showTransactions changes this value, based on the size of the latest page.
     */
    private boolean hasMore = true;
    /**
     * True from the start of a request until its page or error arrives; the scroll listener checks
     * it so the same offset is not requested twice.
     */
    private boolean loading = false;

    public TextView totalText;
    public TextView countText;
    public TextView emptyText;
    public RecyclerView transactionsList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        createActivityComponent().injectUnpaidFragment(this);
        presenter.onAttach(this);
        return inflater.inflate(R.layout.fragment_fee_instalments, container, false);
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    /**
     * Sent as the transaction status filter; UpcomingFragment returns its own status.
     */
    protected AppHelper.PaymentStatus status() {
        return AppHelper.PaymentStatus.UNPAID;
    }

    protected int emptyMessage() {
        return R.string.fee_no_unpaid;
    }

    /**
     * The summary endpoint's data is mapped to the PaidSummary shape, so showSummary serves every
     * subclass. Non-tutors pass the student id; tutors pass none.
     */
    protected Observable<PaidSummaryModel.PaidSummary> summary(DataManager dataManager, Integer studentId) {
        Observable<UnpaidSummaryModel> observable = presenter.isTutor()
                ? dataManager.getUnpaidFeeSummary(dataManager.getStoredSecret(), null, null, null, null, null)
                : dataManager.getStudentUnpaidFees(dataManager.getStoredSecret(), null, null, null, studentId);
        return observable.map(UnpaidSummaryModel::getData);
    }

    @Override
    public void bindViews(View view) {
        totalText = view.findViewById(R.id.tv_total);
        countText = view.findViewById(R.id.tv_count);
        emptyText = view.findViewById(R.id.tv_empty);
        transactionsList = view.findViewById(R.id.rv_transactions);
        // Set from the hook so each subclass shows its own empty text.
        emptyText.setText(emptyMessage());
        transactionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row reads amount and due date, e.g. 750 gives the rupee string, 750.00 and the
        // fee_due_on string holding the due date as day/month/year.
        transactionsList.setAdapter(new FeeTransactionsAdapter(transactions, transaction -> String.format(Locale.ENGLISH,
                "%s%.2f · %s", getString(R.string.rupee_symbol), transaction.getDiscountedAmount(),
                getString(R.string.fee_due_on, DateUtils2.convertDateFormat(transaction.getDueDate(),
                        getString(R.string.date_format_Z_gmt), getString(R.string.date_format_day_month_year_slash))))));
        transactionsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && hasMore && !loading) {
                    fetchTransactions();
                }
            }
        });
        // The summary and first page load once per view, before any scrolling.
        fetchSummary();
        fetchTransactions();
    }

    private Integer studentId(DataManager dataManager) {
        // The saved count serves as the student id; -1 means none is stored and gives null to the
        // requests.
        return dataManager.getSavedCount() != -1 ? dataManager.getSavedCount() : null;
    }

    private void fetchSummary() {
        DataManager dataManager = presenter.getDataManager();
        presenter.getCompositeDisposable().add(summary(dataManager, studentId(dataManager))
                .subscribeOn(presenter.getSchedulerProvider().io())
                .observeOn(presenter.getSchedulerProvider().ui())
                .subscribe(this::showSummary, error -> onError(error, "API_SUMMARY")));
    }

    private void fetchTransactions() {
        loading = true;
        DataManager dataManager = presenter.getDataManager();
        Observable<FeeTransactionModel> observable = presenter.isTutor()
                ? dataManager.getFeeTransactions(dataManager.getStoredSecret(), status().getValue(), null,
                PAGE_SIZE, offset, null, null, null, null)
                : dataManager.getStudentTransactions(dataManager.getStoredSecret(), status().getValue(), null,
                PAGE_SIZE, offset, null, null, studentId(dataManager));
        presenter.getCompositeDisposable().add(observable
                .subscribeOn(presenter.getSchedulerProvider().io())
                .observeOn(presenter.getSchedulerProvider().ui())
                .subscribe(this::showTransactions, error -> {
                    loading = false;
                    onError(error, "API_TRANSACTIONS");
                }));
    }

    private void onError(Throwable error, String tag) {
        // Once the presenter is detached, the error is dropped instead of handled.
        if (!presenter.isViewAttached()) return;
        // Non-Retrofit errors are passed as null, and the tag tells which request failed.
        presenter.handleError(error instanceof RetrofitException ? (RetrofitException) error : null, null, tag);
    }

    private void showSummary(PaidSummaryModel.PaidSummary summary) {
        totalText.setText(String.format(Locale.ENGLISH, "%s%.2f", getString(R.string.rupee_symbol),
                summary == null ? 0 : summary.getTotalAmount()));
        // A null summary shows a zero total and a zero count.
        int count = summary == null ? 0 : summary.getCount();
        countText.setText(getResources().getQuantityString(R.plurals.fee_instalment_count, count, count));
    }

    private void showTransactions(FeeTransactionModel model) {
        loading = false;
        // A missing list counts as an empty page, which sets hasMore to false and leaves offset
        // unchanged.
        ArrayList<FeeTransaction> page = model.getTransactionList() == null ? new ArrayList<>() : model.getTransactionList();
        // A page of 20 keeps paging on and a page of 7 stops it, so a final page of exactly 20
        // costs one more request that returns an empty page.
        hasMore = page.size() >= PAGE_SIZE;
        offset += page.size();
        transactions.addAll(page);
        transactionsList.getAdapter().notifyDataSetChanged();
        emptyText.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
