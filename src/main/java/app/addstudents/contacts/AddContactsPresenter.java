/*
 * Presenter contract for adding people picked from contacts: batch students, a student's parent,
 * batch or course faculty and two kinds of caretakers, plus read access to a list of coowners.
 */
package app.addstudents.contacts;

import app.data.model.base.NameId;
import app.data.model.contact.ContactModel;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface AddContactsPresenter <V extends AddContactsView> extends MvpPresenter<V> {
    void addStudentsFromContacts(ArrayList<ContactModel> contactList);

    void addParentFromContact(ContactModel contact, int studentId);

    void addFacultiesFromContacts(ArrayList<ContactModel> contactModels, int courseid);

    void addEnquiryCaretakersFromContacts(ArrayList<ContactModel> contactList);

    void addCaretakersFromContacts(ArrayList<ContactModel> contactList);

    void addFacultyFromContacts(ArrayList<ContactModel> contactModels, int courseid);

    ArrayList<NameId> getCoowners();
}
