/*
 * Loads an enquiry's history in pages of PAGE_SIZE straight from the data manager and shows it in
 * a RecyclerView. Each request's offset is the number of entries already held, so pages are
 * appended in order. loading blocks overlapping requests, and hasMore stops requests once a short
 * page arrives. Both the first load and reaching the bottom of the list go through loadHistory.
 * Each request is added to the presenter's composite disposable; the work runs on the io scheduler
 * and the results arrive on the ui scheduler.
 */
package app.ui.tutor.enquiry.details.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.enums.DateUtils2;
import app.data.model.enquiry.EnquiryHistoryList;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * An enquiry's history, newest first: its creation and every change made to it, with who made it
 * and when; the next page loads at the end of the list.
 */
public class EnquiryHistoryActivity extends BaseActivity {

    public static final String PARAM_ENQUIRY_ID = "param_enquiry_id";
    public static final String PARAM_TUTOR_ID = "param_tutor_id";
    static final int PAGE_SIZE = 20;

    public RecyclerView historyList;
    public TextView emptyView;
    public final ArrayList<EnquiryHistoryList.EnquiryHistory> history = new ArrayList<>();
    private int enquiryId;
    /**
     * Null when the Intent has no tutor id, so the request carries null instead of -1.
     */
    private Integer tutorId;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_history);
        createActivityComponent().injectEnquiryHistoryActivity(this);
        setTitle(R.string.enquiry_history);
        enquiryId = getIntent().getIntExtra(PARAM_ENQUIRY_ID, -1);
        int tutor = getIntent().getIntExtra(PARAM_TUTOR_ID, -1);
        tutorId = tutor == -1 ? null : tutor;
        emptyView = findViewById(R.id.tv_empty);
        historyList = findViewById(R.id.rv_history);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(new HistoryAdapter());
        historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, which is
                // also the case when the list is shorter than the screen.
                if (!recyclerView.canScrollVertically(1)) {
                    loadHistory();
                }
            }
        });
        loadHistory();
    }

    private void loadHistory() {
        // Prevents a second request while one is in flight, and stops requests past the last page.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        showProgress();
        // history.size() is the offset: after two full pages it is 40, so the third request starts
        // at entry 40.
        presenter.getCompositeDisposable().add(dataManager.getEnquiryHistory(dataManager.getStoredSecret(), enquiryId,
                        PAGE_SIZE, history.size(), tutorId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    loading = false;
                    hideProgress();
                    // A page smaller than PAGE_SIZE is the last one; with 20 per page, a page of 7
                    // ends loading. When the total is an exact multiple of 20, one more request
                    // returns an empty page and ends it.
                    hasMore = response.getHistory().size() == PAGE_SIZE;
                    history.addAll(response.getHistory());
                    historyList.getAdapter().notifyDataSetChanged();
                    emptyView.setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> {
                    // The flag is cleared on failure too, so the next scroll can retry; hasMore
                    // keeps its value.
                    loading = false;
                    hideProgress();
                    // Only a RetrofitException carries an error message; any other failure passes
                    // null.
                    showErrorMessage(throwable instanceof RetrofitException
                            ? ((RetrofitException) throwable).getErrorMessage() : null);
                }));
    }

    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_enquiry_history, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EnquiryHistoryList.EnquiryHistory entry = history.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_description)).setText(entry.getDescription());
            // Times arrive in the date_format_Z_gmt pattern and are shown as day, short month,
            // year and 12-hour time. The creator's name is added through enquiry_history_by only
            // when it is present.
            String when = DateUtils2.convertDateFormat(entry.getCreatedAt(), getString(R.string.date_format_Z_gmt),
                    "dd MMM yyyy, hh:mm a");
            ((TextView) holder.itemView.findViewById(R.id.tv_updated_at)).setText(entry.getCreatedByName() == null
                    ? when : getString(R.string.enquiry_history_by, when, entry.getCreatedByName()));
        }

        @Override
        public int getItemCount() {
            return history.size();
        }
    }
}
