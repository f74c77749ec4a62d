/*
 * Declares the batch creation presenter's operations: submitting a batch with its students, and
 * recording the invite text and the invite choice.
 */
package app.ui.batch.create.di;

import app.data.model.base.BatchBaseModel;
import app.data.model.base.StudentBaseModel;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface CreateBatchPresenterContract<V extends CreateBatchMvpView> extends MvpPresenter<V> {
    void addBatch(BatchBaseModel batch, ArrayList<StudentBaseModel> students);

    void setInviteText(String text);

    void setSendInvite(boolean sendInvite);
}
