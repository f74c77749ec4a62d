/*
 * Declares the two edits of an existing batch test: updateTest sends marks, question count, ids
 * and attachments, and updateTimings sends timing and result-visibility settings.
 */
package app.ui.tutor.testdetails.testupdate;

import app.data.model.base.TestBaseModel;
import app.data.model.notices.history.Attachment;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface UpdateTestMvpPresenter<V extends UpdateTestMvpView> extends MvpPresenter<V> {
    void updateTest(ArrayList<Attachment> paramArrayList, TestBaseModel paramTestBaseModel, double paramDouble1, double paramDouble2, double paramDouble3, int paramInt1, int paramInt2, int paramInt3, int paramInt4);

    void updateTimings(TestBaseModel paramTestBaseModel, String paramString1, String paramString2);
}
