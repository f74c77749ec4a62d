/*
 * Lists students with checkboxes, in one of two modes chosen by whether a batch code was passed.
 * With a batch code, it lists the batch's students for the homework form, pre-ticks the ids it was
 * given, and on done returns the picked ids, the excluded ids and the adapter's inverted flag.
 * Without one, it lists the submitted students of the homework id, shows a send-SMS option, and on
 * done asks the presenter to approve the selection in bulk. Both modes page through the presenter
 * as the list reaches its end, and restart from the first page whenever the search text changes.
 */
package app.ui.tutor.batchdetails.homework.selectStudent;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Unit;

import app.data.model.base.StudentBaseModel;
import app.data.model.homework.AssignmentStudentDetailsModel;
import app.homework.selection.StudentSelectionAdapter;
import app.homework.selection.StudentSelectionPresenter;
import app.homework.selection.StudentSelectionView;
import app.ui.base.BaseActivity;
import app.ui.tutor.batchdetails.homework.studenthw.StudentHwActivity;
import co.thanos.ykzsw.R;

/**
 * Students to pick from: the submitted students of a homework (PARAM_HW_ID), to approve together
 * (a student's answers open their submission), or the students of a batch (PARAM_BATCH_CODE),
 * those already picked (PARAM_SELECTED_STUDENTS) ticked, handed back as the selection.
 */
public class SelectHomeworkStudentActivity extends BaseActivity implements StudentSelectionView,
        StudentSelectionAdapter.OnSelectAllStateListener {

    public static final String PARAM_HW_ID = "PARAM_HW_ID";
    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_SELECTED_STUDENTS = "PARAM_SELECTED_STUDENTS";

    @Inject
    public StudentSelectionPresenter<StudentSelectionView> presenter;

    public RecyclerView studentsList;
    public CheckBox selectAllBox;
    public CheckBox sendSmsBox;
    public EditText searchInput;
    public Button doneButton;
    public TextView emptyView;
    public StudentSelectionAdapter adapter;

    /**
     * -1 when the extra is absent, as it is when the homework form opens this screen.
     */
    private int homeworkId;
    private String batchCode;
    /**
     * The trimmed search text, null until the first edit. Every load passes it, so paging
     * continues the same filtered list.
     */
    private String searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_homework_student);
        createActivityComponent().injectSelectHomeworkStudentActivity(this);
        presenter.onAttach(this);

        homeworkId = getIntent().getIntExtra(PARAM_HW_ID, -1);
        batchCode = getIntent().getStringExtra(PARAM_BATCH_CODE);

        studentsList = findViewById(R.id.rv_students);
        selectAllBox = findViewById(R.id.cb_select_all);
        sendSmsBox = findViewById(R.id.cb_send_sms);
        searchInput = findViewById(R.id.et_search);
        doneButton = findViewById(R.id.b_done);
        emptyView = findViewById(R.id.tv_empty);

        adapter = new StudentSelectionAdapter(new ArrayList<>());
        adapter.setListener(this);
        // Ids passed in are added to the adapter's selection set before any student is loaded.
        if (getIntent().hasExtra(PARAM_SELECTED_STUDENTS)) {
            adapter.getSelectedIds().addAll(getIntent().getIntegerArrayListExtra(PARAM_SELECTED_STUDENTS));
        }
        // Opens that student's submission for the current homework. The listener returns Unit
        // because the adapter takes a Kotlin function.
        adapter.setOnAnswersClick(student -> {
            startActivity(new Intent(this, StudentHwActivity.class).putExtra(StudentHwActivity.PARAM_HW_ID, homeworkId)
                    .putExtra(StudentHwActivity.PARAM_ST_ID, student.getStudentId()));
            return Unit.INSTANCE;
        });
        studentsList.setLayoutManager(new LinearLayoutManager(this));
        studentsList.setAdapter(adapter);
        studentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page once the list cannot scroll further down, unless a load
                // is already running or the presenter reports no more pages. The isLoading check
                // keeps repeated scroll events from requesting the same page twice.
                if (!recyclerView.canScrollVertically(1) && !presenter.isLoading() && presenter.hasMorePages()) {
                    load(false);
                }
            }
        });
        // Uses the box's checked state after the click. onSelectAllStateChanged keeps the box in
        // step with individual ticks.
        selectAllBox.setOnClickListener(v -> adapter.selectAll(selectAllBox.isChecked()));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the search text restarts the list from the first page with the
                // new filter.
                searchText = s.toString().trim();
                load(true);
            }
        });
        // A missing batch code means approval mode: the SMS box is shown and the done button reads
        // as approve.
        boolean approving = batchCode == null;
        sendSmsBox.setVisibility(approving ? View.VISIBLE : View.GONE);
        doneButton.setText(approving ? R.string.hw_approve_selected : R.string.hw_done);
        doneButton.setOnClickListener(v -> onDone());

        load(true);
    }

    private void load(boolean clear) {
        if (batchCode != null) {
            presenter.loadStudentsByBatch(batchCode, clear, searchText);
        } else {
            presenter.loadSubmittedStudents(homeworkId, clear, searchText);
        }
    }

    private void onDone() {
        // Copied into a new ArrayList because both the intent extra and bulkApprove take one.
        ArrayList<Integer> selected = new ArrayList<>(adapter.getSelectedIds());
        if (batchCode != null) {
            // Batch mode ends here. The homework form stores these three extras as its selected
            // list, unselected list and all-selected flag.
            setResult(RESULT_OK, new Intent().putIntegerArrayListExtra(PARAM_SELECTED_STUDENTS, selected)
                    .putIntegerArrayListExtra("PARAM_UNSELECTED_STUDENTS", new ArrayList<>(adapter.getExcludedIds()))
                    .putExtra("PARAM_ALL_SELECTED", adapter.isInverted()));
            finish();
            return;
        }
        // Approval mode stays on this screen and sends the selection, with the SMS choice sent as
        // 1 or 0.
        presenter.bulkApprove(homeworkId, selected, new ArrayList<>(adapter.getExcludedIds()), adapter.isInverted(),
                sendSmsBox.isChecked() ? 1 : 0);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showStudents(boolean clear, ArrayList<StudentBaseModel> filteredStudents) {
        show(clear, filteredStudents);
    }

    @Override
    public void showHomeworkDetails(boolean clear, AssignmentStudentDetailsModel studentDetails) {
        // A missing detail or a missing student list shows as an empty page instead of failing.
        show(clear, studentDetails == null || studentDetails.getStudents() == null
                ? new ArrayList<>() : studentDetails.getStudents());
    }

    /**
     * When clear is true (the first page or a new search) the rows are replaced; otherwise the
     * page is appended. The select-all box and the empty view are then recomputed from the
     * adapter, so the empty text shows only when no rows are held at all.
     */
    private void show(boolean clear, ArrayList<?> students) {
        if (clear) {
            adapter.setStudents(students);
        } else {
            adapter.addStudents(students);
        }
        adapter.notifySelectAllState();
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showApproveSuccess() {
        showToast(getString(R.string.hw_approved));
        setResult(RESULT_OK);
        // Clears the selection and reloads from the first page. The result stays RESULT_OK, so the
        // opener sees a change after any approval.
        adapter.selectAll(false);
        load(true);
    }

    @Override
    public void onSelectAllStateChanged(boolean isAllSelected) {
        // The box is never shown ticked for an empty list, even when the adapter reports
        // everything selected.
        selectAllBox.setChecked(isAllSelected && adapter.getItemCount() > 0);
    }
}
