/*
 * Shows the students of either a batch or a course, and fetches the next page when the list is
 * scrolled to its end. The arguments decide the source: newInstance stores a batch code and a
 * batch id, while newCourseInstance stores only a course id. Whenever a course id is present,
 * loadStudents asks the presenter for that course's students. Results arrive through showStudents,
 * which appends them to the adapter's list, and refreshList resets paging and fetches again from
 * the start. Row actions go straight to the presenter, and they are enabled only when a batch code
 * exists.
 */
package app.ui.tutor.batchdetails.students;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.enums.AppHelper;
import app.data.model.base.StudentBaseModel;
import app.data.model.studentlist.StudentListModel;
import app.ui.base.BaseFragment;
import co.thanos.ykzsw.R;
import students.StudentsMvpView;
import students.StudentsMvpPresenter;

/**
 * The students of a batch (or of a course), twenty at a time as the list reaches its end, each with
 * its active state; a tutor removes a student from the batch, or makes one active or inactive in it,
 * from its row.
 */
public class StudentsFragment extends BaseFragment implements StudentsMvpView {

    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_BATCH_ID = "PARAM_BATCH_ID";
    public static final String PARAM_COURSE_ID = "PARAM_COURSE_ID";

    public interface OnFragmentInteractionListener {
    }

    public StudentsMvpPresenter<StudentsMvpView> presenter;

    public final StudentsAdapter adapter = new StudentsAdapter();
    public TextView countText;
    /**
     * Null for a course instance. Rows check this field to hide the remove button and to lock the
     * active checkbox.
     */
    private String batchCode;

    public static StudentsFragment newInstance(String batchCode, int batchId) {
        StudentsFragment fragment = new StudentsFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_BATCH_CODE, batchCode);
        args.putInt(PARAM_BATCH_ID, batchId);
        fragment.setArguments(args);
        return fragment;
    }

    public static StudentsFragment newCourseInstance(int courseId) {
        StudentsFragment fragment = new StudentsFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_students, container, false);
    }

    @Override
    public void bindViews(View view) {
        batchCode = requireArguments().getString(PARAM_BATCH_CODE);
        countText = view.findViewById(R.id.tv_students_count);
        RecyclerView list = view.findViewById(R.id.rv_students);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) turns false once the bottom of the list is reached. The
                // hasMore and loading checks stop repeated scroll events from firing another
                // request while one is pending, or after the last page has arrived.
                if (!recyclerView.canScrollVertically(1) && presenter.isHasMore() && !presenter.isLoading()) {
                    loadStudents();
                }
            }
        });

        createActivityComponent().injectStudentsFragment(this);
        // The presenter is injected and attached before the first load below.
        presenter.onAttach(this);
        loadStudents();
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    private void loadStudents() {
        // A course id takes precedence over the batch code. Both paths request only students with
        // the current status.
        if (requireArguments().containsKey(PARAM_COURSE_ID)) {
            presenter.fetchStudents(requireArguments().getInt(PARAM_COURSE_ID), AppHelper.RequestStatus.CURRENT.getValue());
            return;
        }
        presenter.fetchStudentList(batchCode, AppHelper.RequestStatus.CURRENT.getValue());
    }

    @Override
    public void showStudents(StudentListModel.StudentList studentList) {
        // The count comes from the server's active-student figure, not from the rows loaded so
        // far. The two can differ while pages are still arriving.
        int count = studentList.getActiveStudentsCount();
        countText.setText(getResources().getQuantityString(R.plurals.student_count, count, count));
        // Each page is appended to the rows, which is why refreshList must clear them first.
        adapter.students.addAll(studentList.getStudents());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        // Offset and hasMore are reset before the reload. This makes the first page come back
        // again and lets the scroll listener page onward.
        presenter.resetOffset();
        presenter.setHasMore(true);
        adapter.students.clear();
        adapter.notifyDataSetChanged();
        loadStudents();
    }

    @Override
    public void updateJoinStatus(boolean isAccepted, boolean isAcceptedAll) {
    }

    @Override
    public Integer getBatchId() {
        // Returns null for course instances, since they never store a batch id.
        return requireArguments().containsKey(PARAM_BATCH_ID) ? requireArguments().getInt(PARAM_BATCH_ID) : null;
    }

    public final class StudentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final ArrayList<StudentBaseModel> students = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_student, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StudentBaseModel student = students.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_student_name)).setText(student.getName());
            holder.itemView.findViewById(R.id.btn_remove_student).setOnClickListener(v ->
                    presenter.deleteStudent(student.getStudentId(), batchCode));
            // The remove action sends batchCode, the same value that hides the button when it is
            // null.
            holder.itemView.findViewById(R.id.btn_remove_student).setVisibility(batchCode != null ? View.VISIBLE : View.GONE);
            CheckBox active = holder.itemView.findViewById(R.id.cb_student_active);
            // A null state counts as active, and only the value 1 also counts as active. For
            // example, isActive 0 shows the box unchecked.
            active.setChecked(student.getIsActive() == null || student.getIsActive() == 1);
            active.setEnabled(batchCode != null);
            // isChecked is read after the click has already toggled the box. So a box just turned
            // off sends 0, and a box just turned on sends 1.
            active.setOnClickListener(v -> presenter.updateStudentStatus(student.getStudentId(), batchCode, active.isChecked() ? 1 : 0));
        }

        @Override
        public int getItemCount() {
            return students.size();
        }
    }
}
