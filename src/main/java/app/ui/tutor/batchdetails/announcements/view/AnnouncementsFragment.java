/*
 * Lists announcements for a batch code, or for a course when a course id above 0 is in the
 * arguments. It fetches them through the host activity's DataManager on the io scheduler and shows
 * them on the ui scheduler. Loaded items replace the shared announcements list, which the inner
 * adapter reads for every row. Tapping a row opens the preview screen for a result, and a
 * RESULT_OK return runs the same load again. The fragment must be hosted by a BaseActivity, since
 * the load reads that activity's dataManager and schedulerProvider.
 */
package app.ui.tutor.batchdetails.announcements.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.DataManager;
import app.data.model.notices.history.NoticeHistory;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import co.thanos.ykzsw.R;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A batch's (or a course's) announcements tab: its announcements, newest as the server orders them;
 * a tap opens one (AnnouncementPreviewActivity), and the list reloads when it comes back changed.
 */
public class AnnouncementsFragment extends BaseFragment {

    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_BATCH_NAME = "PARAM_BATCH_NAME";
    public static final String PARAM_COURSE_ID = "PARAM_COURSE_ID";
    /**
     * Request code checked in onActivityResult to tell a preview's return apart from other
     * results.
     */
    static final int REQUEST_PREVIEW = 6;

    /**
     * Shared between the load callback and the adapter; each load clears and refills it, and
     * nothing appends to it.
     */
    public final ArrayList<NoticeHistory> announcements = new ArrayList<>();
    public RecyclerView list;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static AnnouncementsFragment newInstance(String batchCode, String batchName) {
        AnnouncementsFragment fragment = new AnnouncementsFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_BATCH_CODE, batchCode);
        args.putString(PARAM_BATCH_NAME, batchName);
        fragment.setArguments(args);
        return fragment;
    }

    public static AnnouncementsFragment newCourseInstance(int courseId, String courseName) {
        // Builds the batch form with a null code and the course name in the batch-name slot, then
        // adds the course id to that same arguments bundle. A course id above 0 switches both
        // loading and the preview to the course calls.
        AnnouncementsFragment fragment = newInstance(null, courseName);
        fragment.requireArguments().putInt(PARAM_COURSE_ID, courseId);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_batch_announcements, container, false);
    }

    @Override
    public void bindViews(View view) {
        list = view.findViewById(R.id.rv_announcements);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new AnnouncementsAdapter());
        // Loading starts as soon as the views are bound, so every new view issues a fresh request.
        loadAnnouncements();
    }

    private void loadAnnouncements() {
        // This cast throws ClassCastException if the host is not a BaseActivity.
        BaseActivity host = (BaseActivity) requireActivity();
        DataManager dataManager = host.dataManager;
        // The course id is 0 when the key is absent, as for newInstance, and 0 selects the batch
        // request.
        int courseId = requireArguments().getInt(PARAM_COURSE_ID, 0);
        // Both branches map a response without data to an empty list, so a missing result clears
        // the screen instead of failing. On failure, a RetrofitException shows its own message and
        // any other error shows the generic some_error text, while the list keeps its previous
        // contents.
        disposables.add((courseId > 0 ? dataManager.getCourseAnnouncements(dataManager.getStoredSecret(), courseId, 20, 0, null)
                .map(response -> response.getData() == null ? new ArrayList<NoticeHistory>() : response.getData())
                : dataManager.getBatchAnnouncements(dataManager.getStoredSecret(), batchCode(), 20, 0, null)
                .map(response -> response.getData() == null ? new ArrayList<NoticeHistory>() : response.getData()))
                .subscribeOn(host.schedulerProvider.io())
                .observeOn(host.schedulerProvider.ui())
                .subscribe(loaded -> {
                    // Clearing first keeps a reload from duplicating items already shown.
                    announcements.clear();
                    announcements.addAll(loaded);
                    list.getAdapter().notifyDataSetChanged();
                }, error -> showToast(error instanceof RetrofitException
                        ? ((RetrofitException) error).getErrorMessage() : getString(R.string.some_error))));
    }

    private String batchCode() {
        // Null for a course instance, and that null is also passed on to the preview.
        return requireArguments().getString(PARAM_BATCH_CODE);
    }

    private void openAnnouncement(NoticeHistory notice) {
        // Passes the course id (0 for a batch) alongside the batch code so the preview can choose
        // between the course and batch calls. It also passes the author id so the preview can
        // decide whether to offer edit and delete.
        startActivityForResult(new Intent(requireContext(), AnnouncementPreviewActivity.class)
                .putExtra(AnnouncementPreviewActivity.PARAM_BATCH_CODE, batchCode())
                .putExtra(AnnouncementPreviewActivity.PARAM_BATCH_NAME, requireArguments().getString(PARAM_BATCH_NAME))
                .putExtra(AnnouncementPreviewActivity.PARAM_COURSE_ID, requireArguments().getInt(PARAM_COURSE_ID, 0))
                .putExtra(AnnouncementPreviewActivity.PARAM_ANNOUNCEMENT_ID, notice.getId())
                .putExtra(AnnouncementPreviewActivity.PARAM_DESCRIPTION, notice.getDescription())
                .putExtra(AnnouncementPreviewActivity.PARAM_ADDED_BY, notice.getTutorName())
                .putExtra(AnnouncementPreviewActivity.PARAM_ADDED_BY_ID, notice.getTutorId())
                .putExtra(AnnouncementPreviewActivity.PARAM_UPDATED_AT, notice.getTime()), REQUEST_PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview sets RESULT_OK after an update, a deletion or a list refresh, so leaving it
        // without changes does not reload.
        if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK) {
            loadAnnouncements();
        }
    }

    @Override
    public void onDestroyView() {
        // clear() rather than dispose() drops an in-flight load whose view is gone, while keeping
        // the container usable when a later view binds and loads again.
        disposables.clear();
        super.onDestroyView();
    }

    final class AnnouncementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_announcement, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows read the shared list directly, so the list may only change on the main thread
            // followed by a notify call, as the load does.
            NoticeHistory notice = announcements.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_description)).setText(notice.getDescription());
            ((TextView) holder.itemView.findViewById(R.id.tv_author_date)).setText(notice.getTutorName());
            // The listener captures this row's notice, so rebinding a recycled view replaces it
            // with the new item.
            holder.itemView.setOnClickListener(v -> openAnnouncement(notice));
        }

        @Override
        public int getItemCount() {
            return announcements.size();
        }
    }
}
