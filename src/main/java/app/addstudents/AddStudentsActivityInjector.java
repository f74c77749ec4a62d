/*
 * Sets the presenter of an AddStudentsActivity: injectMembers takes one presenter from the held
 * provider on each call and passes it to the static injectPresenter, which writes it straight into
 * the activity's presenter field.
 */
package app.addstudents;

import app.ui.tutor.batchdetails.students.addstudent.AddStudentsActivity;

import dagger.MembersInjector;

import students.StudentsMvpView;
import students.StudentsMvpPresenter;

import javax.inject.Provider;

public final class AddStudentsActivityInjector implements MembersInjector<AddStudentsActivity> {

  private final Provider<StudentsMvpPresenter<StudentsMvpView>> presenterProvider;

  public AddStudentsActivityInjector(Provider<StudentsMvpPresenter<StudentsMvpView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AddStudentsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Overwrites whatever presenter the activity already held, with no null check.
   */
  public static void injectPresenter(AddStudentsActivity instance,
      StudentsMvpPresenter<StudentsMvpView> presenter) {
    instance.presenter = presenter;
  }
}
