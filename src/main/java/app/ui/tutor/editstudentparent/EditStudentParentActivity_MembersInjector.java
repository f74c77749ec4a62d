/*
 * Copies the given edit student/parent presenter straight into the activity's presenter field,
 * with no null check or other work.
 */
package app.ui.tutor.editstudentparent;

import app.ui.tutor.editstudentparent.EditStudentParentActivity;

import dagger.MembersInjector;

public final class EditStudentParentActivity_MembersInjector {
  public static void injectPresenter(EditStudentParentActivity instance,
      EditStudentParentPresenter<EditStudentParentView> presenter) {
    instance.presenter = presenter;
  }
}
