package e.a.a.l.h.s.testupdate;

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

import f.m.c.i_2;
import f.m.c.n_2;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Sends test and timing updates and routes their results back to the attached view.
 */
public class UpdateTestPresenter<V extends UpdateTestMvpView> extends BasePresenter<V> implements UpdateTestMvpPresenter<V> {
    @Inject
    public UpdateTestPresenter(DataManager paramDataManager, SchedulerProvider paramSchedulerProvider, j.d.a0.a paramCompositeDisposable) {
        super(paramDataManager, paramSchedulerProvider, paramCompositeDisposable);
    }

    private void onUpdateTimingsSuccess(BaseResponseModel paramBaseResponseModel, String paramString) throws Exception {
        // The view may have been detached while the request was running, so nothing is shown then.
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
    }

    private void onUpdateTestSuccess(CreatedPracticeTestResponse paramCreatedPracticeTestResponse) throws Exception {
        if (isViewAttached()) {
            ((UpdateTestMvpView) getView()).hideProgress();
            // A successful response without data or URL just closes progress and opens nothing.
            if (paramCreatedPracticeTestResponse.getData() != null && paramCreatedPracticeTestResponse.getData().getWebViewUrl() != null)
                ((UpdateTestMvpView) getView()).openWebView(paramCreatedPracticeTestResponse.getData().getWebViewUrl());
        }
    }

    private void onUpdateTestError(Throwable paramThrowable) throws Exception {
        if (!isViewAttached())
            return;
        Bundle bundle = new Bundle();
        // The cast assumes every failure from this call is a RetrofitException; any other
        // throwable fails here.
        handleError((RetrofitException) paramThrowable, bundle, "Update_Practice_Test_API");
        ((UpdateTestMvpView) getView()).hideProgress();
    }

    /**
     * Builds the JSON body of a test update. Values are passed in, and attachments are added only
     * when the list is non-null.
     */
    public final n_2 buildUpdateTestRequest(ArrayList<Attachment> paramArrayList, TestBaseModel paramTestBaseModel, double paramDouble1, double paramDouble2, double paramDouble3, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        n_2 queryVariables = new n_2();
        // Both ids must be non-zero; if either is zero, neither id is sent.
        if (paramInt2 != 0 && paramInt3 != 0) {
            queryVariables.s("batchTestId", paramInt2);
            queryVariables.s("testId", paramInt3);
        }
        queryVariables.s("batchId", paramInt4);
        // A failure building an id array is only logged, so the request still goes out without
        // that key.
        try {
            queryVariables.q("selectedIdArray", toIdArray(paramTestBaseModel.getSelectedIds()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            queryVariables.q("unselectedIdArray", toIdArray(paramTestBaseModel.getUnselectedIds()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        queryVariables.s("isAllSelected", paramTestBaseModel.getIsAllSelected());
        queryVariables.s("totalQuestions", paramInt1);
        queryVariables.s("correctMarks", paramDouble1);
        queryVariables.s("incorrectMarks", paramDouble2);
        queryVariables.s("maxMarks", paramDouble3);
        if (paramArrayList != null) {
            i_2 courseProjectionList = new i_2();
            for (Attachment attachment : paramArrayList) {
                n_2 queryVariables1 = new n_2();
                queryVariables1.t("attachment", attachment.getUrl());
                queryVariables1.t("fileName", attachment.getFileName());
                // The type is the text after the last dot, so "notes.pdf" gives "pdf"; with no dot
                // the whole URL is used.
                queryVariables1.t("type", attachment.getUrl().substring(attachment.getUrl().lastIndexOf(".") + 1));
                courseProjectionList.q(queryVariables1);
            }
            queryVariables.q("attachments", courseProjectionList);
        }
        return queryVariables;
    }

    /**
     * Builds the body for a timing and result-visibility update of one batch test.
     */
    public final n_2 buildUpdateTimingsRequest(TestBaseModel paramTestBaseModel, String paramString1, String paramString2) {
        n_2 queryVariables = new n_2();
        queryVariables.t("batchCode", paramTestBaseModel.getBatchCode());
        queryVariables.t("testTime", paramString1);
        // A null start time leaves the key out instead of sending a null.
        if (paramString2 != null)
            queryVariables.t("startTestTime", paramString2);
        // Attempt count and result time are sent only for online tests of the CLP_CMS provider
        // type.
        if (paramTestBaseModel.getOnlineTestType() == AppHelper.ProviderType.CLP_CMS.getValue() && paramTestBaseModel.getTestType() == AppHelper.TestMode.Online.getValue()) {
            // Zero attempts is treated as unset and not sent.
            if (paramTestBaseModel.getNumberOfAttempts() != 0L)
                queryVariables.s("numberOfAttempts", paramTestBaseModel.getNumberOfAttempts());
            queryVariables.t("resultVisibilityTime", paramTestBaseModel.getResultTime());
        }
        queryVariables.s("isResultVisible", paramTestBaseModel.getResultCheck());
        queryVariables.s("isAllSelected", paramTestBaseModel.getIsAllSelected());
        try {
            queryVariables.q("selectedIdArray", toIdArray(paramTestBaseModel.getSelectedIds()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            queryVariables.q("unselectedIdArray", toIdArray(paramTestBaseModel.getUnselectedIds()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        queryVariables.s("resultCheck", paramTestBaseModel.getResultCheck());
        queryVariables.s("isResultViaSms", paramTestBaseModel.getResultSMS());
        // The boolean is sent as 1 or 0 instead of true or false.
        queryVariables.s("sendSMS", paramTestBaseModel.getSendSMS() ? 1 : 0);
        return queryVariables;
    }

    /**
     * Ids are added as strings, so 12 is sent as "12". A null list throws, which the callers
     * catch.
     */
    public final i_2 toIdArray(ArrayList<Integer> paramArrayList) {
        i_2 courseProjectionList = new i_2();
        for (Integer integer : paramArrayList)
            courseProjectionList.s(String.valueOf(integer));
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
        // Keeping the subscription in the composite disposable lets it be cleared with the
        // presenter. Work runs on the io scheduler and results arrive on the ui scheduler.
        getCompositeDisposable().b(getDataManager()
                .updateBatchTest(getDataManager().getStoredSecret(),
                        paramInt2, buildUpdateTestRequest(paramArrayList, paramTestBaseModel, paramDouble1, paramDouble2, paramDouble3, paramInt1, paramInt2, paramInt3, paramInt4))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(paramCreatedPracticeTestResponse -> onUpdateTestSuccess(paramCreatedPracticeTestResponse), paramThrowable -> onUpdateTestError(paramThrowable)));
    }

    @Override
    public void updateTimings(TestBaseModel paramTestBaseModel, String paramString1, String paramString2) {
        ((UpdateTestMvpView) getView()).showProgress();
        getCompositeDisposable().b(getDataManager()
                .updateBatchTestInfo(getDataManager()
                        .getStoredSecret(), paramTestBaseModel.getBatchTestId(), buildUpdateTimingsRequest(paramTestBaseModel, paramString1, paramString2))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(paramBaseResponseModel -> onUpdateTimingsSuccess(paramBaseResponseModel, paramString1), paramThrowable -> onUpdateTimingsError(paramThrowable)));
    }
}
