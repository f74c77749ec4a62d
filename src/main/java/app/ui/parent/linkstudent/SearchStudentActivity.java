/*
 * Works in three steps. The search button sends the typed number to the presenter, which answers
 * through showSearchResults. Tapping a row calls pick, which stores the student and shows the OTP
 * form. Linking sends the picked id with the OTP, and when onStudentAdded confirms it, that
 * student is cached and named in a toast. picked is the state these steps share, and
 * ResultsAdapter's list is replaced whole on each search.
 */
package app.ui.parent.linkstudent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.model.base.StudentBaseModel;
import app.parent.linkstudent.SearchStudentMvpView;
import app.parent.linkstudent.SearchStudentMvpPresenter;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * A parent finds their child by mobile number, picks the child and links them with the OTP the
 * child received; linked children are kept in the parent's stored list.
 */
public class SearchStudentActivity extends BaseActivity implements SearchStudentMvpView {

    public SearchStudentMvpPresenter<SearchStudentMvpView> presenter;

    /**
     * An inner class, so its rows can call pick on this activity.
     */
    final ResultsAdapter adapter = new ResultsAdapter();
    StudentBaseModel picked;
    EditText phoneInput;
    EditText otpInput;
    View otpGroup;
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_student);
        createActivityComponent().injectSearchStudentActivity(this);
        presenter.onAttach(this);
        phoneInput = findViewById(R.id.et_phone);
        otpInput = findViewById(R.id.et_otp);
        otpGroup = findViewById(R.id.ll_otp);
        emptyView = findViewById(R.id.tv_no_students);
        RecyclerView list = findViewById(R.id.rv_students);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(v ->
                presenter.searchStudents(presenter.lastTenDigits(phoneInput.getText().toString().replaceAll("[^0-9]", ""))));
        findViewById(R.id.btn_link_student).setOnClickListener(v ->
                presenter.addStudentWithOtp(picked.getId(), otpInput.getText().toString().trim()));
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showSearchResults(ArrayList<StudentBaseModel> studentList) {
        // A null list shows as empty and the whole list is redrawn.
        adapter.students = studentList == null ? new ArrayList<>() : studentList;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.students.isEmpty() ? View.VISIBLE : View.GONE);
        // A new result list starts a new pick, so the OTP form is hidden until a row is tapped.
        otpGroup.setVisibility(View.GONE);
    }

    void pick(StudentBaseModel student) {
        picked = student;
        otpGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStudentAdded() {
        // The student goes into the stored list only after the presenter confirms the link.
        presenter.cacheStudent(picked);
        otpGroup.setVisibility(View.GONE);
        showToast(getString(R.string.student_linked, picked.getName()));
    }

    final class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<StudentBaseModel> students = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_student, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StudentBaseModel student = students.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_student_name)).setText(student.getName());
            // Each row's click captures the student bound to it.
            holder.itemView.setOnClickListener(v -> pick(student));
        }

        @Override
        public int getItemCount() {
            return students.size();
        }
    }
}
