/*
 * Drives a folder-and-attachment browser for study material. It builds Gson request bodies, sends
 * them through DataManager on the io scheduler and handles each result on the ui scheduler,
 * passing it to the attached MultilevelFolderView. The fields resourceType, batchId and folderId
 * pick the endpoint and fill the bodies, while offset, hasMore and loading track paging of the
 * folder list. When a call fails, its inputs go into a Bundle that is handed to handleError with a
 * tag string. retryApiCall reads the same tag and keys back to repeat the call. Every result
 * handler first checks that a view is still attached.
 */
package app.studymaterial;

import android.os.Bundle;
import android.text.TextUtils;

import app.data.model.base.BaseResponseModel;
import app.data.model.freeresources.MultilevelFolderResponse;
import app.data.model.freeresources.TagsListModel;
import app.data.model.notices.history.Attachment;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

public class StudyMaterialPresenter<V extends MultilevelFolderView> extends BasePresenter<V> implements StudyMaterialMvpPresenter<V> {

    /**
     * Start index of the next folder page. It begins at 0 and grows by 20 only after a full page
     * loads. Only resetOffset sets it back to 0, so a new query should call resetOffset before
     * fetchFolders.
     */
    public int offset = 0;
    /**
     * The value 1 selects the batch endpoints (createDocument, deleteDocuments) and adds batchId
     * and batchFreeResource to the attachment bodies. Any other value uses the folder attachment
     * endpoints. The value is also sent as batchFreeResource in every folder list request.
     */
    public int resourceType = 0;
    /**
     * Sent in folder list bodies, and in add attachment bodies when resourceType is 1. The delete
     * folder body leaves it out when it is 0.
     */
    public int batchId = 0;
    /**
     * Folder whose contents fetchFolders loads and which the attachment add and delete bodies
     * name. deleteFolder uses its own argument instead of this field.
     */
    public int folderId = 0;
    /**
     * Cleared when a folder page comes back with fewer than 20 entries, and set again by the next
     * full page.
     */
    public boolean hasMore = true;
    /**
     * Cleared when a folder request ends, on success or failure, if the view is still attached. No
     * method in this class sets it to true; that happens only through setLoading.
     */
    public boolean loading = false;

    @Inject
    public StudyMaterialPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    @Override
    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean isFolderSelected(int folderId) {
        // Compares against the selected folder id that DataManager keeps, not against the folderId
        // field.
        return folderId == getDataManager().getSelectedFolderId();
    }

    @Override
    public void postStudyMaterial(String old,String add, Boolean isEdit) {
        ((MultilevelFolderView) getView()).showLoading();
        // old goes unchanged as the second argument of addStudyMaterial, and add becomes the only
        // field of the body. A null or empty add is sent as "", and the success handler then
        // reports the link as deleted. The error handler stores old under "param_batch_code" so a
        // retry can resend it.
        getCompositeDisposable().add(getDataManager().addStudyMaterial(getDataManager().getStoredSecret(), old, buildStudyMaterialUrlBody(add))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(
                        (BaseResponseModel model) -> onStudyMaterialSaved(add,isEdit, model),
                        (Throwable e) -> handleStudyMaterialError(old,add, e)
                ));
    }

    @Override
    public void resetOffset() {
        offset = 0;
    }

    @Override
    public void retryApiCall(Bundle data, String tag) {
        // Each case tag and Bundle key matches what one error handler below stores, so renaming
        // either side breaks that retry. A null tag would make the string switch throw.
        switch (tag) {
            case "API_GET_FOLDERS":
                fetchFolders(data.getString("PARAM_TAGS"),
                        data.getString("PARAM_SEARCH"),
                        data.getString("PARAM_SORT_BY"));
                break;

            case "API_DELETE_FOLDER":
                deleteFolder(data.getInt("PARAM_DELETE_FOLDER"));
                break;

            case "API_DELETE_ATTACHMENT":
                deleteAttachment(data.getParcelable("PARAM_ATTACHMENT"));
                break;
            // The tags error handler passes a null Bundle. That works only because this branch
            // never reads data, and the retry always searches with an empty string.
            case "Get_Tags_API":
                fetchTags("");
                break;
            // isEdit is not kept in the Bundle, so a retried post passes false for it.
            case "Post_Study_Material_API":
                postStudyMaterial(data.getString("param_batch_code"),data.getString("PARAM_STUDY_MATERIAL_URL"),false);
                break;
            // Folder and batch add failures both use this tag. addAttachments checks resourceType
            // again, so the retry goes to the endpoint for the current resourceType.
            case "API_ADD_ATTACHMENT":
                addAttachments(data.getParcelableArrayList("PARAM_ATTACHMENT"));
                break;

            default:
                break;

        }
    }

    @Override
    public void fetchFolders(String tag, String search, String sortBy) {
        ((MultilevelFolderView) getView()).showFolderProgress();
        // Requests up to 20 entries starting at offset for the folder in the folderId field.
        // onFoldersLoaded advances offset, so calling this again after a success loads the next
        // page.
        getCompositeDisposable().add(getDataManager().createMultilevelFolder(getDataManager().getStoredSecret(), folderId,
                buildFolderListBody(resourceType, batchId, tag, search, sortBy, 20, offset))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(
                        this::onFoldersLoaded,
                        (Throwable e) -> handleFoldersError(tag, search, sortBy, e)
                ));
    }

    @Override
    public void setResourceType(int type) {
        this.resourceType = type;
    }

    @Override
    public void fetchTags(String search) {
        ((MultilevelFolderView) getView()).showLoading();
        // A null or empty search is sent as null with 0 as the last argument; any other search is
        // sent as given, with 1.
        getCompositeDisposable().add(getDataManager().getTags(getDataManager().getStoredSecret(), AppHelper.Tristate.YES.getValue(), TextUtils.isEmpty(search) ?
                null : search, TextUtils.isEmpty(search) ? 0 : 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(
                        this::onTagsLoaded,
                        this::handleTagsError
                ));
    }

    @Override
    public void deleteAttachment(Attachment attachment) {
        // With resourceType 1 the id goes in documentsIdColl to deleteDocuments; otherwise it goes
        // in attachmentsIdColl to deleteAttachments. Failures on both paths retry under the same
        // tag, and the retry checks resourceType again.
        if (resourceType == 1) {
            ((MultilevelFolderView) getView()).showLoading();
            //batch delete attachment
            getCompositeDisposable().add(getDataManager().deleteDocuments
                    (getDataManager().getStoredSecret(), buildDeleteAttachmentBody(folderId, attachment))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui()).subscribe(
                            this::onBatchAttachmentDeleted,
                            (Throwable e) -> handleBatchDeleteAttachmentError(attachment, e)
                    ));
        } else {
            ((MultilevelFolderView) getView()).showLoading();
            getCompositeDisposable().add(getDataManager().deleteAttachments
                    (getDataManager().getStoredSecret(), buildDeleteAttachmentsBody(folderId, attachment))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui()).subscribe(
                            this::onAttachmentDeleted,
                            (Throwable e) -> handleDeleteAttachmentError(attachment, e)
                    ));

        }

    }

    @Override
    public void addAttachments(ArrayList<Attachment> list) {
        // Unlike the other calls, this shows no progress of its own, but both outcomes hide the
        // upload progress on the view. One body builder serves both endpoints and names the array
        // documents or attachments by resourceType.
        if (resourceType == 1) {
            // add batch attachment api
            getCompositeDisposable().add(getDataManager().createDocument(getDataManager().getStoredSecret(), buildAddAttachmentsBody(folderId, list, batchId))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui()).subscribe(
                            this::onBatchAttachmentAdded,
                            (Throwable e) -> handleBatchAddAttachmentError(list, e)
                    ));
        } else {
            //add folder attachment api
            getCompositeDisposable().add(getDataManager().createAttachment(getDataManager().getStoredSecret(), buildAddAttachmentsBody(folderId, list, batchId))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui()).subscribe(
                            this::onAttachmentAdded,
                            (Throwable e) -> handleAddAttachmentError(list, e)
                    ));
        }
    }

    @Override
    public void deleteFolder(int folderId) {
        ((MultilevelFolderView) getView()).showLoading();
        // The folderId argument shadows the field and is what goes into the body and the retry
        // Bundle.
        getCompositeDisposable().add(getDataManager().deleteFolders(getDataManager().getStoredSecret(), buildDeleteFolderBody(folderId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(
                        (BaseResponseModel model) -> onFolderDeleted(model),
                        (Throwable e) -> handleDeleteFolderError(folderId, e)
                ));
    }

    public final JsonObject buildFolderListBody(int resourceType, int batchId, String tag,
                                               String search, String sortBy, int limit, int offset) {
        // Gson stores a null tag, search or sortBy as JSON null rather than dropping the key.
        // Example: resourceType 0, batchId 7 and offset 40 give
        // {"batchFreeResource":0,"batchId":7,...,"limit":20,"offset":40}.
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("batchFreeResource", resourceType);
        queryVariables.addProperty("batchId", batchId);
        queryVariables.addProperty("tags", tag);
        queryVariables.addProperty("search", search);
        queryVariables.addProperty("sortBy", sortBy);
        queryVariables.addProperty("limit", limit);
        queryVariables.addProperty("offset", offset);
        return queryVariables;

    }

    public final JsonObject buildDeleteAttachmentBody(int folderId, Attachment attachment) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("folderId", folderId);
        // Example with folderId 5, batchId 3, attachment id 9 and resourceType 1:
        // {"folderId":5,"batchId":3,"batchFreeResource":1,"documentsIdColl":[9]}.
        if (resourceType == 1) {
            queryVariables.addProperty("batchId", batchId);
            queryVariables.addProperty("batchFreeResource",1);
        }
        JsonArray list = new JsonArray();
        list.add(attachment.getId());
        queryVariables.add("documentsIdColl", list);

        return queryVariables;
    }

    public final JsonObject buildStudyMaterialUrlBody(String url) {
        JsonObject queryVariables = new JsonObject();
        // A null or empty URL is sent as "", so the body always carries a string under this key.
        queryVariables.addProperty("batchStudyMaterialUrl",TextUtils.isEmpty(url)?"":url);

        return queryVariables;
    }

    public final JsonObject buildDeleteAttachmentsBody(int folderId, Attachment attachment) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("folderId", folderId);
        JsonArray list = new JsonArray();
        list.add(attachment.getId());
        queryVariables.add("attachmentsIdColl", list);

        return queryVariables;
    }

    public final JsonObject buildDeleteFolderBody(int folderId) {
        JsonObject queryVariables = new JsonObject();
        // Example: batchId 0, resourceType 0 and folder 12 give just {"folderIdColl":[12]}. With
        // batchId 3 and resourceType 1, the body also gets "batchId":3 and "batchFreeResource":1.
        if (batchId != 0) {
            queryVariables.addProperty("batchId", batchId);

        }
        if (resourceType == 1) {
            queryVariables.addProperty("batchFreeResource", 1);
        }
        JsonArray list = new JsonArray();
        list.add(folderId);
        queryVariables.add("folderIdColl", list);

        return queryVariables;
    }

    public final JsonObject buildAddAttachmentsBody(int folderId, ArrayList<Attachment> list, int batchId) {
        JsonObject queryVariables = new JsonObject();
        // batchId here comes from the argument, which addAttachments fills from the field.
        queryVariables.addProperty("folderId", folderId);
        if (resourceType == 1) {
            queryVariables.addProperty("batchId", batchId);
            queryVariables.addProperty("batchFreeResource", 1);
        }

        JsonArray projectionList = new JsonArray();

        // Each attachment becomes an object with fileName, format, public_id and url. An empty
        // list sends an empty array, and a null list throws here.
        for (Attachment attachment : list) {
            JsonObject queryVariables1 = new JsonObject();
            queryVariables1.addProperty("fileName", attachment.getFileName());
            queryVariables1.addProperty("format", attachment.getFormat());
            queryVariables1.addProperty("public_id", attachment.getPublic_id());
            queryVariables1.addProperty("url", attachment.getUrl());

            projectionList.add(queryVariables1);

        }
        if (resourceType == 1) {
            queryVariables.add("documents", projectionList);
        } else {
            queryVariables.add("attachments", projectionList);
        }

        return queryVariables;
    }

    private void onFolderDeleted(BaseResponseModel model) throws Exception {
        // A response that arrives after the view detaches is dropped without any view call.
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideLoading();
        ((MultilevelFolderView) getView()).onFolderDeleteSuccess();

    }

    private void handleDeleteFolderError(int folderId, Throwable e) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideLoading();

        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_DELETE_FOLDER", folderId);
        // Only a RetrofitException reaches handleError. Any other failure just hides the progress,
        // with no retry offered.
        if (e instanceof RetrofitException) {

            handleError((RetrofitException) e, bundle, "API_DELETE_FOLDER");

        }

    }

    private void onTagsLoaded(TagsListModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideLoading();
        ((MultilevelFolderView) getView()).showTags(model.getTagsList().getList());
    }

    private void onAttachmentAdded(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideUploadProgress();
        ((MultilevelFolderView) getView()).setRefreshRequired(true);


    }

    private void handleAddAttachmentError(ArrayList<Attachment> list, Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideUploadProgress();
        // Both add-failure handlers store the list under "PARAM_ATTACHMENT", the key retryApiCall
        // reads for "API_ADD_ATTACHMENT".
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PARAM_ATTACHMENT", list);
        if (e instanceof RetrofitException) {
            handleError((RetrofitException) e, bundle, "API_ADD_ATTACHMENT");
        }
    }

    private void onStudyMaterialSaved(String batchStudyMaterialUrl,Boolean isEdit, BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideLoading();
        // A non-empty URL means a link was saved, reported as an edit or an add according to
        // isEdit. An empty one means the link was removed.
        if(!TextUtils.isEmpty(batchStudyMaterialUrl)) {
            if(isEdit)
            ((MultilevelFolderView) getView()).showToast("External link edited successfully");
            else  ((MultilevelFolderView) getView()).showToast("External link added successfully");
        }
        else  ((MultilevelFolderView) getView()).showToast("External link Deleted");
        ((MultilevelFolderView) getView()).setRefreshRequired(true);
        ((MultilevelFolderView) getView()).onStudyMaterialUrlUpdated();
    }

    private void handleStudyMaterialError(String batchCode,String batchStudyMaterialUrl, Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchCode);
        bundle.putString("PARAM_STUDY_MATERIAL_URL", batchStudyMaterialUrl);
        // Here loading is hidden after handleError runs, not before it as in the other handlers.
        if (e instanceof RetrofitException) {
            handleError((RetrofitException) e, bundle,  "Post_Study_Material_API");
        }
        ((MultilevelFolderView) getView()).hideLoading();
    }


    private void onBatchAttachmentAdded(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideUploadProgress();
        ((MultilevelFolderView) getView()).setRefreshRequired(true);


    }

    private void handleBatchAddAttachmentError(ArrayList<Attachment> list, Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideUploadProgress();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PARAM_ATTACHMENT", list);
        if (e instanceof RetrofitException) {
            handleError((RetrofitException) e, bundle, "API_ADD_ATTACHMENT");
        }
    }

    private void handleTagsError(Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideLoading();
        if (e instanceof RetrofitException) {
            // No inputs are stored, because the retry for this tag searches with an empty string.
            handleError((RetrofitException) e, null, "Get_Tags_API");
        }
    }

    private void onFoldersLoaded(MultilevelFolderResponse response) throws Exception {
        // Returning here also skips the loading, hasMore and offset updates, so they keep their
        // old values.
        if (!isViewAttached()) {
            return;
        }
        setLoading(false);

        // a page shorter than the limit means there is nothing more to load
        if ((response.getMultilevelFolder().getFolders().size() + response.getMultilevelFolder()
                .getAttachments().size()) < 20) {
            hasMore = false;
        } else {
            hasMore = true;
            offset += 20;
        }
        ((MultilevelFolderView) getView()).hideFolderProgress();

        ((MultilevelFolderView) getView()).showFolder(response.getMultilevelFolder());

    }

    private void handleFoldersError(String tag, String search, String sortBy, Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        setLoading(false);
        ((MultilevelFolderView) getView()).hideFolderProgress();

        Bundle bundle = new Bundle();
        // These keys match the ones retryApiCall reads for "API_GET_FOLDERS". offset does not
        // change on failure, so a retry requests the same page.
        bundle.putString("PARAM_TAGS", tag);
        bundle.putString("PARAM_SEARCH", search);
        bundle.putString("PARAM_SORT_BY", sortBy);
        if (e instanceof RetrofitException) {
            handleError((RetrofitException) e, bundle, "API_GET_FOLDERS");
        }
    }

    private void onAttachmentDeleted(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideLoading();
        ((MultilevelFolderView) getView()).onAttachmentDeleteSuccess();

    }

    private void handleDeleteAttachmentError(Attachment attachment, Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideLoading();

        Bundle bundle = new Bundle();
        // Both delete-failure handlers use this key and the "API_DELETE_ATTACHMENT" tag. The retry
        // goes through deleteAttachment, which picks the endpoint by the current resourceType.
        bundle.putParcelable("PARAM_ATTACHMENT", attachment);
        if (e instanceof RetrofitException) {
            handleError((RetrofitException) e, bundle, "API_DELETE_ATTACHMENT");
        }
    }

    private void onBatchAttachmentDeleted(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideLoading();
        ((MultilevelFolderView) getView()).onAttachmentDeleteSuccess();

    }

    private void handleBatchDeleteAttachmentError(Attachment attachment, Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((MultilevelFolderView) getView()).hideLoading();

        Bundle bundle = new Bundle();
        bundle.putParcelable("PARAM_ATTACHMENT", attachment);
        if (e instanceof RetrofitException) {
            handleError((RetrofitException) e, bundle, "API_DELETE_ATTACHMENT");
        }
    }
}
