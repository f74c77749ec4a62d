/*
 * Puts a presenter straight into the activity's presenter field, typed to a view of
 * NameIdListView.
 */
package app.ui.freeresources.newfolder;

import app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity;

import dagger.MembersInjector;

public final class NewFolderActivityInjector {

  public static void injectPresenter(NewFolderActivity instance,
                                     NewFolderPresenterContract<NameIdListView> presenter) {
    instance.presenter = presenter;
  }
}
