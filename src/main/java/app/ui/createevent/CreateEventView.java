/*
 * Callbacks the create-event presenter uses to show results, batch lists, a missing-batch error,
 * and update completion.
 */
package app.ui.createevent;

import app.data.model.base.BatchBaseModel;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface CreateEventView extends MvpView {
    void showEventsResult(boolean notify, boolean forBatch);

    void showSelectBatchError();

    void showBatches(ArrayList<BatchBaseModel> batches);

    void onEventUpdated();
}
