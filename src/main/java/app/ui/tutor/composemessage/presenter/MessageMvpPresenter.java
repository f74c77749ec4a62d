/*
 * Actions the compose-message screen can ask of its presenter, beyond LocalizedPresenter: SMS
 * count lookups, batch fetching, broadcasts, enquiry SMS and message submission, plus the stored
 * selected count.
 */
package app.ui.tutor.composemessage.presenter;

import app.data.model.chat.Message;
import app.ui.base.Selectable;

import app.ui.base.LocalizedPresenter;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public interface MessageMvpPresenter<V extends CreateMessageMvpView> extends LocalizedPresenter<V> {
    void sendSmsCount(String msg,String messageType,String messageSubType);

    void fetchBatches();

    void sendBroadcast(ArrayList<Selectable> recipients, Message message);

    int getSelectedCount();

    void sendEnquirySms(String messageText, String mobile, int enquiryId, int caretakerTutorId);

    void submitMessage(JsonObject queryVariables);
}
