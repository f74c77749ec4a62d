/*
 * Lists a batch's students with a search field and a select-all box, and returns the selection to
 * the caller. Loads are requested with a reset flag. It is true on start and on every search edit,
 * and false for the next page once the list is scrolled to its end. showStudents either replaces
 * or appends rows, then refreshes the select-all state. onAllSelectedChanged mirrors that state
 * back into the checkbox.
 */
package app.ui.tutor.createtest.assignTest;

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
import java.util.List;

import javax.inject.Inject;

import app.data.model.base.StudentBaseModel;
import app.student.list.StudentListPresenter;
import app.student.list.StudentListView;
import app.student.list.StudentSelectAdapter;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * The current students of a batch (PARAM_BATCH_CODE) to assign a test to; the picked students, or
 * all but the unpicked ones when every student is selected, go back as the result.
 */
public class AssignTestToStudentsActivity extends BaseActivity implements StudentListView,
        StudentSelectAdapter.AllSelectedListener {

    /**
     * Extra keys shared with the caller. The batch code goes in, and the three selection extras
     * come back.
     */
    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_SELECTED_STUDENTS = "PARAM_SELECTED_STUDENTS";
    public static final String PARAM_UNSELECTED_STUDENTS = "PARAM_UNSELECTED_STUDENTS";
    public static final String PARAM_ALL_SELECTED = "PARAM_ALL_SELECTED";

    @Inject
    public StudentListPresenter<StudentListView> y;

    public TextView countText;
    public CheckBox selectAllBox;
    public EditText searchInput;
    public RecyclerView studentsList;
    public TextView emptyView;
    public Button doneButton;
    public StudentSelectAdapter adapter;

    private String batchCode;
    /**
     * Null until the first edit. It is kept so that page loads reuse the current filter.
     */
    private String searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_test_to_students);
        createActivityComponent().injectAssignTestToStudentsActivity(this);
        y.onAttach(this);

        batchCode = getIntent().getStringExtra(PARAM_BATCH_CODE);

        countText = findViewById(R.id.tv_active_count);
        selectAllBox = findViewById(R.id.cb_select_all);
        searchInput = findViewById(R.id.et_search);
        studentsList = findViewById(R.id.rv_students);
        emptyView = findViewById(R.id.tv_empty);
        doneButton = findViewById(R.id.b_done);

        adapter = new StudentSelectAdapter(new ArrayList<>(), this);
        studentsList.setLayoutManager(new LinearLayoutManager(this));
        studentsList.setAdapter(adapter);
        studentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires many times during a fling. A page is asked for only when the
                // list cannot scroll further down and both other checks allow it.
                if (!recyclerView.canScrollVertically(1) && !y.isLoading() && y.hasMore()) {
                    y.loadStudents(batchCode, false, searchText);
                }
            }
        });
        // This is a click listener, not a checked-change listener. setChecked in
        // onAllSelectedChanged therefore does not call selectAll again.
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
                // Every edit starts a reset load with the trimmed text, so "ab " and "ab" search
                // the same.
                searchText = s.toString().trim();
                y.loadStudents(batchCode, true, searchText);
            }
        });
        doneButton.setOnClickListener(v -> onDone());

        y.loadStudents(batchCode, true, null);
    }

    private void onDone() {
        // An empty selection is refused only when the adapter is not inverted.
        if (!adapter.getInverted() && adapter.getSelectedIds().isEmpty()) {
            showToast(getString(R.string.assign_test_select_students));
            return;
        }
        // The id collections are copied into ArrayLists, because putIntegerArrayListExtra takes
        // ArrayList<Integer>.
        setResult(RESULT_OK, new Intent()
                .putIntegerArrayListExtra(PARAM_SELECTED_STUDENTS, new ArrayList<>(adapter.getSelectedIds()))
                .putIntegerArrayListExtra(PARAM_UNSELECTED_STUDENTS, new ArrayList<>(adapter.getDeselectedIds()))
                .putExtra(PARAM_ALL_SELECTED, adapter.getInverted()));
        finish();
    }

    @Override
    protected void onDestroy() {
        y.onDetach();
        super.onDestroy();
    }

    @Override
    public void showStudents(boolean reset, @NonNull List<? extends StudentBaseModel> students) {
        // A reset replaces the rows, and any other call appends the new page below them.
        if (reset) {
            adapter.replaceStudents(students);
        } else {
            adapter.addStudents(students);
        }
        adapter.notifySelectAllState();
        // The empty view shows whenever the adapter holds no rows, after either a reset or an
        // append.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showActiveStudentsCount(int count) {
        // The count appears twice: once to pick the plural form and once as the format argument.
        countText.setText(getResources().getQuantityString(R.plurals.assign_test_active_students, count, count));
    }

    @Override
    public void onAllSelectedChanged(boolean allSelected) {
        // With no rows the box is never shown checked, even if allSelected is reported true.
        selectAllBox.setChecked(allSelected && adapter.getItemCount() > 0);
    }
}
