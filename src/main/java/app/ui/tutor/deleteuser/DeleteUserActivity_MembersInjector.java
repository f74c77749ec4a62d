/*
 * Copies the given delete-user presenter straight into the activity's presenter field, with no
 * null check or other work.
 */
package app.ui.tutor.deleteuser;

import app.ui.tutor.deleteuser.DeleteUserActivity;

import dagger.MembersInjector;

public final class DeleteUserActivity_MembersInjector {
  public static void injectPresenter(DeleteUserActivity instance,
      DeleteUserPresenter<DeleteUserView> presenter) {
    instance.presenter = presenter;
  }
}
