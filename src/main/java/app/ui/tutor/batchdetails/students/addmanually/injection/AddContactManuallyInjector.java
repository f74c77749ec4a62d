/*
 * Assigns an AddContactsPresenter typed for AddContactsView to an AddContactManuallyActivity's
 * presenter field. It performs no checks, so a null presenter is stored as given.
 */
package app.ui.tutor.batchdetails.students.addmanually.injection;

import app.ui.tutor.batchdetails.students.addstudent.addmanually.AddContactManuallyActivity;

import dagger.MembersInjector;

import app.addstudents.contacts.AddContactsPresenter;
import app.addstudents.contacts.AddContactsView;

public final class AddContactManuallyInjector {
  public static void injectPresenter(AddContactManuallyActivity instance,
      AddContactsPresenter<AddContactsView> presenter) {
    instance.presenter = presenter;
  }
}
