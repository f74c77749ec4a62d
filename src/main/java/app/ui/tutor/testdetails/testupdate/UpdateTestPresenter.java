/*
 * Sends edits of a batch test to the server as Gson JSON bodies. updateTest builds a body of
 * marks, question count, selected and unselected ids and attachments, then sends it with
 * updateBatchTest. updateTimings builds a body of timing, attempt and result settings, then sends
 * it with updateBatchTestInfo. Both requests run on the io scheduler, deliver on the ui scheduler
 * and are added to the composite disposable. Their handlers act only while the view is attached,
 * and a successful test update may return a web view URL for the view to open.
 */
package app.ui.tutor.testdetails.testupdate;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.TestBaseModel;
import app.data.model.notices.history.Attachment;
import app.data.model.tests.practiceTest.CreatedPracticeTestResponse;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.data.DataManager;
import app.chat.enums.AppHelper;
import app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

public class UpdateTestPresenter<V extends UpdateTestMvpView> extends BasePresenter<V> implements UpdateTestMvpPresenter<V> {
    @Inject
    public UpdateTestPresenter(DataManager paramDataManager, SchedulerProvider paramSchedulerProvider, io.reactivex.disposables.CompositeDisposable paramCompositeDisposable) {
        super(paramDataManager, paramSchedulerProvider, paramCompositeDisposable);
    }

    /**
     * The message shown is the test time string passed to updateTimings, not text from the
     * response. After the message, the view is told that its data changed.
     */
    private void onUpdateTimingsSuccess(BaseResponseModel paramBaseResponseModel, String paramString) throws Exception {
        if (!isViewAttached())
            return;
        ((UpdateTestMvpView) getView()).hideProgress();
        ((UpdateTestMvpView) getView()).showMessage(paramString);
        ((UpdateTestMvpView) getView()).onDataChanged();
    }

    private void onUpdateTimingsError(Throwable paramThrowable) throws Exception {
        if (!isViewAttached())
            return;
        ((UpdateTestMvpView) getView()).hideProgress();
        // Only a RetrofitException reaches handleError; any other error just hides the progress
        // indicator.
        if (paramThrowable instanceof RetrofitException)
            handleError((RetrofitException) paramThrowable, new Bundle(), "Update_Timings_Test_API");
    }

    private void onUpdateTestSuccess(CreatedPracticeTestResponse paramCreatedPracticeTestResponse) throws Exception {
        if (isViewAttached()) {
            ((UpdateTestMvpView) getView()).hideProgress();
            // The web view opens only when both the data object and its URL are non-null.
            // Otherwise a success just hides the progress indicator.
            if (paramCreatedPracticeTestResponse.getData() != null && paramCreatedPracticeTestResponse.getData().getWebViewUrl() != null)
                ((UpdateTestMvpView) getView()).openWebView(paramCreatedPracticeTestResponse.getData().getWebViewUrl());
        }
    }

    private void onUpdateTestError(Throwable paramThrowable) throws Exception {
        if (!isViewAttached())
            return;
        // The bundle is empty because this screen's onRetry repeats no request.
        Bundle bundle = new Bundle();
        handleError((RetrofitException) paramThrowable, bundle, "Update_Practice_Test_API");
        ((UpdateTestMvpView) getView()).hideProgress();
    }

    /**
     * The arguments map in order: the three doubles go to correctMarks, incorrectMarks and
     * maxMarks, and the four ints go to totalQuestions, batchTestId, testId and batchId.
     */
    public final JsonObject buildUpdateTestRequest(ArrayList<Attachment> paramArrayList, TestBaseModel paramTestBaseModel, double paramDouble1, double paramDouble2, double paramDouble3, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        JsonObject queryVariables = new JsonObject();
        // batchTestId and testId are added together and only when both are non-zero, so a zero in
        // either leaves out both keys.
        if (paramInt2 != 0 && paramInt3 != 0) {
            queryVariables.addProperty("batchTestId", paramInt2);
            queryVariables.addProperty("testId", paramInt3);
        }
        queryVariables.addProperty("batchId", paramInt4);
        // Each id list is added inside its own try, so an exception while building one list, such
        // as iterating a null list, leaves out only that key and the rest of the body is still
        // built.
        try {
            queryVariables.add("selectedIdArray", toIdArray(paramTestBaseModel.getSelectedIds()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            queryVariables.add("unselectedIdArray", toIdArray(paramTestBaseModel.getUnselectedIds()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        queryVariables.addProperty("isAllSelected", paramTestBaseModel.getIsAllSelected());
        queryVariables.addProperty("totalQuestions", paramInt1);
        queryVariables.addProperty("correctMarks", paramDouble1);
        queryVariables.addProperty("incorrectMarks", paramDouble2);
        queryVariables.addProperty("maxMarks", paramDouble3);
        // A null attachment list leaves out the attachments key, while an empty list sends an
        // empty array.
        if (paramArrayList != null) {
            JsonArray courseProjectionList = new JsonArray();
            for (Attachment attachment : paramArrayList) {
                JsonObject queryVariables1 = new JsonObject();
                queryVariables1.addProperty("attachment", attachment.getUrl());
                queryVariables1.addProperty("fileName", attachment.getFileName());
                // The type is the text after the last dot in the URL, so ".../notes.pdf" gives
                // "pdf". A URL with no dot gives the whole URL, because lastIndexOf returns -1 and
                // substring then starts at 0.
                queryVariables1.addProperty("type", attachment.getUrl().substring(attachment.getUrl().lastIndexOf(".") + 1));
                courseProjectionList.add(queryVariables1);
            }
            queryVariables.add("attachments", courseProjectionList);
        }
        return queryVariables;
    }

    /**
     * The first string is sent as testTime and the second, only when non-null, as startTestTime.
     */
    public final JsonObject buildUpdateTimingsRequest(TestBaseModel paramTestBaseModel, String paramString1, String paramString2) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("batchCode", paramTestBaseModel.getBatchCode());
        queryVariables.addProperty("testTime", paramString1);
        if (paramString2 != null)
            queryVariables.addProperty("startTestTime", paramString2);
        // The attempt count and result visibility time are sent only for online tests whose
        // provider is CLP_CMS, and an attempt count of 0 is left out.
        if (paramTestBaseModel.getOnlineTestType() == AppHelper.ProviderType.CLP_CMS.getValue() && paramTestBaseModel.getTestType() == AppHelper.TestMode.Online.getValue()) {
            if (paramTestBaseModel.getNumberOfAttempts() != 0L)
                queryVariables.addProperty("numberOfAttempts", paramTestBaseModel.getNumberOfAttempts());
            queryVariables.addProperty("resultVisibilityTime", paramTestBaseModel.getResultTime());
        }
        // The same result check value is sent under both isResultVisible and resultCheck.
        queryVariables.addProperty("isResultVisible", paramTestBaseModel.getResultCheck());
        queryVariables.addProperty("isAllSelected", paramTestBaseModel.getIsAllSelected());
        try {
            queryVariables.add("selectedIdArray", toIdArray(paramTestBaseModel.getSelectedIds()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            queryVariables.add("unselectedIdArray", toIdArray(paramTestBaseModel.getUnselectedIds()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        queryVariables.addProperty("resultCheck", paramTestBaseModel.getResultCheck());
        queryVariables.addProperty("isResultViaSms", paramTestBaseModel.getResultSMS());
        // The SMS flag is converted from a boolean to 1 or 0.
        queryVariables.addProperty("sendSMS", paramTestBaseModel.getSendSMS() ? 1 : 0);
        return queryVariables;
    }

    /**
     * Each id is written as a JSON string, so [3, 12] becomes ["3", "12"]. A null element becomes
     * "null" through String.valueOf.
     */
    public final JsonArray toIdArray(ArrayList<Integer> paramArrayList) {
        JsonArray courseProjectionList = new JsonArray();
        for (Integer integer : paramArrayList)
            courseProjectionList.add(String.valueOf(integer));
        return courseProjectionList;
    }

    @Override
    public void onRetry(Bundle paramBundle, String paramString) {
        // no request of this screen is retried
        paramString.equals("Update_Timings_Test_API");
    }

    @Override
    public void updateTest(ArrayList<Attachment> paramArrayList, TestBaseModel paramTestBaseModel, double paramDouble1, double paramDouble2, double paramDouble3, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        ((UpdateTestMvpView) getView()).showProgress();
        // The fourth int argument, the batch test id, is passed to updateBatchTest as its own
        // argument as well as going into the body when the test id is also non-zero.
        getCompositeDisposable().add(getDataManager()
                .updateBatchTest(getDataManager().getStoredSecret(),
                        paramInt2, buildUpdateTestRequest(paramArrayList, paramTestBaseModel, paramDouble1, paramDouble2, paramDouble3, paramInt1, paramInt2, paramInt3, paramInt4))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(paramCreatedPracticeTestResponse -> onUpdateTestSuccess(paramCreatedPracticeTestResponse), paramThrowable -> onUpdateTestError(paramThrowable)));
    }

    @Override
    public void updateTimings(TestBaseModel paramTestBaseModel, String paramString1, String paramString2) {
        ((UpdateTestMvpView) getView()).showProgress();
        // Here the batch test id comes from the model rather than from an argument.
        getCompositeDisposable().add(getDataManager()
                .updateBatchTestInfo(getDataManager()
                        .getStoredSecret(), paramTestBaseModel.getBatchTestId(), buildUpdateTimingsRequest(paramTestBaseModel, paramString1, paramString2))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(paramBaseResponseModel -> onUpdateTimingsSuccess(paramBaseResponseModel, paramString1), paramThrowable -> onUpdateTimingsError(paramThrowable)));
    }
}
