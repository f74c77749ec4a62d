/*
 * Presents a batch's resources and free-resource folders to a ResourcesView, sending DataManager
 * requests for listings, search, tags, deletion, visibility and folder changes. Each request shows
 * progress, runs on the io scheduler, delivers on the ui scheduler and is added to the shared
 * CompositeDisposable, and its success or error handler then updates the view. Pagination state
 * (offset, pageSize, hasMorePages, loading) is shared by every listing request and advanced by the
 * success handlers, so resetPagination must run before a fresh first page. Error handlers pack the
 * request's arguments into a Bundle under a tag, which retryApi reads back to repeat the call.
 */
package app.ui.tutor.batchdetails.resources.mvp;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;
import app.data.model.batch.list.BatchCoownerSettings;
import app.data.model.freeresources.TagsListModel;
import app.data.model.resources.FreeResourceV2ApiModel;
import app.data.model.resources.ResourceItemModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import app.ui.common.appSharability.data.AppSharingData;
import app.ui.tutor.batchdetails.resources.ResourcesAdapter;
import co.thanos.ykzsw.R;

import app.chat.enums.AppHelper;
import app.chat.enums.DateUtils2;
import app.chat.enums.ShareHelper;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class ResourcesPresenterImpl<V extends ResourcesView> extends BasePresenter<V>
        implements ResourcesPresenter<V> {

    /**
     * Batch whose code scopes single-batch requests; it must be set through setBatch before
     * loadResources, setVideoActive, and deleteVideo or loadTags when allBatches is false.
     */
    public BatchBaseModel batch;
    /**
     * Sort order sent by loadResources and refreshFreeResources; searchResources sends its own
     * argument instead.
     */
    public String sortOrder;
    /**
     * offset counts items already fetched and goes out with each page request; pageSize is the
     * page limit, 20 after resetPagination; parentFolderId picks the folder whose contents
     * free-resource requests return, 0 by default.
     */
    public int itemCount, parentFolderId = 0, offset = 0, pageSize = 20;
    public BatchCoownerSettings coownerSettings;
    /**
     * allBatches switches deletion and tag loading from batch-scoped to cross-batch requests and
     * gates refreshFreeResources; hasMorePages and loading are the pagination flags the view
     * reads.
     */
    public boolean allBatches, hasMorePages = false, loading = false;
    /**
     * Sharing dialog data from the latest free-resource or createFolder response; search responses
     * leave it unchanged.
     */
    public AppSharingData shareabilityData;

    @Inject
    public ResourcesPresenterImpl(DataManager dataManager,
                                  SchedulerProvider schedulerProvider,
                                  io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Begin ----------------------------Handlers for API Response
     */
    private void onFolderActiveError(Throwable throwable) throws Exception {
        // Drops the result when the view has detached, so a late response never reaches a gone
        // view; every handler below starts with this check.
        if (!isViewAttached()) return;
        ((ResourcesView) getMvpView()).hideProgress();
        // Only RetrofitException failures are passed to handleError; any other throwable just ends
        // the progress indicator.
        if (throwable instanceof RetrofitException)
            handleError(((RetrofitException) throwable), null, "API_DELETE_FOLDER");
    }

    /**
     * On success it confirms with a message, reports the delete result and tells the view its data
     * changed so it can reload.
     */
    private void onVideoDeleted(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) return;
        ((ResourcesView) getMvpView()).hideProgress();
        ((ResourcesView) getMvpView()).showErrorMessage("Deleted Successfully !!");
        ((ResourcesView) getMvpView()).setDeleteResult(true);
        ((ResourcesView) getMvpView()).onDataChanged();
    }

    private void onVideoDeleteError(int videoId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        ((ResourcesView) getMvpView()).hideProgress();
        // The video id goes under the key retryApi reads for "Delete_Resources_API", so a retry
        // deletes the same video.
        Bundle bundle = new Bundle();
        bundle.putInt("param_video_id", videoId);
        if (throwable instanceof RetrofitException)
            handleError(((RetrofitException) throwable), bundle, "Delete_Resources_API");
    }

    private void onResourcesLoaded(ResourceItemModel resourceItemModel) throws Exception {
        if (!isViewAttached()) return;
        // The loading flag is cleared before the view updates, so the view may ask for the next
        // page.
        setLoading(false);

        // A page shorter than pageSize is the last one. Example: with pageSize 20, a 20-item page
        // sets hasMorePages and moves offset from 0 to 20; a 7-item page clears hasMorePages and
        // leaves offset unchanged.
        if (resourceItemModel.getResourceData().getResourceItems().size() < pageSize)
            hasMorePages = false;
        else {
            hasMorePages = true;
            offset += resourceItemModel.getResourceData().getResourceItems().size();
        }

        ((ResourcesView) getMvpView()).showResources(resourceItemModel.getResourceData().getResourceItems(), resourceItemModel.getResourceData().getTotalCount());
        ((ResourcesView) getMvpView()).hideProgress();
    }

    private void onResourcesError(ResourcesAdapter.SortBy sortBy, String tagIds, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        setLoading(false);
        ((ResourcesView) getMvpView()).hideProgress();
        // Sort order and tag ids are stored so retryApi can call loadResources again with the same
        // filters.
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_sort_by", sortBy);
        bundle.putString("param_tags", tagIds);

        if (throwable instanceof RetrofitException)
            handleError(((RetrofitException) throwable), bundle, "Get_Resources_API");
    }

    private void onFreeResourcesLoaded(FreeResourceV2ApiModel freeResourceV2ApiModel) throws Exception {
        if (!isViewAttached()) return;
        setLoading(false);
        // Kept for getShareabilityData.
        shareabilityData = freeResourceV2ApiModel.getData().getShareabilityDialogData();

        // Folders and videos together count toward the page. Example: 12 folders plus 8 videos
        // make 20, equal to pageSize, so offset goes from 0 to 20 and another page is expected; 15
        // items in total mark the last page.
        int totalItemCount = freeResourceV2ApiModel.getData().getFolders().size() + freeResourceV2ApiModel.getData().getVideos().size();
        if (totalItemCount < pageSize) {
            hasMorePages = false;
        } else {
            hasMorePages = true;
            // Advances by pageSize rather than by the item count, unlike onResourcesLoaded.
            offset = offset + pageSize;
        }
        ((ResourcesView) getMvpView()).showFreeResources(freeResourceV2ApiModel);
        ((ResourcesView) getMvpView()).hideProgress();
    }

    private void onFreeResourcesError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        setLoading(false);
        ((ResourcesView) getMvpView()).hideProgress();
        Bundle bundle = new Bundle();
        // The retry for this tag ignores the bundle and reloads with no tag or type filter, sorted
        // by "createdAt".
        bundle.putSerializable("PARAM_PARENT_FOLDER_ID", parentFolderId);

        if (throwable instanceof RetrofitException)
            handleError(((RetrofitException) throwable), bundle, "Get_Free_Resources_API");
    }

    /**
     * Handles the createFolder response the same way as onFreeResourcesLoaded: keeps sharing data,
     * advances pagination and shows the listing.
     */
    private void onFolderCreated(FreeResourceV2ApiModel freeResourceV2ApiModel) throws Exception {
        if (!isViewAttached()) return;
        setLoading(false);
        shareabilityData = freeResourceV2ApiModel.getData().getShareabilityDialogData();

        int totalItemCount = freeResourceV2ApiModel.getData().getFolders().size() + freeResourceV2ApiModel.getData().getVideos().size();
        if (totalItemCount < pageSize) {
            hasMorePages = false;
        } else {
            hasMorePages = true;
            offset = offset + pageSize;
        }
        ((ResourcesView) getMvpView()).showFreeResources(freeResourceV2ApiModel);
        ((ResourcesView) getMvpView()).hideProgress();
    }

    private void onFolderCreateError(String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        setLoading(false);
        ((ResourcesView) getMvpView()).hideProgress();
        Bundle bundle = new Bundle();
        // Here the folder id is stored as a string, while onFreeResourcesError stores it as a
        // number; both share the "Get_Free_Resources_API" retry.
        bundle.putString("PARAM_PARENT_FOLDER_ID", String.valueOf(parentFolderId));
        bundle.putString("PARAM_BATCH_ID", batchCode);

        if (throwable instanceof RetrofitException)
            handleError(((RetrofitException) throwable), bundle, "Get_Free_Resources_API");
    }

    /**
     * Same pagination update as onFreeResourcesLoaded, but shareabilityData is left as it was.
     */
    private void onSearchLoaded(FreeResourceV2ApiModel freeResourceV2ApiModel) throws Exception {
        if (!isViewAttached()) return;
        setLoading(false);

        int totalItemCount = freeResourceV2ApiModel.getData().getFolders().size() + freeResourceV2ApiModel.getData().getVideos().size();
        if (totalItemCount < pageSize) {
            hasMorePages = false;
        } else {
            hasMorePages = true;
            offset = offset + pageSize;
        }
        ((ResourcesView) getMvpView()).showFreeResources(freeResourceV2ApiModel);
        ((ResourcesView) getMvpView()).hideProgress();
    }

    private void onSearchError(String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        setLoading(false);
        ((ResourcesView) getMvpView()).hideProgress();
        Bundle bundle = new Bundle();
        // Search failures share the free-resources tag, so a retry reloads the unfiltered
        // free-resource listing rather than repeating the search.
        bundle.putString("PARAM_PARENT_FOLDER_ID", String.valueOf(parentFolderId));
        bundle.putString("PARAM_BATCH_ID", batchCode);

        if (throwable instanceof RetrofitException)
            handleError(((RetrofitException) throwable), bundle, "Get_Free_Resources_API");
    }

    /**
     * Shows the list held inside the response's tag list.
     */
    private void onTagsLoaded(TagsListModel tagsListModel) throws Exception {
        if (!isViewAttached()) return;
        ((ResourcesView) getMvpView()).hideProgress();
        ((ResourcesView) getMvpView()).showTags(tagsListModel.getTagsList().getList());
    }

    private void onTagsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        ((ResourcesView) getMvpView()).hideProgress();

        if (throwable instanceof RetrofitException)
            handleError(((RetrofitException) throwable), null, "Get_Tags_API");
    }

    /**
     * The view receives the requested isActive value; nothing in the response body is read.
     */
    private void onVideoStatusChanged(boolean isActive, BaseResponseModel response) throws Exception {
        if (!isViewAttached()) return;
        ((ResourcesView) getMvpView()).hideProgress();
        ((ResourcesView) getMvpView()).showVideoStatus(isActive);
    }

    private void onVideoStatusError(int videoId, boolean isActive, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        ((ResourcesView) getMvpView()).hideProgress();

        // Video id and requested state go under the keys retryApi reads for "API_ACTIVE_INACTIVE",
        // so a retry repeats the same change.
        Bundle bundle = new Bundle();
        bundle.putInt("param_video_id", videoId);
        bundle.putBoolean("PARAM_ACTIVE_INACTIVE", isActive);

        if (throwable instanceof RetrofitException)
            handleError(((RetrofitException) throwable), bundle, "API_ACTIVE_INACTIVE");
    }

    /**
     * After a rename the view reloads its whole list instead of patching one item.
     */
    private void onFolderRenamed(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) return;
        ((ResourcesView) getMvpView()).hideProgress();
        ((ResourcesView) getMvpView()).refreshList();
    }

    private void onFolderRenameError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        ((ResourcesView) getMvpView()).hideProgress();

        if (throwable instanceof RetrofitException)
            handleError(((RetrofitException) throwable), null, "API_DELETE_FOLDER");
    }

    /**
     * Activation changes also make the view reload its list.
     */
    private void onFolderActiveChanged(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) return;
        ((ResourcesView) getMvpView()).hideProgress();
        ((ResourcesView) getMvpView()).refreshList();
    }
    /**
     * End ----------------------------Handlers for API Response
     */


    @Override
    public void setBatch(BatchBaseModel batch) {
        this.batch = batch;
    }

    @Override
    public void setAllBatches(boolean allBatches) {
        this.allBatches = allBatches;
    }

    @Override
    public void searchResources(String searchQuery, String tagsList, String freeResourceType, String sortOrder) {
        ((ResourcesView) getMvpView()).showProgress();
        // Searches within parentFolderId at the current offset and pageSize, so a new search
        // starts from the first page only after resetPagination; results go through
        // onSearchLoaded.
        Observable<FreeResourceV2ApiModel> observable = getDataManager().searchFreeResources(getDataManager().getStoredSecret(),
                parentFolderId, searchQuery, tagsList, freeResourceType, sortOrder, pageSize, offset);
        getCompositeDisposable().add(observable.subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(freeResourceApiV2Model -> onSearchLoaded(freeResourceApiV2Model), throwable -> onSearchError(searchQuery, throwable)));
    }

    @Override
    public AppSharingData getShareabilityData() {
        return shareabilityData;
    }

    @Override
    public BatchCoownerSettings getCoownerSettings() {
        return coownerSettings;
    }

    @Override
    public void setParentFolderId(int id) {
        // Changing the folder leaves offset as it is; resetPagination clears it.
        parentFolderId = id;
    }

    @Override
    public void deleteVideo(int videoId) {
        ((ResourcesView) getMvpView()).showProgress();

        // With allBatches the delete sends a JSON body listing the one video id from
        // buildVideoParams; otherwise it targets the video inside the current batch's code.
        Observable<BaseResponseModel> observable = allBatches ?
                getDataManager().deleteVideos(getDataManager().getStoredSecret(), buildVideoParams(videoId)) :
                getDataManager().deleteSingleBatchResource(getDataManager().getStoredSecret(), batch.getBatchCode(), videoId);

        getCompositeDisposable().add(observable.subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(freeResourceV2ApiModel -> onVideoDeleted(freeResourceV2ApiModel),
                        throwable -> onVideoDeleteError(videoId, throwable)));
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void renameFolder(int folderId, String folderName) {
        ((ResourcesView) getMvpView()).showProgress();
        // Exceptions raised while building or subscribing the request are printed and swallowed,
        // and no handler runs for them.
        try {
            Observable<BaseResponseModel> observable = getDataManager()
                    .renameFolder(getDataManager().getStoredSecret(), folderName, buildFolderParams(folderId));
            getCompositeDisposable().add(observable.subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(baseResponseModel -> onFolderRenamed(baseResponseModel), throwable -> onFolderRenameError(throwable)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasMorePages() {
        return hasMorePages;
    }

    @Override
    public void setCoownerSettings(BatchCoownerSettings coownerSettings) {
        this.coownerSettings = coownerSettings;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Not part of ResourcesPresenter; the loading handlers call it to clear the flag.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getParentFolderId() {
        return parentFolderId;
    }

    @Override
    public boolean isCurrentUser(int userId) {
        return userId == getDataManager().getVersionCode();
    }

    @Override
    public void retryApi(Bundle bundle, String tag) {
        // Dispatches a retry by the tag an error handler gave handleError, rebuilding the
        // arguments from that handler's bundle; a tag with no case does nothing.
        switch (tag) {
            case "Get_Tags_API":
                loadTags();
                break;
            case "Get_Resources_API":
                loadResources(bundle.getString("param_tags"), (ResourcesAdapter.SortBy) bundle.getSerializable("param_sort_by"));
                break;
            case "Delete_Resources_API":
                deleteVideo(bundle.getInt("param_video_id"));
                break;
            case "API_ACTIVE_INACTIVE":
                setVideoActive(bundle.getInt("param_video_id"), bundle.getBoolean("PARAM_ACTIVE_INACTIVE"));
                break;
            case "Get_Free_Resources_API":
                // This case ignores the bundle: it reloads the current parentFolderId with no tag
                // or type filter, sorted by "createdAt", from the current offset.
                loadFreeResources(null, null, "createdAt");
                break;
        }
    }

    @Override
    public boolean isAllBatches() {
        return allBatches;
    }

    @Override
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void setFolderActive(int folderId, boolean isActive) {
        ((ResourcesView) getMvpView()).showProgress();

        // Both requests send {"folderIdColl": [folderId]} from buildFolderParams; isActive only
        // picks the activate or deactivate endpoint.
        Observable<BaseResponseModel> observable = isActive ?
                getDataManager().activateFolder(getDataManager().getStoredSecret(), buildFolderParams(folderId)) :
                getDataManager().deactivateFolder(getDataManager().getStoredSecret(), buildFolderParams(folderId));

        getCompositeDisposable().add(observable.subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onFolderActiveChanged(baseResponseModel), throwable -> onFolderActiveError(throwable)));
    }

    @Override
    public void resetPagination() {
        // Restores first-page state: the next request starts at offset 0 and asks for 20 items,
        // and both flags are cleared.
        offset = 0;
        pageSize = 20;
        hasMorePages = false;
        loading = false;
    }

    @Override
    public void loadTags() {
        ((ResourcesView) getMvpView()).showProgress();

        // Tags come from all batches when allBatches is set, otherwise only from the current
        // batch's code; both requests pass the Tristate YES value.
        Observable<TagsListModel> observable = allBatches ?
                getDataManager().getTags(getDataManager().getStoredSecret(), AppHelper.Tristate.YES.getValue(), null, null) :
                getDataManager().getTags(getDataManager().getStoredSecret(), AppHelper.Tristate.YES.getValue(), batch.getBatchCode(), null);

        getCompositeDisposable().add(observable.subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(tagsListModel -> onTagsLoaded(tagsListModel),
                        throwable -> onTagsError(throwable)));
    }

    /**
     * Loads one page of the batch's resources, sorted by sortBy's API key and the sortOrder field;
     * isTutor picks the plain request or the filtered one with the stored count, and sortBy must
     * not be null.
     */
    public final void loadResources(String tagsIds, ResourcesAdapter.SortBy sortBy) {
        ((ResourcesView) getMvpView()).showProgress();
        // A selected student id of -1 means no student filter is sent
        Observable<ResourceItemModel> observable = isTutor() ?
                getDataManager().getBatchResources(getDataManager().getStoredSecret(), batch.getBatchCode(), tagsIds, pageSize, offset, sortBy.getApiKeyValue(), sortOrder) :
                getDataManager().getBatchResourcesFiltered(getDataManager().getStoredSecret(), batch.getBatchCode(), tagsIds, pageSize, offset, sortBy.getApiKeyValue(), sortOrder, getDataManager().getStoredCount() == -1 ? null : getDataManager().getStoredCount());

        getCompositeDisposable().add(observable.subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(resourceItemModel -> onResourcesLoaded(resourceItemModel),
                        throwable -> onResourcesError(sortBy, tagsIds, throwable)));
    }

    /**
     * Loads one page of parentFolderId's contents using this method's sortOrder argument rather
     * than the field; results go through onFreeResourcesLoaded.
     */
    public final void loadFreeResources(String tagsIds, String freeResourceType, String sortOrder) {
        ((ResourcesView) getMvpView()).showProgress();

        Observable<FreeResourceV2ApiModel> observable =
                getDataManager().getFreeResources(getDataManager().getStoredSecret(), parentFolderId
                        , tagsIds, freeResourceType, sortOrder, pageSize, offset);
        getCompositeDisposable().add(observable.subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(freeResourceApiV2Model -> onFreeResourcesLoaded(freeResourceApiV2Model)
                        , throwable -> onFreeResourcesError(throwable)));
    }

    /**
     * Wraps the id in a one-element array, so 42 becomes {"folderIdColl":[42]}; null is returned
     * only if building the object throws.
     */
    public final JsonObject buildFolderParams(int folderId) {
        try {
            JsonObject queryVariables = new JsonObject();
            JsonArray folderIdColl = new JsonArray();
            folderIdColl.add(folderId);
            queryVariables.add("folderIdColl", folderIdColl);

            return queryVariables;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same shape for videos: 42 becomes {"videosIdColl":[42]}, the body of the cross-batch delete.
     */
    public final JsonObject buildVideoParams(int videoId) {
        JsonObject queryVariables = new JsonObject();
        JsonArray selectedFiles = new JsonArray();
        selectedFiles.add(videoId);
        queryVariables.add("videosIdColl", selectedFiles);

        return queryVariables;
    }

    @Override
    public void refreshFreeResources(String searchQuery, String tagsList, String freeResourceType) {
        // Does nothing unless allBatches is set.
        if (allBatches) {
            // searchQuery is not sent; tags and type filter the reload, which uses the sortOrder
            // field and the current offset.
            loadFreeResources(tagsList, freeResourceType, sortOrder);
        }
    }

    @Override
    public String joinNames(ArrayList<NameId> nameIds) {
        // Null or empty input yields an empty string.
        if (nameIds == null || nameIds.size() == 0)
            return "";

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < nameIds.size(); i++) {
            NameId languageListItem = nameIds.get(i);
            // A separator goes before every name except the first, so names A, B and C give "A, B,
            // C".
            if (stringBuilder.length() == 0) {
                stringBuilder.append(languageListItem.getName());
            } else {
                stringBuilder.append(", ");
                stringBuilder.append(languageListItem.getName());
            }
        }

        return stringBuilder.toString();
    }

    // An active video is sent as not hidden
    public final JsonObject buildHiddenParams(boolean isActive) {
        JsonObject queryVarioables = new JsonObject();
        queryVarioables.addProperty("isHidden", (isActive ? AppHelper.Tristate.NO : AppHelper.Tristate.YES).getValue());
        return queryVarioables;
    }

    @Override
    public void setVideoActive(int videoId, boolean isActive) {
        ((ResourcesView) getMvpView()).showProgress();

        // Sends the isHidden body from buildHiddenParams for the video in the current batch, so
        // batch must be set.
        getCompositeDisposable().add(getDataManager().updateVideoVisibility(getDataManager().getStoredSecret(), batch.getBatchCode(), videoId, buildHiddenParams(isActive))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onVideoStatusChanged(isActive, baseResponseModel),
                        throwable -> onVideoStatusError(videoId, isActive, throwable)));
    }

    @Override
    public BatchBaseModel getBatch() {
        return batch;
    }


    @Override
    public void createFolder(String batchCode, String tagsList, String freeResourceType) {
        ((ResourcesView) getMvpView()).showProgress();
        // Requests the free resources of batchCode within parentFolderId, filtered by tagsList and
        // freeResourceType, for the current page; onFolderCreated shows the result.
        Observable<FreeResourceV2ApiModel> observable =
                getDataManager().getBatchFreeResources(getDataManager().getStoredSecret(), batchCode, parentFolderId
                        , tagsList, freeResourceType, pageSize, offset);
        getCompositeDisposable().add(observable.subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(freeResourceApiV2Model -> onFolderCreated(freeResourceApiV2Model)
                        , throwable -> onFolderCreateError(batchCode, throwable)));
    }

    // Values containing letters are formatted as durations; others are parsed as a date and shown as HH:MM:SS
    @Override
    public String formatTime(String time) {
        // Stays empty unless the date parses, so an unparseable value returns "".
        String updatedTimeStamp = "";

        // Any ASCII letter anywhere in the string sends it to formatDuration.
        if (time.matches(".*[a-zA-Z].*")) {
            return ShareHelper.Companion.getInstance().formatDuration(time);
        } else {
            // The date pattern comes from a string resource through the view's activity, so the
            // view must be attached here.
            Date date = DateUtils2.parseDate(time, ((ResourcesView) getMvpView()).getBaseActivity().getString(R.string.time_format_date_chat));
            if (date != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Each zero field becomes "00" and any other goes through formatTimeUnit; a time
                // of exactly midnight gives "00:00:00".
                if (c.get(Calendar.HOUR_OF_DAY) != 0)
                    updatedTimeStamp += DateUtils2.formatTimeUnit(String.valueOf(c.get(Calendar.HOUR_OF_DAY))) + ":";
                else
                    updatedTimeStamp += "00:";

                if (c.get(Calendar.MINUTE) != 0)
                    updatedTimeStamp += DateUtils2.formatTimeUnit(String.valueOf(c.get(Calendar.MINUTE))) + ":";
                else
                    updatedTimeStamp += "00:";

                if (c.get(Calendar.SECOND) != 0)
                    updatedTimeStamp += DateUtils2.formatTimeUnit(String.valueOf(c.get(Calendar.SECOND)));
                else
                    updatedTimeStamp += "00";

                if (updatedTimeStamp.equals("00"))
                    updatedTimeStamp = "00:00";
            }
            return updatedTimeStamp;
        }
    }
}
