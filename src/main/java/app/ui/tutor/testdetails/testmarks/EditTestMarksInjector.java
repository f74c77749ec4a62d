/*
 * Writes the given presenter straight into the fragment's presenter field, so the fragment needs
 * no setter or constructor argument for it.
 */
package app.ui.tutor.testdetails.testmarks;

import app.ui.tutor.testdetails.editmarks.EditTestMarksFragment;

import dagger.MembersInjector;

public final class EditTestMarksInjector {
  public static void injectPresenter(EditTestMarksFragment instance, EditTestMarksMvpPresenter<EditTestMarksMvpView> presenter) {
    instance.presenter = presenter;
  }
}
