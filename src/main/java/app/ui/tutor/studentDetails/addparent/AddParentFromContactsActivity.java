/*
 * Hosts a contact picker fragment. On the button it passes the first picked contact, and the
 * student id from PARAM_STUDENT_ID, to the presenter to be added as that student's parent. A
 * successful add returns RESULT_OK and closes the screen. The other AddContactsView callbacks do
 * nothing here, and getBatchId returns null.
 */
package app.ui.tutor.studentDetails.addparent;

import android.os.Bundle;

import java.util.ArrayList;

import app.addstudents.contacts.AddContactsPresenter;
import app.addstudents.contacts.AddContactsView;
import app.chat.enums.DateUtils2;
import app.data.model.base.StudentBaseModel;
import app.data.model.contact.ContactModel;
import app.ui.base.BaseActivity;
import app.ui.common.selectcontacts.SelectContactsFragment;
import co.thanos.ykzsw.R;

/**
 * A student's parent picked from the phone's contacts and added to the student whose id comes with
 * the Intent.
 */
public class AddParentFromContactsActivity extends BaseActivity implements AddContactsView {

    public static final String PARAM_STUDENT_ID = "PARAM_STUDENT_ID";

    public AddContactsPresenter<AddContactsView> presenter;

    SelectContactsFragment contactsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_parent_from_contacts);
        createActivityComponent().injectAddParentFromContactsActivity(this);
        presenter.onAttach(this);
        // A fresh start creates the fragment and attaches it at once with commitNow. After
        // re-creation the FragmentManager has already restored it, so the field is pointed at that
        // instance instead of adding a second one.
        if (savedInstanceState == null) {
            contactsFragment = SelectContactsFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_contacts, contactsFragment).commitNow();
        } else {
            contactsFragment = (SelectContactsFragment) getSupportFragmentManager().findFragmentById(R.id.fl_contacts);
        }
        findViewById(R.id.btn_add_parent).setOnClickListener(v -> {
            ArrayList<ContactModel> picked = contactsFragment.getSelectedContacts();
            if (picked.isEmpty()) {
                showToast(getString(R.string.select_parent_contact));
            } else {
                // Only the first picked contact is used; a missing student id is sent as 0.
                presenter.addParentFromContact(picked.get(0), getIntent().getIntExtra(PARAM_STUDENT_ID, 0));
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public BaseActivity getActivityContext() {
        return this;
    }

    @Override
    public void onParentAdded() {
        // RESULT_OK tells the calling screen that a parent was added.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getCountryCode() {
        // Returns whatever DateUtils2.getCountryCode gives for this activity.
        return DateUtils2.getCountryCode(this);
    }

    @Override
    public void setInvalidStudents(ArrayList<StudentBaseModel> faultyItems) {
    }

    @Override
    public void onAddFinished() {
    }

    @Override
    public String getBatchId() {
        return null;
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
