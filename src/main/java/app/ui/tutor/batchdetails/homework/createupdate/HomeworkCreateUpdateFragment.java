/*
 * Holds the homework form used by both the add and edit screens, and the save request they both
 * send. A factory puts the batch code and the starting title, description and student ids into the
 * arguments. bindViews fills the form from them; when student ids are given, it starts from that
 * explicit selection instead of the whole batch. The students row opens the picker activity with
 * the current selection, and onActivityResult takes back the picked ids, the left-out ids and the
 * all-selected flag. On save the form becomes a JSON object handed to the host activity, which
 * passes its own request to send.
 */
package app.ui.tutor.batchdetails.homework.createupdate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import io.reactivex.Observable;

import app.data.model.base.BaseResponseModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.ui.generic.GenericPresenterImpl;
import app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity;
import co.thanos.ykzsw.R;

/**
 * The homework form of the add and edit screens: title, description and the batch's students it
 * goes to (all of them until some are picked), handed to the host on save.
 */
public class HomeworkCreateUpdateFragment extends BaseFragment {

    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_HW_TITLE = "PARAM_HW_TITLE";
    public static final String PARAM_HW_DESCRIPTION = "PARAM_HW_DESCRIPTION";
    public static final String PARAM_HW_STUDENTS = "PARAM_HW_STUDENTS";
    /**
     * Request code that ties the picker's result back to this form; onActivityResult ignores
     * results under any other code.
     */
    private static final int REQUEST_STUDENTS = 7131;

    /**
     * Implemented by the host activity. The save button casts the activity to it, so a host
     * without it fails with a ClassCastException on save.
     */
    public interface Listener {
        void onHomeworkSaved(JsonObject homework);
    }

    /** Sends the add or edit screen's save request; on success the host closes with RESULT_OK. */
    public static void send(BaseActivity host, GenericPresenterImpl<?> presenter,
                            Observable<? extends BaseResponseModel> request, String tag) {
        // The progress indicator is hidden on both outcomes. On success the response message is
        // toasted and the host finishes with RESULT_OK, so its opener can see that something
        // changed.
        host.showProgress();
        // The subscription is added to the presenter's composite disposable. The request runs on
        // the io scheduler and its result is handled on the ui scheduler.
        presenter.getCompositeDisposable().add(request
                .subscribeOn(presenter.getSchedulerProvider().io())
                .observeOn(presenter.getSchedulerProvider().ui())
                .subscribe(response -> {
                    host.hideProgress();
                    host.showToast(response.getMessage());
                    host.setResult(Activity.RESULT_OK);
                    host.finish();
                }, error -> {
                    host.hideProgress();
                    // Only a RetrofitException is handed over as itself; any other error reaches
                    // handleError as null, together with the call's tag.
                    presenter.handleError(error instanceof RetrofitException ? (RetrofitException) error : null,
                            null, tag);
                }));
    }

    public EditText titleInput;
    public EditText descriptionInput;
    public TextView studentsButton;
    public Button saveButton;

    /**
     * The selection mirrors the picker's result. allSelected with an empty unselected list means
     * every student of the batch, which is how a new homework starts. Otherwise selected holds the
     * explicitly picked ids.
     */
    private ArrayList<Integer> selected = new ArrayList<>();
    private ArrayList<Integer> unselected = new ArrayList<>();
    private boolean allSelected = true;

    public static HomeworkCreateUpdateFragment newInstance(String batchCode, String title) {
        HomeworkCreateUpdateFragment fragment = new HomeworkCreateUpdateFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_BATCH_CODE, batchCode);
        args.putString(PARAM_HW_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /** The edit form, starting from the homework as the server holds it. */
    public static HomeworkCreateUpdateFragment newInstance(String batchCode, String title, String description,
                                                           ArrayList<Integer> students) {
        // Builds on the two-argument factory and adds to the same arguments bundle, so all four
        // values are set before the fragment is attached.
        HomeworkCreateUpdateFragment fragment = newInstance(batchCode, title);
        fragment.requireArguments().putString(PARAM_HW_DESCRIPTION, description);
        fragment.requireArguments().putIntegerArrayList(PARAM_HW_STUDENTS, students);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        createActivityComponent().injectHomeworkCreateUpdateFragment(this);
        return inflater.inflate(R.layout.fragment_homework_create_update, container, false);
    }

    @Override
    public void bindViews(View view) {
        titleInput = view.findViewById(R.id.et_title);
        descriptionInput = view.findViewById(R.id.et_description);
        studentsButton = view.findViewById(R.id.tv_select_students);
        saveButton = view.findViewById(R.id.b_save);
        // The add screen passes a null title and never sets a description; setText shows both as
        // empty.
        titleInput.setText(requireArguments().getString(PARAM_HW_TITLE));
        descriptionInput.setText(requireArguments().getString(PARAM_HW_DESCRIPTION));
        // Only the edit factory sets the student list, so its presence marks a stored homework.
        // The form then starts from those ids as an explicit selection, not from all students.
        if (requireArguments().containsKey(PARAM_HW_STUDENTS)) {
            selected = requireArguments().getIntegerArrayList(PARAM_HW_STUDENTS);
            allSelected = false;
        }
        showStudents();
        // Opens the picker with the batch code and the currently selected ids so that they start
        // ticked. The result comes back to onActivityResult under REQUEST_STUDENTS.
        studentsButton.setOnClickListener(v -> startActivityForResult(new Intent(getContext(), SelectHomeworkStudentActivity.class)
                .putExtra(SelectHomeworkStudentActivity.PARAM_BATCH_CODE, requireArguments().getString(PARAM_BATCH_CODE))
                .putIntegerArrayListExtra(SelectHomeworkStudentActivity.PARAM_SELECTED_STUDENTS, selected),
                REQUEST_STUDENTS));
        saveButton.setOnClickListener(v -> ((Listener) requireActivity()).onHomeworkSaved(homework()));
    }

    /**
     * The all-students label shows only while no student has been excluded from an all-selected
     * batch. Otherwise a plural count of the selected ids shows; for example, selected [4, 9, 12]
     * gives quantity 3 with 3 as the format argument.
     */
    private void showStudents() {
        studentsButton.setText(allSelected && unselected.isEmpty() ? getString(R.string.hw_all_students)
                : getResources().getQuantityString(R.plurals.hw_students_picked, selected.size(), selected.size()));
    }

    /**
     * Collects the form into the save body: the trimmed title and description, both id lists as
     * JSON arrays, and the all-selected flag. An untouched new form sends two empty arrays and
     * true.
     */
    private JsonObject homework() {
        JsonObject homework = new JsonObject();
        homework.addProperty("title", titleInput.getText().toString().trim());
        homework.addProperty("description", descriptionInput.getText().toString().trim());
        JsonArray selectedList = new JsonArray();
        selected.forEach(selectedList::add);
        JsonArray unselectedList = new JsonArray();
        unselected.forEach(unselectedList::add);
        homework.add("selectedStudents", selectedList);
        homework.add("unselectedStudents", unselectedList);
        homework.addProperty("isAllSelected", allSelected);
        return homework;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request, a cancelled picker or a missing result intent leaves the current
        // selection unchanged.
        if (requestCode != REQUEST_STUDENTS || resultCode != Activity.RESULT_OK || data == null) return;
        ArrayList<Integer> picked = data.getIntegerArrayListExtra(SelectHomeworkStudentActivity.PARAM_SELECTED_STUDENTS);
        ArrayList<Integer> left = data.getIntegerArrayListExtra("PARAM_UNSELECTED_STUDENTS");
        // A missing list becomes empty rather than null, so showStudents and homework() can count
        // and iterate it. A missing flag reads as false, meaning an explicit selection.
        selected = picked == null ? new ArrayList<>() : picked;
        unselected = left == null ? new ArrayList<>() : left;
        allSelected = data.getBooleanExtra("PARAM_ALL_SELECTED", false);
        showStudents();
    }
}
