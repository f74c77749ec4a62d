/*
 * Lists timetable events for a seven-day window from today through TimetablePresenterContract,
 * which delivers pages to showTimetable; the window and batch ids held here go unchanged to every
 * load. The list reloads from the start after a successful create, edit or delete, and reaching
 * the end asks for the next page. Rows read the shared events list and the presenter's isTutor; a
 * row with a test fetches its link, which openTestLink opens with ACTION_VIEW.
 */
package app.ui.tutor.home.timetable.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import app.data.model.base.TestBaseModel;
import app.data.model.student.TestLinkModel;
import app.data.model.timetable.TimetableEvent;
import app.ui.base.BaseFragment;
import app.ui.timetable.TimetablePresenterContract;
import app.ui.timetable.TimetableView;
import app.ui.tutor.home.timetable.create.CreateEventActivity;
import co.thanos.ykzsw.R;

/**
 * The timetable: the events of the week from today, page by page; a test's event opens the test,
 * and each event can be edited or deleted, or a new one added.
 */
public class TimeTableFragment extends BaseFragment implements TimetableView {

    /**
     * Request code shared by the add and edit launches; only a RESULT_OK answer to it triggers a
     * reload.
     */
    private static final int REQUEST_EVENT = 61;

    public TimetablePresenterContract<TimetableView> presenter;

    public RecyclerView eventList;
    public TextView emptyText;
    public final ArrayList<TimetableEvent> events = new ArrayList<>();
    private final HashSet<Integer> batchIds = new HashSet<>();
    /**
     * date and endDate are fixed in bindViews and reused by every load, page loads and reloads
     * alike.
     */
    private String date;
    private String endDate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timetable, container, false);
    }

    @Override
    public void bindViews(View view) {
        eventList = view.findViewById(R.id.rv_timetable);
        emptyText = view.findViewById(R.id.tv_timetable_empty);
        eventList.setLayoutManager(new LinearLayoutManager(requireContext()));
        eventList.setAdapter(new EventAdapter());
        eventList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires on each scroll event at the list's end; a page is requested only while the
                // presenter reports more available and no load running.
                if (!recyclerView.canScrollVertically(1) && presenter.isMoreAvailable() && !presenter.isLoading()) {
                    presenter.loadTimetable(date, endDate, batchIds, 0, false);
                }
            }
        });

        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format), Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        date = format.format(day.getTime());
        // Adding 6 days gives a seven-day window that includes today, such as the 1st through the
        // 7th.
        day.add(Calendar.DATE, 6);
        endDate = format.format(day.getTime());

        view.findViewById(R.id.tv_add_event).setOnClickListener(v ->
                startActivityForResult(new Intent(requireContext(), CreateEventActivity.class), REQUEST_EVENT));

        // The add-event listener above only fires later, but isTutor and the first load below need
        // the injected presenter, so injection sits here.
        createActivityComponent().injectTimeTableFragment(this);
        presenter.onAttach(this);
        view.findViewById(R.id.tv_add_event).setVisibility(presenter.isTutor() ? View.VISIBLE : View.GONE);
        presenter.loadTimetable(date, endDate, batchIds, 0, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed create or edit leaves the list as it is.
        if (requestCode == REQUEST_EVENT && resultCode == android.app.Activity.RESULT_OK) {
            presenter.loadTimetable(date, endDate, batchIds, 0, true);
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void showTimetable(ArrayList<TimetableEvent> page, String date, Boolean skipClear) {
        // The held events are cleared only when skipClear is true; the page is then appended
        // either way.
        if (skipClear) {
            events.clear();
        }
        events.addAll(page);
        eventList.getAdapter().notifyDataSetChanged();
        emptyText.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openTestLink(TestLinkModel.TestLink testLink, TestBaseModel testModel) {
        // A test with no link, or a link with no URL, opens nothing.
        if (testLink != null && testLink.getTestUrl() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(testLink.getTestUrl())));
        }
    }

    @Override
    public void onEventDeleted() {
        showToast(getString(R.string.event_deleted));
        presenter.loadTimetable(date, endDate, batchIds, 0, true);
    }

    private String dayOf(TimetableEvent event) {
        String start = event.getStartTime();
        // The first ten characters of the start time go to formatDate; a null start, or one of 9
        // characters or fewer, shows an empty day.
        return start == null || start.length() < 10 ? "" : presenter.formatDate(start.substring(0, 10));
    }

    private class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timetable_event, parent, false);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TimetableEvent event = events.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_event_name)).setText(event.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_event_day)).setText(dayOf(event));
            // Visibility and listeners are set at every bind because rows are recycled; otherwise
            // a row could keep another event's buttons.
            holder.itemView.findViewById(R.id.tv_delete_event).setVisibility(presenter.isTutor() ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.tv_edit_event).setVisibility(presenter.isTutor() ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.tv_delete_event).setOnClickListener(v -> presenter.deleteEvent(event.getId()));
            holder.itemView.findViewById(R.id.tv_edit_event).setOnClickListener(v -> startActivityForResult(
                    new Intent(requireContext(), CreateEventActivity.class)
                            .putExtra(CreateEventActivity.PARAM_EVENT_ID, event.getId())
                            .putExtra(CreateEventActivity.PARAM_EVENT_NAME, event.getName())
                            .putExtra(CreateEventActivity.PARAM_EVENT_TIME, event.getStartTime()), REQUEST_EVENT));
            // Setting null on rows without a test clears a listener left over from a recycled
            // row's earlier test event.
            holder.itemView.setOnClickListener(event.getTest() == null ? null : v -> presenter.fetchTestLink(event.getTest()));
        }

        @Override
        public int getItemCount() {
            return events.size();
        }
    }
}
