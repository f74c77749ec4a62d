/*
 * Shows a batch test's marks in one of two modes, chosen from the presenter's role checks. For a
 * tutor, students holds the paged batch stats that the inline adapter lists. Tapping a row copies
 * that student's sections into marksAdapter and shows their total, which onMarksChanged recomputes
 * when the marks adapter reports a change. For a student or parent, the list is hidden and
 * showTestStats fills the result text and a section list; students also get a button that opens an
 * online test's link. The test arrives in the fragment arguments and goes to the presenter, and
 * bindViews reads it back from there.
 */
package app.ui.tutor.testdetails.editmarks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import app.chat.enums.AppHelper;
import app.data.model.base.TestBaseModel;
import app.data.model.student.TestLinkModel;
import app.data.model.tests.TestSections;
import app.data.model.tests.stats.BatchStats;
import app.data.model.tests.stats.StudentStats;
import app.data.model.tests.student.StudentTestStatsv2;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.ui.testmarks.TestMarksAdapter;
import app.ui.testmarks.TestSectionsAdapter;
import co.thanos.ykzsw.R;
import app.ui.tutor.testdetails.testmarks.EditTestMarksMvpPresenter;
import app.ui.tutor.testdetails.testmarks.EditTestMarksMvpView;

/**
 * A batch test's marks: the tutor sees every student's marks, page by page, and enters a tapped
 * student's marks per section; a student sees their own result by section and, for an online
 * test, can open it.
 */
public class EditTestMarksFragment extends BaseFragment implements EditTestMarksMvpView, TestMarksAdapter.MarksChangeListener {

    public static final String PARAM_TEST = "PARAM_TEST";

    @Inject
    public EditTestMarksMvpPresenter<EditTestMarksMvpView> presenter;

    public RecyclerView studentsList;
    public TextView messageView;
    public TextView resultView;
    public Button openTestButton;
    /**
     * Rows of the tutor's list: showBatchStats replaces or extends this list, and the inline
     * adapter reads from it.
     */
    public final ArrayList<StudentStats> students = new ArrayList<>();
    public String openedLink;
    public RecyclerView sectionsList;
    public RecyclerView sectionMarksList;
    public TextView marksStudentView;
    public TextView marksTotalView;
    public TestMarksAdapter marksAdapter;
    /**
     * The student whose sections are open. onMarksChanged sums this student's sections, so
     * openSectionMarks must set it first.
     */
    public StudentStats marksStudent;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_single_row_two_texts, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StudentStats student = students.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_first)).setText(student.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_second)).setText(student.getScoredMarks() == null
                    ? "-" : format(student.getScoredMarks()) + " / " + format(student.getMaxMarks()));
            holder.itemView.setOnClickListener(v -> openSectionMarks(student));
        }

        @Override
        public int getItemCount() {
            return students.size();
        }
    };

    /**
     * The test goes into the arguments so that a fragment re-created by the system gets it back.
     */
    public static EditTestMarksFragment newInstance(TestBaseModel test) {
        EditTestMarksFragment fragment = new EditTestMarksFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_TEST, test);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_test_marks, container, false);
        createActivityComponent().injectEditTestMarksFragment(this);
        presenter.onAttach(this);
        // Hands the argument test to the presenter; bindViews takes the test from there rather
        // than from the arguments.
        presenter.setTestModel(getArguments().getParcelable(PARAM_TEST));
        return view;
    }

    @Override
    public void bindViews(View view) {
        studentsList = view.findViewById(R.id.rv_students);
        messageView = view.findViewById(R.id.tv_message);
        resultView = view.findViewById(R.id.tv_result);
        openTestButton = view.findViewById(R.id.b_open_test);
        sectionsList = view.findViewById(R.id.rv_sections);
        sectionMarksList = view.findViewById(R.id.rv_section_marks);
        marksStudentView = view.findViewById(R.id.tv_marks_student);
        marksTotalView = view.findViewById(R.id.tv_marks_total);
        sectionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        marksAdapter = new TestMarksAdapter(getBaseActivity(), new ArrayList<>(), this);
        sectionMarksList.setLayoutManager(new LinearLayoutManager(getContext()));
        sectionMarksList.setAdapter(marksAdapter);

        TestBaseModel test = presenter.getTestModel();
        studentsList.setLayoutManager(new LinearLayoutManager(getContext()));
        studentsList.setAdapter(adapter);
        studentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list is at its bottom. When no load is
                // running and the presenter reports more pages, the next request passes false,
                // where the first load in bindViews passes true.
                if (!recyclerView.canScrollVertically(1) && !presenter.isLoading() && presenter.canLoadMore()) {
                    presenter.loadStudentStats(false, test.getBatchTestId());
                }
            }
        });
        openTestButton.setOnClickListener(v -> presenter.fetchTestLink(test));

        if (presenter.isStudent() || presenter.isParent()) {
            studentsList.setVisibility(View.GONE);
            // The open button appears only for a student on an online test; a parent sees the
            // result but not the button.
            openTestButton.setVisibility(presenter.isStudent()
                    && test.getTestType() == AppHelper.TestMode.Online.getValue() ? View.VISIBLE : View.GONE);
            presenter.fetchStudentTestStats(test.getBatchTestId(), test.getBatchCode());
        } else {
            // Tutors get the paged list instead, so the single-student result and the button are
            // hidden.
            resultView.setVisibility(View.GONE);
            openTestButton.setVisibility(View.GONE);
            presenter.loadStudentStats(true, test.getBatchTestId());
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    private void openSectionMarks(StudentStats student) {
        marksStudent = student;
        marksStudentView.setText(student.getName());
        // The sections are cleared first, so a previously opened student's rows do not stay in the
        // adapter.
        marksAdapter.clearSections();
        if (student.getSections() != null) marksAdapter.addSections(student.getSections());
        // Called directly, so the total shows as soon as the student is opened.
        onMarksChanged();
    }

    @Override
    public void onMarksChanged() {
        double scored = 0;
        double max = 0;
        // A null sections list counts as none, giving 0.0 of 0.0, and null marks in a section add
        // nothing: sections of 8/10, none/10 and 7.5/10 total 15.5 of 30.0.
        for (TestSections section : marksStudent.getSections() == null ? new ArrayList<TestSections>() : marksStudent.getSections()) {
            if (section.getScoredMarks() != null) scored += section.getScoredMarks();
            if (section.getMaxMarks() != null) max += section.getMaxMarks();
        }
        marksTotalView.setText(getString(R.string.test_marks_of, format(scored), format(max)));
    }

    private static String format(Double value) {
        // Null prints as "0" with no decimal. Other values use Locale.US, so the separator is a
        // dot, e.g. 7 becomes "7.0".
        return value == null ? "0" : String.format(Locale.US, "%.1f", value);
    }

    @Override
    public BaseActivity getActivityContext4() {
        return getBaseActivity();
    }

    @Override
    public void openTestLink(TestLinkModel.TestLink testLink, TestBaseModel test) {
        // The link is kept in openedLink before it is handed to an app that can view it.
        openedLink = testLink.getTestUrl();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(openedLink)));
    }

    @Override
    public void showBatchStats(BatchStats batchStats, boolean clear) {
        if (clear) students.clear();
        students.addAll(batchStats.getStudents());
        adapter.notifyDataSetChanged();
        // The no-marks text appears only when the list is still empty after this page.
        messageView.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
        messageView.setText(R.string.test_no_marks);
    }

    @Override
    public void showEmptyState() {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.test_no_result);
    }

    @Override
    public void showStatsError() {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.test_marks_error);
    }

    @Override
    public void showTestStats(StudentTestStatsv2 stats) {
        messageView.setVisibility(View.GONE);
        // The result reads as marks, then rank on a second line, with a missing rank or student
        // count shown as 0.
        resultView.setText(getString(R.string.test_marks_of, format(stats.getScoredMarks()), format(stats.getMaxMarks()))
                + "\n" + getString(R.string.test_rank_of, stats.getRank() == null ? 0 : stats.getRank(),
                stats.getTotalStudents() == null ? 0 : stats.getTotalStudents()));
        if (stats.getSections() != null) {
            // The section list is built only when sections are present, and it gets a callback
            // that does nothing.
            sectionsList.setAdapter(new TestSectionsAdapter(getBaseActivity(), stats.getSections(), false, true, () -> {
            }));
        }
    }
}
