/*
 * Puts an AddContactsPresenter into an AddStudentFromContactsActivity: injectMembers fetches one
 * presenter from the provider per call and passes it to the static injectPresenter, which assigns
 * it to the activity's presenter field.
 */
package app.addstudents.contacts;

import app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddStudentFromContactsActivityInjector implements
    MembersInjector<AddStudentFromContactsActivity> {

  private final Provider<AddContactsPresenter<AddContactsView>> presenterProvider;

  public AddStudentFromContactsActivityInjector(
      Provider<AddContactsPresenter<AddContactsView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AddStudentFromContactsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Direct assignment with no checks; any presenter the activity held before is replaced.
   */
  public static void injectPresenter(AddStudentFromContactsActivity instance,
      AddContactsPresenter<AddContactsView> presenter) {
    instance.presenter = presenter;
  }
}
