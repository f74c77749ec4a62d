/*
 * Sends one typed name and mobile to the presenter as a single-item contact list of students to
 * add. The input is wrapped into a ContactModel through a Parcel. Refused entries come back
 * through setInvalidStudents and are shown one name per line. contact and notAddedText are static,
 * so the contacts screen reuses notAddedText for its own refused list.
 */
package app.ui.tutor.batchdetails.students.addstudent.addmanually;

import android.os.Bundle;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.addstudents.contacts.AddContactsPresenter;
import app.addstudents.contacts.AddContactsView;
import app.chat.enums.DateUtils2;
import app.data.model.base.StudentBaseModel;
import app.data.model.contact.ContactModel;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * Adds one student, typed in by name and mobile, to the batch whose code comes with the Intent;
 * numbers the server refuses (already in the batch, invalid) are listed.
 */
public class AddContactManuallyActivity extends BaseActivity implements AddContactsView {

    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";

    public AddContactsPresenter<AddContactsView> presenter;

    EditText nameInput;
    EditText mobileInput;
    TextView invalidView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact_manually);
        createActivityComponent().injectAddContactManuallyActivity(this);
        presenter.onAttach(this);
        nameInput = findViewById(R.id.et_name);
        mobileInput = findViewById(R.id.et_mobile);
        invalidView = findViewById(R.id.tv_invalid_students);
        findViewById(R.id.btn_add_student).setOnClickListener(v -> {
            ArrayList<ContactModel> contacts = new ArrayList<>();
            // The typed text is sent as entered, without trimming.
            contacts.add(contact(nameInput.getText().toString(), mobileInput.getText().toString()));
            presenter.addStudentsFromContacts(contacts);
        });
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    public static ContactModel contact(String name, String mobile) {
        // Builds the model by writing the name and then the mobile into a pooled Parcel, then
        // rewinding to position 0 so the creator reads from the start. Without the rewind, the
        // read would begin past the written data. The parcel goes back to the pool once the model
        // is built.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(name);
        parcel.writeString(mobile);
        parcel.setDataPosition(0);
        ContactModel contact = ContactModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return contact;
    }

    @Override
    public BaseActivity getActivityContext() {
        return this;
    }

    @Override
    public void setInvalidStudents(ArrayList<StudentBaseModel> faultyItems) {
        invalidView.setText(notAddedText(this, faultyItems));
    }

    /**
     * Each refused student gives one line. trim drops the final newline, and a null or empty list
     * yields empty text.
     */
    public static String notAddedText(BaseActivity activity, ArrayList<StudentBaseModel> faultyItems) {
        StringBuilder text = new StringBuilder();
        if (faultyItems != null) {
            for (StudentBaseModel student : faultyItems) {
                text.append(activity.getString(R.string.student_not_added, student.getName())).append('\n');
            }
        }
        return text.toString().trim();
    }

    @Override
    public void onAddFinished() {
        // The inputs are cleared only when this callback arrives, so typed text stays in place
        // until an add finishes.
        nameInput.setText("");
        mobileInput.setText("");
    }

    @Override
    public String getBatchId() {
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
    }

    @Override
    public void onCaretakersAdded() {
    }

    @Override
    public void onEnquiryCaretakersAdded() {
    }
}
