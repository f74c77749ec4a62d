/*
 * Drives one folder's detail screen. It loads the folder, deletes it, and adds or deletes its
 * attachments through DataManager, and it offers small string helpers for file urls. Each request
 * subscribes on the provider's io() scheduler, delivers results on its ui() scheduler, and is kept
 * in the shared CompositeDisposable, so disposing that container cancels it. Callbacks touch the
 * view only while it is attached. Errors go to handleError under an API tag, and retryApi maps
 * that tag back to the request, taking folder ids from the folderId field, so setFolderId must run
 * before any retry.
 */
package app.ui.freeresources.folderdetail;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.freeresources.FolderDetailModel;
import app.data.model.notices.history.Attachment;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.inject.Inject;

public class FolderDetailPresenter<V extends FolderDetailViewContract> extends BasePresenter<V> implements FolderDetailPresenterContract<V> {

    /**
     * Written only by setFolderId and 0 until then. Retries read this value, not the id passed to
     * the call that failed.
     */
    public int folderId;

    @Inject
    public FolderDetailPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void deleteFolder(int folderId) {
        getMvpView().showProgress();
        // Sends the stored secret and a body such as {"folderIdColl":[5]}. The outcome reaches
        // onDeleteFolderSuccess or onDeleteFolderError on the ui scheduler.
        getCompositeDisposable().add(getDataManager().deleteFolders(getDataManager().getStoredSecret(),
                        buildDeleteFolderBody(folderId)).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onDeleteFolderSuccess,
                        this::onDeleteFolderError));
    }

    @Override
    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    @Override
    public void fetchFolderDetail(int folderId) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().getFolderDetail(getDataManager().getStoredSecret(), folderId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onFolderDetailSuccess,
                        this::onFolderDetailError));
    }

    @Override
    public void deleteAttachment(int folderId, Attachment attachment) {
        getMvpView().showProgress();
        // The error lambda captures the attachment so the error callback can bundle it for a
        // retry. The success path needs only the response.
        getCompositeDisposable().add(getDataManager().deleteAttachments(getDataManager().getStoredSecret(), buildDeleteAttachmentBody(folderId, attachment))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onDeleteAttachmentSuccess,
                        throwable -> onDeleteAttachmentError(attachment, throwable)));
    }

    @Override
    public void addAttachment(int folderId, Attachment attachment) {
        // Unlike the other requests, this one shows no general progress, and both of its callbacks
        // hide the attachment progress instead.
        getCompositeDisposable().add(getDataManager().createAttachment(getDataManager().getStoredSecret(), buildAddAttachmentBody(folderId, attachment))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onAddAttachmentSuccess,
                        throwable -> onAddAttachmentError(attachment, throwable)));
    }

    @Override
    public String getLocalizedString(String match) {
        // Takes the text after the last slash, so "a/b/c.pdf" gives "c.pdf". With no slash,
        // lastIndexOf is -1 and the whole string comes back.
        return match.substring(match.lastIndexOf("/") + 1);
    }

    @Override
    public String formatText(String match) {
        // Keeps the last dot and everything after it, so "c.pdf" gives ".pdf". A name with no dot
        // gives "".
        int index = match.lastIndexOf(".");
        return index < 0 ? "" : match.substring(index);
    }

    @Override
    public String translate(String match) {
        // inserts a blur transformation right after the "upload/" segment of the url
        final String linkPrefix = "w_300,h_300,e_blur:500/";
        // 7 is the length of "upload/", so the index lands just past that segment. For
        // "a/upload/v1/p.jpg", indexOf gives 2 and startIndex is 9, the position of "v1".
        int startIndex = match.indexOf("upload/") + 7;
        return DateUtils2.insertTransformation(match, linkPrefix, startIndex);
    }

    @Override
    public void retryApi(Bundle param, String apiTag) {
        // Tags must match the ones the error callbacks pass to handleError, and an unmatched tag
        // does nothing. The folder cases ignore param, so a null Bundle is fine there. The
        // attachment cases read it.
        switch (apiTag) {
            case "API_DELETE_FOLDER":
                deleteFolder(getFolderId());
                break;
            case "API_FOLDER_DETAIL":
                fetchFolderDetail(getFolderId());
                break;
            case "API_DELETE_ATTACHMENT":
                deleteAttachment(getFolderId(), param.getParcelable("PARAM_ATTACHMENT"));
                break;
            case "API_ADD_ATTACHMENT":
                addAttachment(getFolderId(), param.getParcelable("PARAM_ATTACHMENT"));
                break;
        }
    }

    @Override
    public String getLanguage() {
        return "ExampleFreeResources";
    }

    /**
     * For folderId 5 this builds {"folderIdColl":[5]}: a one-element array holding the folder id.
     */
    public final JsonObject buildDeleteFolderBody(int folderId) {
        JsonObject body = new JsonObject();
        JsonArray folderIdArray = new JsonArray();
        folderIdArray.add(folderId);
        body.add("folderIdColl", folderIdArray);
        return body;
    }

    /**
     * Wraps a single attachment in an "attachments" array, copying fileName, format, public_id and
     * url, next to "folderId".
     */
    public final JsonObject buildAddAttachmentBody(int folderId, Attachment attachment) {
        JsonObject body = new JsonObject();
        body.addProperty("folderId", folderId);
        JsonArray attachmentsArray = new JsonArray();
        JsonObject attachment1 = new JsonObject();
        attachment1.addProperty("fileName", attachment.getFileName());
        attachment1.addProperty("format", attachment.getFormat());
        attachment1.addProperty("public_id", attachment.getPublic_id());
        attachment1.addProperty("url", attachment.getUrl());
        attachmentsArray.add(attachment1);
        body.add("attachments", attachmentsArray);
        return body;
    }

    /**
     * Identifies the attachment by getId() alone, for example
     * {"folderId":5,"attachmentsIdColl":[42]}.
     */
    public final JsonObject buildDeleteAttachmentBody(int folderId, Attachment attachment) {
        JsonObject body = new JsonObject();
        body.addProperty("folderId", folderId);
        JsonArray deleteArray = new JsonArray();
        deleteArray.add(attachment.getId());
        body.add("attachmentsIdColl", deleteArray);
        return body;
    }

    public int getFolderId() {
        return folderId;
    }

    /**
     * Each callback returns at once when isViewAttached() is false, so a result that arrives after
     * the view detaches is dropped.
     */
    private void onDeleteFolderSuccess(BaseResponseModel response) throws Exception {
        if(!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        getMvpView().showFolderDeleted();
    }

    private void onDeleteFolderError(Throwable throwable) throws Exception {
        if(!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        // No Bundle is passed, because a retry takes the folder id from the folderId field.
        handleError((RetrofitException) throwable, null, "API_DELETE_FOLDER");
    }

    private void onFolderDetailSuccess(FolderDetailModel response) throws Exception {
        if(!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        // Only the nested folder detail is handed on, not the whole response.
        getMvpView().showFolderDetail(response.getFolderDetail());
    }

    private void onFolderDetailError(Throwable throwable) throws Exception {
        if(!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        handleError((RetrofitException) throwable, null, "API_FOLDER_DETAIL");
    }

    private void onDeleteAttachmentSuccess(BaseResponseModel response) throws Exception {
        if(!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        getMvpView().showAttachmentDeleted();
    }

    private void onDeleteAttachmentError(Attachment attachment, Throwable throwable) throws Exception {
        if(!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        Bundle params = new Bundle();
        params.putParcelable("PARAM_ATTACHMENT", attachment);
        // The attachment goes under "PARAM_ATTACHMENT", the key retryApi reads back to resend the
        // same attachment.
        handleError((RetrofitException) throwable, params, "API_DELETE_ATTACHMENT");
    }

    private void onAddAttachmentSuccess(BaseResponseModel response) throws Exception {
        if(!isViewAttached()) {
            return;
        }

        // Pairs with addAttachment, which never showed the general progress.
        getMvpView().hideAttachmentProgress();
        getMvpView().showAttachmentAdded();
    }

    private void onAddAttachmentError(Attachment attachment, Throwable throwable) throws Exception {
        if(!isViewAttached()) {
            return;
        }

        getMvpView().hideAttachmentProgress();
        Bundle params = new Bundle();
        params.putParcelable("PARAM_ATTACHMENT", attachment);
        handleError((RetrofitException) throwable, params, "API_ADD_ATTACHMENT");
    }
}
