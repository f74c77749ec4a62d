/*
 * Declares the folder detail requests that a FolderDetailPresenter serves, plus setFolderId, whose
 * value retries depend on.
 */
package app.ui.freeresources.folderdetail;

import app.data.model.notices.history.Attachment;

import app.ui.base.LocalizedPresenter;

public interface FolderDetailPresenterContract<V extends FolderDetailViewContract>
    extends LocalizedPresenter<V> {

    void deleteFolder(int folderId);

    void setFolderId(int folderId);

    void fetchFolderDetail(int folderId);

    void deleteAttachment(int folderId, Attachment attachment);

    void addAttachment(int folderId, Attachment attachment);

}
