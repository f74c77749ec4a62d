/*
 * Defines what a presenter offers a MultilevelFolderView. Callers first set the resource type,
 * batch and folder, then fetch folder pages using the loading, hasMore and resetOffset paging
 * calls. The rest searches tags, adds or deletes attachments, deletes folders and posts the
 * external study material link.
 */
package app.studymaterial;

import app.data.model.notices.history.Attachment;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface StudyMaterialMvpPresenter<V extends MultilevelFolderView> extends MvpPresenter<V> {

    void setResourceType(int type);

    void setBatchId(int batchId);

    void fetchFolders(String tag, String search, String sortBy);

    void setFolderId(int folderId);

    void fetchTags(String search);

    void addAttachments(ArrayList<Attachment> list);

    void deleteAttachment(Attachment attachment);

    void deleteFolder(int folderId);

    boolean isLoading();

    boolean hasMore();

    boolean isFolderSelected(int folderId);

    void postStudyMaterial(String old,String add, Boolean isEdit);

    void resetOffset();

}
