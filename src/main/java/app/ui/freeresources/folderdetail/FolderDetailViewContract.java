/*
 * The screen callbacks that FolderDetailPresenter calls once folder and attachment requests
 * complete.
 */
package app.ui.freeresources.folderdetail;

import app.data.model.freeresources.FolderDetailModel;

import app.ui.base.MvpView;

public interface FolderDetailViewContract extends MvpView {

    void showFolderDetail(FolderDetailModel.FolderDetail folderDetail);

    void showAttachmentDeleted();

    void showAttachmentAdded();

    void hideAttachmentProgress();

    void showFolderDeleted();

}
