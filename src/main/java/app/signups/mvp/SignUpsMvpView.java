/*
 * Callbacks a sign-ups presenter invokes on its screen to show batches and sign-up pages, toggle
 * search state, close the add dialog, and report added students or the empty-batches case.
 */
package app.signups.mvp;

import app.data.model.base.BatchBaseModel;
import app.data.model.signups.SignUpsModel;
import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface SignUpsMvpView extends MvpView {
    BaseActivity getBaseActivity();

    void showBatches(ArrayList<BatchBaseModel> data);

    void closeAddDialog();

    void showSignUps(boolean clear, SignUpsModel data);

    void setSearchActive(boolean b);

    void showEmptyBatchesMessage();

    void onStudentsAdded();
}
