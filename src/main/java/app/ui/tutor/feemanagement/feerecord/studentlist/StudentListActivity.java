/*
 * Lets the tutor tick students for a fee record from a paged list that the presenter fills through
 * showStudents. The activity itself keeps the loaded rows, the ticked students by id and the
 * ticked batch ids. Every change of search text or batch tick calls reload, which resets the
 * presenter's paging, empties the rows and fetches the first page again. Reaching the bottom of
 * the list fetches the next page when the presenter reports more and no load is running. Ticks
 * survive reloads because they live in the map, not in the rows, and Done returns the map's values
 * as the result.
 */
package app.ui.tutor.feemanagement.feerecord.studentlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import app.data.model.base.StudentBaseModel;
import app.data.model.batch.list.BatchList;
import app.data.model.batch.list.TotalBatchesModel;
import app.fee.studentlist.StudentListPresenter;
import app.fee.studentlist.StudentListView;
import app.ui.base.BaseActivity;
import app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import co.thanos.ykzsw.R;

/**
 * Picks the students of a new fee record: the tutor's students ten at a time as the list
 * scrolls, narrowed by a search and by batches; the ticked ones go back to the fee record screen.
 */
public class StudentListActivity extends BaseActivity implements StudentListView {

    /**
     * Extra key under which Done puts the ticked students as a parcelable list in the result
     * intent.
     */
    public static final String PARAM_SELECTED_STUDENTS = "PARAM_SELECTED_STUDENTS";

    @Inject
    public StudentListPresenter<StudentListView> presenter;

    /**
     * Holds -1 when the starting intent lacks the tutor id extra, which makes fetch ask for all
     * students instead of one tutor's.
     */
    private int tutorId;
    /**
     * Rows of every page loaded since the last reload, in arrival order; the adapter reads this
     * list directly.
     */
    private final ArrayList<StudentBaseModel> students = new ArrayList<>();
    /**
     * Ticked students keyed by student id, so one student never has two entries; insertion order
     * is the order they are returned in.
     */
    private final Map<Integer, StudentBaseModel> selected = new LinkedHashMap<>();
    /**
     * Ids of the ticked batch boxes; when empty, no batch filter is sent.
     */
    private final Set<Integer> batchIds = new LinkedHashSet<>();
    private StudentsAdapter adapter;

    EditText searchEdit;
    LinearLayout batchesLayout;
    RecyclerView studentsList;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_student_list);
        // The presenter is injected here, so this must come before onAttach2 and every presenter
        // call below.
        createActivityComponent().injectStudentListActivity(this);
        presenter.onAttach2(this);

        searchEdit = findViewById(R.id.et_search);
        batchesLayout = findViewById(R.id.ll_batches);
        studentsList = findViewById(R.id.rv_students);
        emptyText = findViewById(R.id.tv_empty);
        tutorId = getIntent().getIntExtra(PaymentsInstallmentsActivity.PARAM_TUTOR_ID, -1);

        adapter = new StudentsAdapter();
        studentsList.setLayoutManager(new LinearLayoutManager(this));
        studentsList.setAdapter(adapter);
        studentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down. The
                // other two checks stop a second request while one is loading or after the last
                // page.
                if (!recyclerView.canScrollVertically(1) && presenter.hasMore() && !presenter.isLoading()) {
                    fetch();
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
                // The text is trimmed, so typing a trailing space still reloads but searches the
                // same text.
                presenter.setSearchText(s.toString().trim());
                reload();
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(v -> {
            Intent data = new Intent();
            // The result holds every ticked student, including those ticked under an earlier
            // search or batch filter that the list no longer shows.
            data.putParcelableArrayListExtra(PARAM_SELECTED_STUDENTS, new ArrayList<>(selected.values()));
            setResult(Activity.RESULT_OK, data);
            finish();
        });

        // Batches load once here; students load through reload, so the first page takes the same
        // path as later searches.
        presenter.loadBatches();
        reload();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach2();
        super.onDestroy();
    }

    /**
     * Paging is reset and the rows are cleared before the first page is fetched, so the new page
     * starts at position 0 instead of following the old rows.
     */
    private void reload() {
        presenter.resetPaging();
        students.clear();
        adapter.notifyDataSetChanged();
        fetch();
    }

    private void fetch() {
        // The batch ids go as JSON array text, e.g. ticked batches 4 and 9 give [4,9]; null means
        // no batch filter.
        String ids = batchIds.isEmpty() ? null : new Gson().toJson(batchIds);
        if (tutorId == -1) {
            presenter.fetchAllStudents(ids);
        } else {
            presenter.fetchStudents(tutorId, ids);
        }
    }

    @Override
    public void showStudents(ArrayList<StudentBaseModel> page) {
        // A null page still refreshes the list and the empty text.
        if (page != null) {
            students.addAll(page);
        }
        adapter.notifyDataSetChanged();
        // The empty text shows only when no row has loaded since the last reload, so an empty last
        // page does not bring it back.
        emptyText.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBatches(TotalBatchesModel batches) {
        // Old boxes are removed first so a repeated call does not duplicate them; with no batch
        // list the row stays empty.
        batchesLayout.removeAllViews();
        if (batches == null || batches.getTotalBatches() == null || batches.getTotalBatches().getBatchesList() == null) {
            return;
        }
        for (BatchList batch : batches.getTotalBatches().getBatchesList()) {
            CheckBox box = new CheckBox(this);
            box.setText(batch.getName());
            // Each tick or untick changes the filter and restarts the list from the first page.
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

    private class StudentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = getLayoutInflater().inflate(R.layout.item_fee_student, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StudentBaseModel student = students.get(position);
            // The cast assumes the root of the row layout is the CheckBox itself.
            CheckBox box = (CheckBox) holder.itemView;
            // The listener is cleared before setChecked, so restoring a recycled box's state does
            // not fire the previous student's listener and add or remove the wrong id.
            box.setOnCheckedChangeListener(null);
            box.setText(student.getName());
            // Tick state comes from the map, not the view, because rows are recycled while
            // scrolling.
            box.setChecked(selected.containsKey(student.getStudentId()));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    selected.put(student.getStudentId(), student);
                } else {
                    selected.remove(student.getStudentId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return students.size();
        }
    }
}
