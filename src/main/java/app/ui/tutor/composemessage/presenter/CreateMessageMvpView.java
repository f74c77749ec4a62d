/*
 * Callbacks the message-composing presenter uses to push results onto the screen: SMS counts,
 * confirmation of sent enquiries and broadcasts, batch data, and closing the broadcast dialog.
 */
package app.ui.tutor.composemessage.presenter;

import app.data.model.batch.list.BatchList;
import app.data.model.batch.list.GetBatchesModel;
import app.data.model.sms.SmsCountDetailModel;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface CreateMessageMvpView extends MvpView {

    void showSmsCount(SmsCountDetailModel smsCountDetailModel);

    void showEnquirySent();

    void showBatches(GetBatchesModel getBatchesModel);

    void showBroadcastSent();

    void showBatchList(ArrayList<BatchList> batchLists);

    void dismissBroadcastDialog();
}
