/*
 * Callback that receives the loaded batches so the view can display them.
 */
package app.ui.tutor.testtype.batches;

import app.data.model.base.BatchBaseModel;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface TestTypeBatchView extends MvpView {

    void showBatches(ArrayList<BatchBaseModel> items);
}
