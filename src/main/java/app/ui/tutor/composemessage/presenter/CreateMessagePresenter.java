/*
 * Drives the message-composing screen. Each public action starts one network call through the data
 * manager with the stored secret, runs it on the I/O scheduler, delivers the result on the UI
 * scheduler, and registers the subscription in the shared composite disposable. Every success and
 * error handler first checks that the view is still attached and returns if it is not. Error
 * handlers pack the failed call's arguments into a Bundle and pass it to handleApiError with a tag
 * string. retryRequest later matches that tag and replays the call from the same Bundle keys, so
 * keys and tags on both sides must stay identical.
 */
package app.ui.tutor.composemessage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import app.data.model.base.BaseResponseModel;
import app.data.model.batch.list.BatchListModel;
import app.data.model.batch.list.GetBatchesModel;
import app.data.model.chat.Message;
import app.data.model.sms.SmsCountModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import app.ui.base.Selectable;

import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;

import app.data.DataManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class CreateMessagePresenter<V extends CreateMessageMvpView> extends BasePresenter<V>
        implements MessageMvpPresenter<V> {

    @Inject
    public CreateMessagePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Handles the result of fetchBatchList; only the model's data list reaches the view, through
     * showBatchList.
     */
    private void onBatchListSuccess(BatchListModel batchListModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showBatchList(batchListModel.getData());
    }

    /**
     * Error path for fetchBatchList. No arguments are needed to retry, so a null Bundle goes with
     * the Batch_List_API tag, which retryRequest maps back to fetchBatchList.
     */
    private void onBatchListError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        handleApiError((RetrofitException) throwable, null, "Batch_List_API");
    }

    /**
     * Success path of sendBroadcast: the dialog is closed before the sent confirmation is shown,
     * and after that onDataChanged is called on the view.
     */
    private void onBroadcastSuccess(BaseResponseModel baseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().dismissBroadcastDialog();
        getView().showBroadcastSent();
        getView().onDataChanged();
    }

    /**
     * Error path of sendBroadcast. The recipients and message are saved under param_recipients and
     * param_message, so retryRequest can resend the identical broadcast. The dialog is closed on
     * failure as well as on success.
     */
    private void onBroadcastError(ArrayList<Selectable> recipients, Message messageType, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().dismissBroadcastDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("param_recipients", recipients);
        bundle.putParcelable("param_message", messageType);
        handleApiError((RetrofitException) throwable, bundle, "Send_Broadcast_API");
    }

    /**
     * Sends an enquiry message for one enquiry id. On failure every argument, including the raw
     * caretaker id (-1 included), is saved, so a retry calls this method again with the same
     * values.
     */
    @Override
    public void sendEnquirySms(String messageText, String mobile, int enquiryId, int caretakerTutorId) {
        getView().showProgress();
        // A caretaker tutor id of -1 is sent as no id
        getCompositeDisposable().add(getDataManager().sendEnquiryMessage(getDataManager().getStoredSecret(),
                enquiryId, caretakerTutorId == -1 ? null : caretakerTutorId, buildEnquiryRequest(messageText,mobile))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onEnquirySmsSuccess(baseResponseModel)
                        , throwable -> onEnquirySmsError(messageText, enquiryId, caretakerTutorId, mobile, throwable)));
    }

    /**
     * Request body with exactly two string fields; a null argument makes Gson's addProperty store
     * a JSON null rather than omit the key.
     */
    public final JsonObject buildEnquiryRequest(String messageText, String mobile) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("messageText", messageText);
        queryVariables.addProperty("mobile", mobile);
        return queryVariables;
    }


    private void onEnquirySmsSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showEnquirySent();
    }

    /**
     * The keys here mix cases (param_message next to PARAM_ENQUIRY_ID), and retryRequest reads the
     * same spellings, so a rename must change both places.
     */
    private void onEnquirySmsError(String messageText, int enquiryId, int caretakerTutorId, String mobile, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putString("param_message", messageText);
        bundle.putInt("PARAM_ENQUIRY_ID", enquiryId);
        bundle.putInt("CARETAKER_TUTOR_ID", caretakerTutorId);
        bundle.putString("PARAM_ENQUIRY_MOBILE", mobile);
        handleApiError((RetrofitException) throwable, bundle, "API_SEND_ENQUIRY_SMS");
    }

    /**
     * Posts a caller-built JSON body as it is. Its error path saves no arguments, and retryRequest
     * has no case for its tag, so a retry with that tag does nothing.
     */
    @Override
    public void submitMessage(JsonObject queryVariables) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().postEnquiryMessage(getDataManager().getStoredSecret(), queryVariables)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onSubmitSuccess(baseResponseModel)
                        , throwable -> onSubmitError(throwable)));
    }

    /**
     * Reuses showEnquirySent, so the view gives the same confirmation as it does for
     * sendEnquirySms.
     */
    private void onSubmitSuccess(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showEnquirySent();
    }

    /**
     * On a failed submit the progress indicator is hidden and the error is passed to handleApiError.
     */
    private void onSubmitError(Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        handleApiError((RetrofitException) e, null, "API_SUBMIT_MESSAGE");
    }

    /**
     * Asks the server for the SMS count of a draft. No progress indicator is shown here, although
     * both handlers hide it.
     */
    @Override
    public void sendSmsCount(String message,String messageType,String messageSubType) {
        getCompositeDisposable().add(getDataManager().getSmsCount(getDataManager().getStoredSecret(),
                buildSmsCountRequest(message,messageType,messageSubType))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(smsCountModel -> onSmsCountSuccess(smsCountModel),
                        throwable -> onSmsCountError(message,messageType,messageSubType,throwable)));
    }

    /**
     * type is the upper-cased message type, so "type_announcement" becomes "TYPE_ANNOUNCEMENT".
     * batchName carries messageSubType only for the two announcement types, which are compared
     * before upper-casing, so every other type leaves it out. A null messageType throws
     * NullPointerException at toUpperCase.
     */
    public final JsonObject buildSmsCountRequest(String message,String messageType,String messageSubType) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("message", message);
        queryVariables.addProperty("type", messageType.toUpperCase());
        if (messageType.equals("type_announcement") || messageType.equals("type_announcement_edit")) {
            queryVariables.addProperty("batchName",messageSubType);
        }
        return queryVariables;
    }

    /**
     * A response with no detail model only hides progress, and nothing is shown.
     */
    private void onSmsCountSuccess(SmsCountModel smsCountModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        if (smsCountModel.getSmsCountDetailModel() != null) {
            getView().showSmsCount(smsCountModel.getSmsCountDetailModel());
        }
    }

    /**
     * The subtype is stored under the key "param batch name", spaces included; retryRequest reads
     * that exact key.
     */
    private void onSmsCountError(String message, String messageType, String messageSubType, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putString("param_message", message);
        bundle.putString("param_message_type", messageType);
        bundle.putString("param batch name", messageSubType);
        handleApiError((RetrofitException) throwable, bundle, "API_SMS_COUNT");
    }

    @Override
    public void fetchBatches() {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().getChatBatchList(getDataManager().getStoredSecret(), 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(getBatchesModel -> onBatchesSuccess(getBatchesModel)
                        , throwable -> onBatchesError(throwable)));
    }

    private void onBatchesSuccess(GetBatchesModel getBatchesModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showBatches(getBatchesModel);
    }

    private void onBatchesError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        handleApiError((RetrofitException) throwable, null, "API_GET_BATCHES");
    }

    /**
     * Not declared in MessageMvpPresenter, so callers need the concrete type, or reach it through
     * retryRequest with the Batch_List_API tag.
     */
    public void fetchBatchList() {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().getTutorBatchesDetails(getDataManager().getStoredSecret())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(batchListModel -> onBatchListSuccess(batchListModel)
                        , throwable -> onBatchListError(throwable)));
    }

    /**
     * recipients becomes an array of item ids in list order, so two selectables with ids 4 and 9
     * give [4,9], and an empty list gives []. attachmentUrl and messageText are added only when
     * non-empty, so a text-only message has no attachmentUrl key at all.
     */
    public final JsonObject buildBroadcastRequest(ArrayList<Selectable> recipients, Message message) {
        JsonObject queryVariables = new JsonObject();
        JsonArray recipientsIds = new JsonArray();
        for (Selectable selectable : recipients) {
            recipientsIds.add(selectable.getItemId());
        }
        queryVariables.add("recipients", recipientsIds);
        queryVariables.addProperty("messageType", message.getMessageType());
        if (!TextUtils.isEmpty(message.getAttachmentUrl())) {
            queryVariables.addProperty("attachmentUrl", message.getAttachmentUrl());
        }
        if (!TextUtils.isEmpty(message.getMessage())) {
            queryVariables.addProperty("messageText", message.getMessage());
        }
        return queryVariables;
    }

    /**
     * Shows no progress indicator; the broadcast dialog is what the handlers close instead.
     */
    @Override
    public void sendBroadcast(ArrayList<Selectable> recipients, Message message) {
        getCompositeDisposable().add(getDataManager().sendTutorBroadcast(getDataManager().getStoredSecret(),
                buildBroadcastRequest(recipients, message))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseModel -> onBroadcastSuccess(baseModel)
                        , throwable -> onBroadcastError(recipients, message, throwable)));
    }

    /**
     * Returns the index stored in the data manager rather than counting any selection here.
     */
    @Override
    public int getSelectedCount() {
        return getDataManager().getStoredIndex();
    }

    @Override
    public String formatText(String encrypt) {
        // Returns the text from the last dot onward, dot included, so "a.b.c" gives ".c". With no
        // dot, an empty string is returned.
        int index = encrypt.lastIndexOf(".");
        return index < 0 ? "" : encrypt.substring(index);
    }

    /**
     * Keeps the text after the last slash, so "a/b/c" gives "c". With no slash, lastIndexOf
     * returns -1 and the whole string comes back.
     */
    @Override
    public String getLocalizedString(String string) {
        return string.substring(string.lastIndexOf("/") + 1);
    }

    /**
     * Always returns null.
     */
    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public String translate(String translate) {
        // Inserts a resize and blur transformation right after the "upload/" segment
        String queryParam = "w_300,h_300,e_blur:500/";
        // The + 7 skips the seven characters of "upload/", so the transformation lands right after
        // the slash.
        int index = translate.indexOf("upload/") + 7;

        return DateUtils2.insertTransformation(translate,queryParam,index);
    }

    /**
     * Replays a failed call by its tag, reading back the Bundle keys written by the matching error
     * handler; an unknown tag does nothing. extras must be non-null for the three cases that read
     * it, and a null retryTag throws NullPointerException at the switch.
     */
    @Override
    public void retryRequest(Bundle extras, String retryTag) {
        switch (retryTag) {
            case "API_GET_BATCHES":
                fetchBatches();
                break;

            case "Send_Broadcast_API":
                sendBroadcast(extras.getParcelableArrayList("param_recipients"), (Message) extras.getParcelable("param_message"));
                break;

            case "API_SEND_ENQUIRY_SMS":
                sendEnquirySms(extras.getString("param_message"), extras.getString("PARAM_ENQUIRY_MOBILE"),
                        extras.getInt("PARAM_ENQUIRY_ID"), extras.getInt("CARETAKER_TUTOR_ID"));
                break;

            case "API_SMS_COUNT":
                sendSmsCount(extras.getString("param_message"),extras.getString("param_message_type"), extras.getString("param batch name"));
                break;

            case "Batch_List_API":
                fetchBatchList();
                break;
        }
    }
}
