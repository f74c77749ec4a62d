/*
 * Loads the phone's contacts into a selectable list once READ_CONTACTS is granted, and asks for
 * that permission first when it is needed. The add button hands a copy of the selected contacts to
 * the presenter call chosen by the mode extra: students, batch faculty, course faculty, fee
 * caretakers or enquiry caretakers. The presenter replies through the AddContactsView callbacks.
 * Refused entries are written as text under the list, and a finished add or a faculty add clears
 * the selection.
 */
package app.ui.tutor.batchdetails.students.addstudent.addfromcontacts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.addstudents.contacts.AddContactsPresenter;
import app.addstudents.contacts.AddContactsView;
import app.chat.enums.DateUtils2;
import app.data.model.base.StudentBaseModel;
import app.ui.tutor.batchdetails.students.addstudent.addmanually.AddContactManuallyActivity;
import app.data.model.contact.ContactModel;
import app.ui.base.BaseActivity;
import app.ui.common.selectcontacts.SelectContactsFragment;
import co.thanos.ykzsw.R;

/**
 * The phone's contacts, ticked and added as students to the batch whose code comes with the
 * Intent; the ones the server refuses are listed.
 */
public class AddStudentFromContactsActivity extends BaseActivity implements AddContactsView {

    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_MODE = "PARAM_MODE";
    public static final String PARAM_COURSE_ID = "PARAM_COURSE_ID";
    public static final int MODE_STUDENTS = 0;
    public static final int MODE_BATCH_FACULTY = 1;
    public static final int MODE_FEE_CARETAKERS = 2;
    public static final int MODE_ENQUIRY_CARETAKERS = 3;
    public static final int MODE_COURSE_FACULTY = 4;
    /**
     * The request code that ties the permission request in onCreate to the check in
     * onRequestPermissionsResult.
     */
    static final int REQUEST_CONTACTS = 4201;

    public AddContactsPresenter<AddContactsView> presenter;

    final ArrayList<ContactModel> selected = new ArrayList<>();
    /**
     * The selected list is handed to the adapter here, and onAddFinished later clears it and
     * redraws the adapter.
     */
    final SelectContactsFragment.ContactsAdapter adapter = new SelectContactsFragment.ContactsAdapter(selected, false);
    TextView invalidView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_from_contacts);
        createActivityComponent().injectAddStudentFromContactsActivity(this);
        presenter.onAttach(this);
        invalidView = findViewById(R.id.tv_invalid_students);
        RecyclerView list = findViewById(R.id.rv_contacts);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_add_students).setOnClickListener(v -> {
            // An empty selection only shows a prompt, and no presenter call is made.
            if (selected.isEmpty()) {
                showToast(getString(R.string.select_sign_ups));
            } else {
                // A copy is sent so that clearing the selection in onAddFinished doesn't change
                // the list the presenter was given.
                addSelected(new ArrayList<>(selected));
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    void addSelected(ArrayList<ContactModel> contacts) {
        // A missing or unknown mode value falls to the default case, which adds students.
        switch (getIntent().getIntExtra(PARAM_MODE, MODE_STUDENTS)) {
            case MODE_BATCH_FACULTY:
                // Batch faculty passes 0 as the second argument. Course faculty instead passes the
                // course id extra, or -1 when it is absent.
                presenter.addFacultiesFromContacts(contacts, 0);
                break;
            case MODE_COURSE_FACULTY:
                presenter.addFacultyFromContacts(contacts, getIntent().getIntExtra(PARAM_COURSE_ID, -1));
                break;
            case MODE_FEE_CARETAKERS:
                presenter.addCaretakersFromContacts(contacts);
                break;
            case MODE_ENQUIRY_CARETAKERS:
                presenter.addEnquiryCaretakersFromContacts(contacts);
                break;
            default:
                presenter.addStudentsFromContacts(contacts);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the permission request is interrupted, hence the length
        // check. A denial leaves the contact list empty.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    void loadContacts() {
        adapter.load(this);
    }

    @Override
    public BaseActivity getActivityContext() {
        return this;
    }

    @Override
    public void setInvalidStudents(ArrayList<StudentBaseModel> faultyItems) {
        invalidView.setText(AddContactManuallyActivity.notAddedText(this, faultyItems));
    }

    @Override
    public void onAddFinished() {
        selected.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getBatchId() {
        // Returns the batch code string from the Intent, even though the interface method is named
        // getBatchId.
        return getIntent().getStringExtra(PARAM_BATCH_CODE);
    }

    @Override
    public String getCountryCode() {
        return DateUtils2.getCountryCode(this);
    }

    @Override
    public void onParentAdded() {
    }

    @Override
    public void onFacultyAdded() {
        // A faculty add clears the selection the same way a finished add does. The parent and
        // caretaker callbacks do nothing on this screen.
        onAddFinished();
    }

    @Override
    public void onCaretakersAdded() {
    }

    @Override
    public void onEnquiryCaretakersAdded() {
    }
}
