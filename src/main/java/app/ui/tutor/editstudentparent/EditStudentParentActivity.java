/*
 * Loads the user passed in the Intent, fills the name field and the profile line, and hands edits
 * to the presenter, which receives the user and the batch code up front. Update sends the trimmed
 * name and mobile, and the presenter calls showProfile and closeScreen back. The delete-parent
 * button is shown only when the user's type is 2 and a student id came with the Intent.
 */
package app.ui.tutor.editstudentparent;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.data.model.base.UserBaseModel;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * Edits the name and mobile of a student or parent (PARAM_USER) of a batch (PARAM_BATCH_CODE); for
 * a parent opened from a student (PARAM_STUDENT_ID) it also removes the parent from that student.
 */
public class EditStudentParentActivity extends BaseActivity implements EditStudentParentView {

    public static final String PARAM_USER = "PARAM_USER";
    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_STUDENT_ID = "PARAM_STUDENT_ID";

    public EditStudentParentPresenter<EditStudentParentView> presenter;

    EditText nameInput;
    EditText mobileInput;
    TextView profileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_student_parent);
        createActivityComponent().injectEditStudentParentActivity(this);
        presenter.onAttach(this);
        // The user extra is required: it is used right away without a null check.
        UserBaseModel user = (UserBaseModel) getIntent().getSerializableExtra(PARAM_USER);
        presenter.setUser(user);
        presenter.setBatchCode(getIntent().getStringExtra(PARAM_BATCH_CODE));
        // -1 marks that no student id was passed.
        int studentId = getIntent().getIntExtra(PARAM_STUDENT_ID, -1);
        nameInput = findViewById(R.id.et_name);
        mobileInput = findViewById(R.id.et_mobile);
        profileView = findViewById(R.id.tv_profile);
        nameInput.setText(user.getName());
        showProfile(user.getName(), user.getMobile());
        findViewById(R.id.btn_update_profile).setOnClickListener(v -> {
            // Name and mobile are pushed to the presenter just before updateProfile, so it always
            // sees the current text.
            presenter.setName(nameInput.getText().toString().trim());
            presenter.setMobile(mobileInput.getText().toString().trim());
            presenter.updateProfile();
        });
        View deleteParent = findViewById(R.id.btn_delete_parent);
        deleteParent.setVisibility(user.getType() == 2 && studentId != -1 ? View.VISIBLE : View.GONE);
        deleteParent.setOnClickListener(v -> presenter.deleteParent(studentId, user.getId()));
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showProfile(String name, String mobile) {
        // With no mobile the line shows only the name; otherwise both go through the
        // name_and_mobile format.
        profileView.setText(mobile == null || mobile.isEmpty() ? name : getString(R.string.name_and_mobile, name, mobile));
    }

    @Override
    public void closeScreen() {
        finish();
    }
}
