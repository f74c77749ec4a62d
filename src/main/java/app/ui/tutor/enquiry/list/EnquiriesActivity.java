/*
 * Lists enquiries a page at a time through the presenter, which holds the sort type, the filter
 * lists, the selected tutor and the paging state, and calls back showEnquiries. reload starts
 * again from the first page and replaces the rows, while the scroll listener appends the next
 * page; replaceOnLoad tells showEnquiries which case applies. Tutors from loadTutors become
 * tappable rows whose tags hold their NameId, which is used both to toggle the caretaker and to
 * rebuild the tutor filter. The add, details and filter screens are opened for a result; an OK
 * result reloads the list or applies the returned filters.
 */
package app.ui.tutor.enquiry.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

import app.chat.enums.AppHelper;
import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;
import app.data.model.caretaker.GetTutorsModel;
import app.data.model.enquiry.Enquiry;
import app.data.model.enquiry.EnquiryFollowup;
import app.data.model.enquiry.EnquiryListModel;
import app.data.model.enquiry.EnquiryStatus;
import app.ui.base.BaseActivity;
import app.ui.enquiry.list.presenter.EnquiryListMvpPresenter;
import app.ui.enquiry.list.presenter.EnquiryListMvpView;
import app.ui.tutor.enquiry.create.AddEnquiryActivity;
import app.ui.tutor.enquiry.details.EnquiryDetailsActivity;
import app.ui.tutor.enquiry.list.filter.EnquiryFilterActivity;
import co.thanos.ykzsw.R;

/**
 * The institute's enquiries, newest first by default, a page at a time; the sort row switches the
 * order and starts again from the first page, a caretaker tutor narrows the list to their leads, the
 * filter screen narrows it by status, follow-up type and tutor, and an enquiry opens its details.
 */
public class EnquiriesActivity extends BaseActivity implements EnquiryListMvpView {

    /**
     * Request codes that tell onActivityResult which screen returned.
     */
    private static final int REQUEST_ADD_ENQUIRY = 101;
    private static final int REQUEST_DETAILS = 102;
    private static final int REQUEST_FILTER = 103;

    @Inject
    public EnquiryListMvpPresenter<EnquiryListMvpView> presenter;

    public RecyclerView enquiriesList;
    public TextView countView;
    public TextView sortView;
    public TextView emptyView;
    public LinearLayout caretakerList;

    /**
     * Rows shown by the adapter, in the order the pages arrived.
     */
    public final ArrayList<Enquiry> enquiries = new ArrayList<>();
    private final EnquiriesAdapter adapter = new EnquiriesAdapter();
    /**
     * Id of the tapped caretaker tutor, or -1 for none; it is passed to every load.
     */
    private int caretakerId = -1;
    /**
     * True for a reload, false when the next page is appended.
     */
    private boolean replaceOnLoad = true;
    /**
     * The Intent last returned by the filter screen; it is sent back so that screen opens with the
     * current choices.
     */
    private Intent filters = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiries);
        createActivityComponent().injectEnquiriesActivity(this);
        presenter.onAttach(this);

        countView = findViewById(R.id.tv_enquiry_count);
        sortView = findViewById(R.id.tv_sort_type);
        emptyView = findViewById(R.id.tv_no_enquiries);
        caretakerList = findViewById(R.id.ll_caretakers);
        enquiriesList = findViewById(R.id.rv_enquiries);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        enquiriesList.setLayoutManager(layoutManager);
        enquiriesList.setAdapter(adapter);
        enquiriesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loading is marked on the presenter before the request, so scroll events in the
                // meantime do not start a second one.
                if (presenter.hasMore() && !presenter.isLoading()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    presenter.setLoading(true);
                    replaceOnLoad = false;
                    presenter.loadEnquiries(caretakerId);
                }
            }
        });

        // The sort always starts at RECENTLY_ADDED when the screen is created.
        presenter.setFilterType(AppHelper.EnquirySortType.RECENTLY_ADDED);
        sortView.setText(presenter.getFilterType().getName());
        sortView.setOnClickListener(v -> {
            AppHelper.EnquirySortType[] types = AppHelper.EnquirySortType.values();
            // Steps to the next sort type, and the last one wraps to ordinal 0. Changing the sort
            // reloads from the first page.
            presenter.setFilterType(types[(presenter.getFilterType().ordinal() + 1) % types.length]);
            sortView.setText(presenter.getFilterType().getName());
            reload();
        });
        findViewById(R.id.tv_add_enquiry).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddEnquiryActivity.class), REQUEST_ADD_ENQUIRY));
        // A copy of the saved filters is sent, with the current sort ordinal added.
        findViewById(R.id.tv_enquiry_filter).setOnClickListener(v -> startActivityForResult(new Intent(filters)
                .setClass(this, EnquiryFilterActivity.class)
                .putExtra(EnquiryFilterActivity.PARAM_SORT, presenter.getFilterType().ordinal()), REQUEST_FILTER));
        presenter.loadTutors();
        reload();
    }

    /**
     * Turns the filter screen's extras into status, follow-up, tutor and batch lists on the
     * presenter, then reloads. The sort comes back as an ordinal and defaults to 0.
     */
    private void applyFilters(Intent data) {
        filters = data;
        presenter.setFilterType(AppHelper.EnquirySortType.values()[data.getIntExtra(EnquiryFilterActivity.PARAM_SORT, 0)]);
        sortView.setText(presenter.getFilterType().getName());
        ArrayList<EnquiryStatus> statuses = new ArrayList<>();
        // Each returned status value becomes an EnquiryStatus marked selected.
        for (int value : data.getIntegerArrayListExtra(EnquiryFilterActivity.PARAM_STATUSES)) {
            EnquiryStatus status = new EnquiryStatus(value);
            status.setSelected(true);
            statuses.add(status);
        }
        presenter.setStatuses(statuses);
        ArrayList<EnquiryFollowup> followups = new ArrayList<>();
        for (int value : data.getIntegerArrayListExtra(EnquiryFilterActivity.PARAM_FOLLOWUPS)) {
            followups.add(new EnquiryFollowup(value, true));
        }
        presenter.setFollowups(followups);
        ArrayList<NameId> tutors = new ArrayList<>();
        // The tutor filter is built from the rows made in showTutors, so every tutor shown is
        // sent, each marked selected only if its id was returned. Tutors that have not loaded yet
        // are left out.
        for (int i = 0; i < caretakerList.getChildCount(); i++) {
            NameId tutor = (NameId) caretakerList.getChildAt(i).getTag();
            tutor.setIsSelected(data.getIntegerArrayListExtra(EnquiryFilterActivity.PARAM_TUTORS).contains(tutor.getId()));
            tutors.add(tutor);
        }
        presenter.setTutors(tutors);
        ArrayList<NameId> batches = new ArrayList<>();
        for (int id : data.getIntegerArrayListExtra(EnquiryFilterActivity.PARAM_BATCHES)) {
            // Batches are identified by id alone; the filter needs no name.
            NameId batch = new NameId(null, id);
            batch.setIsSelected(true);
            batches.add(batch);
        }
        presenter.setBatches(batches);
        reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adding an enquiry or changing one on its details screen reloads the list; a cancelled
        // screen changes nothing.
        if ((requestCode == REQUEST_ADD_ENQUIRY || requestCode == REQUEST_DETAILS) && resultCode == RESULT_OK) reload();
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) applyFilters(data);
    }

    /**
     * resetFilters runs before every full load, and loading and replaceOnLoad are set before the
     * call, so the first page replaces the rows.
     */
    private void reload() {
        presenter.resetFilters();
        presenter.setLoading(true);
        replaceOnLoad = true;
        presenter.loadEnquiries(caretakerId);
    }

    @Override
    public void showEnquiries(EnquiryListModel enquiryListModel) {
        // Later pages are appended. The count shown is the total from the response, not the number
        // of rows loaded.
        if (replaceOnLoad) enquiries.clear();
        enquiries.addAll(enquiryListModel.getEnquiryModel().getEnquiries());
        adapter.notifyDataSetChanged();
        int total = enquiryListModel.getEnquiryModel().getTotalCount();
        // getQuantityString picks the plural form from the total and fills the total in, so 1 gets
        // the singular form and 12 the plural.
        countView.setText(getResources().getQuantityString(R.plurals.enquiry_count, total, total));
        emptyView.setVisibility(enquiries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Batches are not shown on this screen.
     */
    @Override
    public void showBatches(ArrayList<BatchBaseModel> batches) {
    }

    @Override
    public void showTutors(GetTutorsModel model) {
        // Rows are rebuilt on each delivery; each tag holds its tutor so applyFilters can read it
        // back.
        caretakerList.removeAllViews();
        for (NameId tutor : model.getTutors()) {
            TextView row = new TextView(this);
            row.setText(tutor.getName());
            row.setTag(tutor);
            row.setPadding(16, 8, 16, 8);
            row.setOnClickListener(v -> {
                // Tapping the selected tutor again clears the choice to -1, and tapping another
                // tutor switches to it. Every row is then unselected, only the chosen one is
                // marked, and the list reloads.
                caretakerId = caretakerId == tutor.getId() ? -1 : tutor.getId();
                presenter.selectTutor(caretakerId);
                for (int i = 0; i < caretakerList.getChildCount(); i++) caretakerList.getChildAt(i).setSelected(false);
                row.setSelected(caretakerId != -1);
                reload();
            });
            caretakerList.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private class EnquiriesAdapter extends RecyclerView.Adapter<EnquiriesAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enquiry, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Enquiry enquiry = enquiries.get(position);
            holder.name.setText(enquiry.getName());
            holder.mobile.setText(enquiry.getMobile());
            // An enquiry without a creation time shows an empty date.
            holder.date.setText(enquiry.getCreatedAt() == null ? ""
                    : presenter.formatDate(enquiry.getCreatedAt(), getString(R.string.date_format_Z_gmt)));
            // Opens the details for a result so a change there reloads this list; a missing status
            // is sent as 1.
            holder.itemView.setOnClickListener(v -> startActivityForResult(new Intent(EnquiriesActivity.this, EnquiryDetailsActivity.class)
                    .putExtra(EnquiryDetailsActivity.PARAM_ENQUIRY_ID, enquiry.getId())
                    .putExtra(EnquiryDetailsActivity.PARAM_NAME, enquiry.getName())
                    .putExtra(EnquiryDetailsActivity.PARAM_MOBILE, enquiry.getMobile())
                    .putExtra(EnquiryDetailsActivity.PARAM_STATUS, enquiry.getStatus() == null ? 1 : enquiry.getStatus()), REQUEST_DETAILS));
        }

        @Override
        public int getItemCount() {
            return enquiries.size();
        }

        /**
         * Holds the three text views so they are looked up once per row, not on every bind.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView mobile;
            final TextView date;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_enquiry_name);
                mobile = itemView.findViewById(R.id.tv_enquiry_mobile);
                date = itemView.findViewById(R.id.tv_enquiry_date);
            }
        }
    }
}
