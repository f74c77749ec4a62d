/*
 * Writes the given presenter directly into the activity's presenter field during injection.
 */
package app.ui.tutor.testdetails.testupdate;

import dagger.MembersInjector;

public final class UpdateTestActivityInjector {
  public static void injectPresenter(UpdateTestActivity instance, UpdateTestMvpPresenter<UpdateTestMvpView> presenter) {
    instance.presenter = presenter;
  }
}
