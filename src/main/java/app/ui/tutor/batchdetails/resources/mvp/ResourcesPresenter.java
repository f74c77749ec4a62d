/*
 * Declares the operations a resources screen asks of its presenter: setting context (batch,
 * all-batches mode, parent folder, co-owner settings), loading and searching listings page by
 * page, and changing videos and folders. Context setters are expected before the loads that read
 * that context, and resetPagination before a fresh first page.
 */
package app.ui.tutor.batchdetails.resources.mvp;

import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;
import app.data.model.batch.list.BatchCoownerSettings;
import app.ui.common.appSharability.data.AppSharingData;
import app.ui.tutor.batchdetails.resources.ResourcesAdapter;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface ResourcesPresenter<V extends ResourcesView> extends MvpPresenter<V> {
    void setBatch(BatchBaseModel batch);

    void setAllBatches(boolean allBatches);

    void searchResources(String search, String tagsList, String freeResourceType, String sortOrder);

    AppSharingData getShareabilityData();

    BatchCoownerSettings getCoownerSettings();

    /**
     * Selects the folder whose contents free-resource listings and searches return.
     */
    void setParentFolderId(int id);

    void deleteVideo(int id);

    boolean isLoading();

    void renameFolder(int folderId, String folderName);

    boolean hasMorePages();

    void setCoownerSettings(BatchCoownerSettings coownerSettings);

    int getItemCount();

    int getParentFolderId();

    boolean isCurrentUser(int userId) ;

    boolean isAllBatches();

    void setItemCount(int itemCount);

    void setFolderActive(int folderId, boolean isActive);

    void resetPagination();

    void loadTags();

    /**
     * Loads one page of batch resources filtered by tag ids and ordered by sortBy.
     */
    void loadResources(String tagsIds, ResourcesAdapter.SortBy sortBy);

    void refreshFreeResources(String searchQuery, String tagsList, String freeResourceType);

    String formatTime(String time);

    String joinNames(ArrayList<NameId> tagsList) ;

    void setVideoActive(int videoId, boolean isActive);

    BatchBaseModel getBatch();

    void createFolder(String batchCode, String folderName, String folderTags);
}
