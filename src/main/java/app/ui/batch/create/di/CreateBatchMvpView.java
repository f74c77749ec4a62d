/*
 * Batch creation view that is told a created batch's code and the invite choice.
 */
package app.ui.batch.create.di;

import app.ui.base.MvpView;

public interface CreateBatchMvpView extends MvpView {
    void onBatchCreated(String batchCode, boolean sendInvite);
}
