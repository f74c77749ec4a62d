/*
 * View side of the contact-adding flow: supplies the batch id, country code and activity context
 * the presenter needs, and receives progress, invalid-contact lists and completion callbacks.
 */
package app.addstudents.contacts;

import app.data.model.base.StudentBaseModel;
import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface AddContactsView extends MvpView {

    BaseActivity getActivityContext();

    void setInvalidStudents(ArrayList<StudentBaseModel> faultyItems);

    void onAddFinished();

    void onParentAdded();

    String getBatchId();

    void onFacultyAdded();

    void onCaretakersAdded();

    void onEnquiryCaretakersAdded();

    String getCountryCode();
}
