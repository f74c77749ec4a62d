/*
 * Shows a batch's pending join requests above an embedded StudentsFragment that lists the batch's
 * current students, with buttons to add students from contacts or by hand. The requests come from
 * the presenter's student-list call using the requested status, and they are appended to
 * RequestsAdapter. Each request row accepts or refuses one student, and a separate button accepts
 * them all. When the presenter reports an acceptance through updateJoinStatus, the embedded
 * fragment reloads so the newly accepted students appear.
 */
package app.ui.tutor.batchdetails.students.addstudent;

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

import app.chat.enums.AppHelper;
import app.data.model.base.StudentBaseModel;
import app.data.model.studentlist.StudentListModel;
import app.ui.base.BaseActivity;
import app.ui.tutor.batchdetails.students.StudentsFragment;
import app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivity;
import app.ui.tutor.batchdetails.students.addstudent.addmanually.AddContactManuallyActivity;
import co.thanos.ykzsw.R;
import students.StudentsMvpView;
import students.StudentsMvpPresenter;

/**
 * Adding students to a batch: the students who asked to join (accepted or refused one by one, or
 * all accepted at once), the ways to add more (phone contacts, by hand) and the batch's students.
 */
public class AddStudentsActivity extends BaseActivity implements StudentsMvpView {

    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_BATCH_ID = "PARAM_BATCH_ID";

    public StudentsMvpPresenter<StudentsMvpView> presenter;

    final RequestsAdapter adapter = new RequestsAdapter();
    StudentsFragment studentsFragment;
    TextView requestsTitle;
    private String batchCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_students);
        createActivityComponent().injectAddStudentsActivity(this);
        presenter.onAttach(this);
        // The batch code is read once here. It is then passed to every request, every row action
        // and both child screens.
        batchCode = getIntent().getStringExtra(PARAM_BATCH_CODE);

        requestsTitle = findViewById(R.id.tv_requests_title);
        RecyclerView requests = findViewById(R.id.rv_requests);
        requests.setLayoutManager(new LinearLayoutManager(this));
        requests.setAdapter(adapter);
        // Accept-all sends student id 0 with the all flag set.
        findViewById(R.id.btn_accept_all).setOnClickListener(v ->
                presenter.respondToJoinRequest(batchCode, 0, true, true));
        findViewById(R.id.btn_add_from_contacts).setOnClickListener(v -> startActivity(
                new Intent(this, AddStudentFromContactsActivity.class)
                        .putExtra(AddStudentFromContactsActivity.PARAM_BATCH_CODE, batchCode)));
        findViewById(R.id.btn_add_manually).setOnClickListener(v -> startActivity(
                new Intent(this, AddContactManuallyActivity.class)
                        .putExtra(AddContactManuallyActivity.PARAM_BATCH_CODE, batchCode)));

        // On first creation the fragment is built and committed with commitNow, so
        // studentsFragment is attached before onCreate returns. After recreation the fragment
        // manager has already restored the fragment, so it is looked up rather than added a second
        // time.
        if (savedInstanceState == null) {
            studentsFragment = StudentsFragment.newInstance(batchCode, getIntent().getIntExtra(PARAM_BATCH_ID, 0));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_students, studentsFragment).commitNow();
        } else {
            studentsFragment = (StudentsFragment) getSupportFragmentManager().findFragmentById(R.id.fl_students);
        }
        loadRequests();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private void loadRequests() {
        presenter.fetchStudentList(batchCode, AppHelper.RequestStatus.REQUESTED.getValue());
    }

    @Override
    public void showStudents(StudentListModel.StudentList studentList) {
        // Pages are appended, and the title counts every request held so far. For example, a page
        // of 3 followed by a page of 2 shows 5.
        adapter.requests.addAll(studentList.getStudents());
        adapter.notifyDataSetChanged();
        requestsTitle.setText(getResources().getQuantityString(R.plurals.join_requests,
                adapter.requests.size(), adapter.requests.size()));
    }

    @Override
    public void refreshList() {
        // Paging is reset before the requests are cleared and fetched again, so the first page
        // comes back.
        presenter.resetOffset();
        presenter.setHasMore(true);
        adapter.requests.clear();
        adapter.notifyDataSetChanged();
        loadRequests();
    }

    @Override
    public void updateJoinStatus(boolean isAccepted, boolean isAcceptedAll) {
        // Only an acceptance refreshes the students list; a refusal leaves it unchanged. The null
        // check covers a restored activity where no fragment was found.
        if ((isAccepted || isAcceptedAll) && studentsFragment != null) {
            studentsFragment.refreshList();
        }
    }

    @Override
    public Integer getBatchId() {
        // Returns null when the Intent lacks the id, rather than 0.
        return getIntent().hasExtra(PARAM_BATCH_ID) ? getIntent().getIntExtra(PARAM_BATCH_ID, 0) : null;
    }

    final class RequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final ArrayList<StudentBaseModel> requests = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_request, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StudentBaseModel student = requests.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_student_name)).setText(student.getName());
            // A single response passes false for the all flag, with the accept flag telling
            // acceptance from refusal.
            holder.itemView.findViewById(R.id.btn_accept).setOnClickListener(v ->
                    presenter.respondToJoinRequest(batchCode, student.getStudentId(), true, false));
            holder.itemView.findViewById(R.id.btn_reject).setOnClickListener(v ->
                    presenter.respondToJoinRequest(batchCode, student.getStudentId(), false, false));
        }

        @Override
        public int getItemCount() {
            return requests.size();
        }
    }
}
