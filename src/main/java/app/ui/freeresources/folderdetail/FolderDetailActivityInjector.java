/*
 * Puts a presenter straight into the activity's presenter field, typed to a view of
 * FolderDetailViewContract.
 */
package app.ui.freeresources.folderdetail;

import app.ui.common.freeresources.studymaterial.folderdetail.FolderDetailActivity;

import dagger.MembersInjector;

public final class FolderDetailActivityInjector {

  public static void injectPresenter(FolderDetailActivity instance,
      FolderDetailPresenterContract<FolderDetailViewContract> presenter) {
    instance.presenter = presenter;
  }
}
