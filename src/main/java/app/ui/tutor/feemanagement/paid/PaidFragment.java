/*
 * Shows the paid total and count from the presenter's summary and a paged list of paid
 * transactions, both delivered through showSummary and showTransactions. The fragment keeps the
 * loaded rows and the ticked batch ids. Each search change or batch tick calls reload, which
 * resets the presenter's offset, empties the rows and requests both the summary and the first page
 * again. Scrolling to the bottom requests the next page with the same batch ids while the
 * presenter reports more and is not loading. Batch boxes are loaded only when the presenter says
 * the user is a tutor.
 */
package app.ui.tutor.feemanagement.paid;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import app.chat.enums.DateUtils2;
import app.data.model.batch.list.BatchList;
import app.data.model.payments.transactions.FeeTransaction;
import app.data.model.payments.transactions.PaidSummaryModel;
import app.fee.paid.PaidPresenter;
import app.fee.paid.PaidView;
import app.ui.base.BaseFragment;
import app.ui.tutor.feemanagement.FeeTransactionsAdapter;
import co.thanos.ykzsw.R;

/**
 * The "Paid" tab of the fee screen: the total collected and the paid instalments, twenty at a
 * time as the list scrolls, narrowed by a search and by batches.
 */
public class PaidFragment extends BaseFragment implements PaidView {

    @Inject
    public PaidPresenter<PaidView> presenter;

    /**
     * Stays -1 throughout and is passed to every presenter request alongside the batch ids.
     */
    private int caretakerId = -1;
    /**
     * The ticked batch ids, passed as this same set to each summary and page request; it is empty
     * when nothing is ticked.
     */
    private final HashSet<Integer> batchIds = new HashSet<>();
    private final ArrayList<FeeTransaction> transactions = new ArrayList<>();
    private FeeTransactionsAdapter adapter;

    TextView totalText;
    TextView countText;
    EditText searchEdit;
    LinearLayout batchesLayout;
    RecyclerView transactionsList;
    TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Injection has to run before onAttach2 and before bindViews uses the presenter.
        createActivityComponent().injectPaidFragment(this);
        presenter.onAttach2(this);
        return inflater.inflate(R.layout.fragment_paid_fees, container, false);
    }

    @Override
    public void onDestroyView() {
        // Paired with onAttach2 in onCreateView, so the presenter is attached only while this
        // fragment has a view.
        presenter.onDetach2();
        super.onDestroyView();
    }

    @Override
    public void bindViews(View view) {
        totalText = view.findViewById(R.id.tv_total_paid);
        countText = view.findViewById(R.id.tv_paid_count);
        searchEdit = view.findViewById(R.id.et_search);
        batchesLayout = view.findViewById(R.id.ll_batches);
        transactionsList = view.findViewById(R.id.rv_transactions);
        emptyText = view.findViewById(R.id.tv_empty);

        // Each row reads amount, payment mode and receipt date. The amount has two decimals in
        // English digits, e.g. 1500 gives the rupee string followed by 1500.00, and the receipt
        // date is converted from the GMT pattern to day/month/year.
        adapter = new FeeTransactionsAdapter(transactions, transaction -> String.format(Locale.ENGLISH, "%s%.2f · %s · %s",
                getString(R.string.rupee_symbol), transaction.getDiscountedAmount(), transaction.getPaymentMode(),
                DateUtils2.convertDateFormat(transaction.getReceiptDate(), getString(R.string.date_format_Z_gmt),
                        getString(R.string.date_format_day_month_year_slash))));
        transactionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        transactionsList.setAdapter(adapter);
        transactionsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && presenter.hasMore() && !presenter.isLoading()) {
                    // The arguments match those in reload, so later pages use the same filter as
                    // the first page.
                    presenter.fetchTransactions(null, null, caretakerId, batchIds);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads both the summary and the first page.
                presenter.setSearchText(s.toString().trim());
                reload();
            }
        });

        // Only tutors get batch boxes; for everyone else batchIds stays empty.
        if (presenter.isTutor()) {
            presenter.loadBatches(caretakerId);
        }
        reload();
    }

    /**
     * The summary and first page are requested together so both follow the same search and
     * batches. The offset is reset before the fetch so the first request starts at the top.
     */
    private void reload() {
        presenter.resetOffset();
        transactions.clear();
        adapter.notifyDataSetChanged();
        presenter.fetchSummary(null, null, caretakerId, batchIds);
        presenter.fetchTransactions(null, null, caretakerId, batchIds);
    }

    @Override
    public void showBatches(List<BatchList> list) {
        // Cleared first so a repeated delivery does not add the boxes twice.
        batchesLayout.removeAllViews();
        for (BatchList batch : list) {
            CheckBox box = new CheckBox(getContext());
            box.setText(batch.getName());
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    batchIds.add(batch.getBatchId());
                } else {
                    batchIds.remove(batch.getBatchId());
                }
                reload();
            });
            batchesLayout.addView(box);
        }
    }

    @Override
    public void showSummary(PaidSummaryModel paidSummaryModel) {
        // A missing data object shows zero for both the total and the count.
        PaidSummaryModel.PaidSummary summary = paidSummaryModel.getData();
        totalText.setText(String.format(Locale.ENGLISH, "%s%.2f", getString(R.string.rupee_symbol),
                summary == null ? 0 : summary.getTotalAmount()));
        // The count both picks the plural form and fills in the number, e.g. in English 1 picks
        // the singular form and 3 the plural form with 3 in it.
        countText.setText(getResources().getQuantityString(R.plurals.fee_paid_count,
                summary == null ? 0 : summary.getCount(), summary == null ? 0 : summary.getCount()));
    }

    @Override
    public void showTransactions(ArrayList<FeeTransaction> transactionList) {
        // Each page is added to the rows; only reload clears them.
        if (transactionList != null) {
            transactions.addAll(transactionList);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
