/*
 * Declares the presenter contract for the test marks screen: paged batch statistics, one student's
 * test statistics, the test link lookup, GMT and local time conversion, and holding the current
 * test model.
 */
package app.ui.tutor.testdetails.testmarks;

import app.data.model.base.TestBaseModel;

import app.ui.base.MvpPresenter;

public interface EditTestMarksMvpPresenter<V extends EditTestMarksMvpView> extends MvpPresenter<V> {
    boolean canLoadMore();

    String convertGmtToLocal(String paramString);

    String convertLocalToGmt(String paramString);

    void fetchStudentTestStats(int paramInt, String paramString);

    void fetchTestLink(TestBaseModel paramTestBaseModel);

    TestBaseModel getTestModel();

    boolean isLoading();

    void loadStudentStats(boolean paramBoolean, int paramInt);

    void setTestModel(TestBaseModel paramTestBaseModel);
}
