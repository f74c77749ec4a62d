/*
 * Drives the announcement preview screen. Each edit or delete action shows progress, sends a
 * request through the data manager with the stored secret, runs it on the io scheduler and
 * delivers the result on the ui scheduler, registering the subscription in the shared composite
 * disposable. Success and error handlers return early when the view has detached. Each error
 * handler packs the call's arguments into a Bundle under a tag and hands both to handleError;
 * onRetry reads the same keys back for that tag and reissues the call. Small string helpers for
 * captions, file extensions and image URLs are also supplied.
 */
package app.batchdetails.announcements.preview;

import android.os.Bundle;

import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import app.data.model.base.BaseResponseModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import co.thanos.ykzsw.R;

import com.google.gson.JsonObject;

import javax.inject.Inject;

public class AnnouncementPreviewPresenterImpl<V extends AnnouncementPreviewView> extends BasePresenter<V> implements AnnouncementPreviewPresenter<V> {
    @Inject
    public AnnouncementPreviewPresenterImpl(DataManager dataManager,
                                            SchedulerProvider schedulerProvider,
                                            io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Returns the tail of the text from its last '.' inclusive, so "a.b.pdf" gives ".pdf"; text
     * without a '.' gives an empty string.
     */
    @Override
    public String formatText(String text){
        int index = text.lastIndexOf(".");
        return index < 0 ? "" : text.substring(index);
    }

    /**
     * Builds "by <name> at <date>", converting the date between two patterns held in string
     * resources. It reads those resources through the view's activity, so the view must be
     * attached.
     */
    @Override
    public String formatAuthorAndDate(String updatedAt, String adddedBy) {
        return "by "+adddedBy+" at "+ DateUtils2.convertDateFormat(updatedAt, getMvpView().getBaseActivity().getString(R.string.date_format_Z_gmt), getMvpView().getBaseActivity().getString(R.string.chat_date_format));
    }

    /**
     * Sends a course-announcement delete request. Failures are saved for retry under the
     * Course_Delete_API tag, with the course id under the upper-case PARAM_COURSE_ID key.
     */
    @Override
    public void updateAnnouncementStatus(int courseId,int announcementId) {
        getMvpView().showProgress();

        getCompositeDisposable().add(getDataManager().deleteCourseAnnouncement(getDataManager().getStoredSecret(),
                courseId,announcementId)
                .subscribeOn(getSchedulerProvider().io()).
                observeOn(getSchedulerProvider().ui()).
                subscribe(response -> onUpdateStatusSuccess(response), error -> onUpdateStatusError(courseId,announcementId,error)));
    }

    /**
     * Wraps the text as a JSON body with a single description property, e.g. "Bring books" becomes
     * {"description":"Bring books"}. Shared by the batch edit and course update requests.
     */
    public final JsonObject buildDescriptionBody(String description) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("description",description);
        return queryVariables;
    }

    private void onUpdateStatusSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // Both the deleted and updated callbacks fire, with the progress indicator hidden between
        // them.
        getMvpView().showAnnouncementDeleted();
        getMvpView().hideProgress();
        getMvpView().showAnnouncementUpdated();
    }

    private void onUpdateStatusError(int courseId, int announcementId, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showToast("Error editing announcement !!\nTry again");
        getMvpView().hideProgress();
        // The keys written here are the ones onRetry reads for Course_Delete_API; renaming one
        // side alone would make a retry send zero ids.
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_COURSE_ID",courseId);
        bundle.putInt("param_announcement_id",announcementId);
        handleError((RetrofitException) error, bundle, "Course_Delete_API");
    }

    @Override
    public void editAnnouncement(String batchCode, int announcementId, String description) {
        getMvpView().showProgress();
        getCompositeDisposable().add(
                getDataManager().updateBatchAnnouncementStatus(getDataManager().getStoredSecret(), batchCode, announcementId,buildDescriptionBody(description)).
                        subscribeOn(getSchedulerProvider().io()).
                        observeOn(getSchedulerProvider().ui()).
                        subscribe(response -> onEditAnnouncementSuccess(description,response),
                                error -> onEditAnnouncementError(batchCode, announcementId, description, error)));
    }

    private void onEditAnnouncementSuccess(String description, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showMessage(description);
        getMvpView().hideProgress();
        getMvpView().showAnnouncementUpdated();
    }

    private void onEditAnnouncementError(String batchCode, int announcementId, String description, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showToast("Error editing announcement !!\nTry again");
        getMvpView().hideProgress();
        // Stores batch code, id and description so onRetry can rebuild the identical Edit_API
        // request.
        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchCode);
        bundle.putInt("param_announcement_id", announcementId);
        bundle.putString("param_description", description);
        handleError((RetrofitException) error, bundle, "Edit_API");
    }

    @Override
    public void deleteAnnouncementOfBatch(String batchCode, int announcementId) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().deleteBatchAnnouncement(getDataManager().getStoredSecret(), batchCode, announcementId).
                subscribeOn(getSchedulerProvider().io()).
                observeOn(getSchedulerProvider().ui()).
                subscribe(response -> onDeleteBatchAnnouncementSuccess(response), error -> onDeleteBatchAnnouncementError(batchCode, announcementId, error)));
    }

    private void onDeleteBatchAnnouncementSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showAnnouncementDeleted();
        getMvpView().hideProgress();
        getMvpView().refreshAnnouncementList();
    }

    private void onDeleteBatchAnnouncementError(String batchCode, int announcementId, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showToast("Error deleting announcement !!\nTry again");
        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchCode);
        bundle.putInt("param_announcement_id", announcementId);
        handleError((RetrofitException) error, bundle, "Delete_API");
    }

    @Override
    public void deleteAnnouncementOfCourse(int courseId, int announcementId, String description) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().updateCourseAnnouncement(getDataManager().getStoredSecret(), courseId,
                announcementId, buildDescriptionBody(description)).
                subscribeOn(getSchedulerProvider().io()).
                observeOn(getSchedulerProvider().ui()).
                subscribe(response -> onDeleteAnnouncementSuccess(description, response), error -> onDeleteAnnouncementError(courseId, announcementId, description, error)));
    }

    private void onDeleteAnnouncementSuccess(String description, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showMessage(description);
        getMvpView().hideProgress();
        getMvpView().showAnnouncementUpdated();
    }

    private void onDeleteAnnouncementError(int courseId, int announcementId, String description, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showToast("Error deleting announcement !!\nTry again");
        getMvpView().hideProgress();
        // Course id goes under the upper-case key, matching the Course_Edit_API branch of onRetry.
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_COURSE_ID", courseId);
        bundle.putInt("param_announcement_id", announcementId);
        bundle.putString("param_description", description);
        handleError((RetrofitException) error, bundle, "Course_Edit_API");
    }

    @Override
    public String translate(String path) {
        // Inserts a blur transformation right after the "upload/" segment of the URL
        String regex = "w_300,h_300,e_blur:500/";
        // The offset 7 is the length of "upload/", giving the index just past it: in
        // "a/upload/b.jpg" indexOf returns 2 and the position is 9. Without "upload/" indexOf
        // returns -1 and the position becomes 6.
        String metaData = path;
        return DateUtils2.insertString(metaData, regex, path.indexOf("upload/") + 7);
    }

    /**
     * Returns the text after the last '/', e.g. "a/b/c.png" gives "c.png". With no '/',
     * lastIndexOf is -1, so the whole string comes back.
     */
    @Override
    public String getLocalizedString(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Answers with the batch name the view reports.
     */
    @Override
    public String getLanguage() {
        return getMvpView().getBatchName();
    }

    /**
     * True only when the id equals the value returned by getVersionCode on the data manager.
     */
    @Override
    public boolean isCurrentUserId(int userId) {
        return userId==getDataManager().getVersionCode();
    }

    /**
     * Dispatches on the tag set by the matching error handler and replays that call with the
     * stored arguments; an unrecognised tag does nothing. A missing key reads as 0 for ints and
     * null for strings.
     */
    @Override
    public void onRetry(Bundle bundle, String apiTag) {
        if(apiTag.equals("Delete_API"))
            deleteAnnouncementOfBatch(bundle.getString("param_batch_code"),bundle.getInt("param_announcement_id"));
        else if(apiTag.equals("Edit_API")){
            editAnnouncement(bundle.getString("param_batch_code"),bundle.getInt("param_announcement_id"),bundle.getString("param_description"));
        }
        else if(apiTag.equals("Course_Delete_API"))
            updateAnnouncementStatus(bundle.getInt("PARAM_COURSE_ID"),bundle.getInt("param_announcement_id"));
        else if(apiTag.equals("Course_Edit_API"))
            deleteAnnouncementOfCourse(bundle.getInt("PARAM_COURSE_ID"),bundle.getInt("param_announcement_id"),bundle.getString("param_description"));
    }
}
