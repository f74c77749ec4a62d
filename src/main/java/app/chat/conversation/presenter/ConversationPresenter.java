/*
 * Drives a chat conversation screen: loading a conversation and its message pages, starting a
 * conversation with a participant, changing conversation settings, leaving, deleting messages,
 * reporting, and opening or downloading attachments. Most network actions follow one pattern: show
 * progress, call DataManager with the stored secret, subscribe on the io scheduler, observe on the
 * ui scheduler, keep the disposable in the composite, and send the result to a private success or
 * error handler that first checks the view is still attached. Error handlers put the request's
 * arguments in a Bundle and pass it to handleError with an API name; retryFailedAction reads those
 * same keys back to repeat the call. The conversation, participant, paging flags and custom
 * message count are kept in fields that later calls read.
 */
package app.chat.conversation.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import app.CoachingApplication;
import app.data.model.base.BaseResponseModel;
import app.data.model.chat.CreateConversationResponse;
import app.data.model.chat.DbMessage;
import app.data.model.chat.DbParticipant;
import app.data.model.chatV2.ChatUser;
import app.data.model.chatV2.Conversation;
import app.data.model.chatV2.ConversationMessagesResponse;
import app.data.model.chatV2.ConversationModelV2;
import app.data.model.chatV2.MessageStatus;
import app.data.model.chatV2.MessageV2;
import app.data.model.chatV2.ParticipantsResponseModel;
import app.data.model.chatV2.ReportAbusiveChat;
import app.data.model.chatV2.ReportConversationModel;
import app.data.model.notices.history.Attachment;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import co.thanos.ykzsw.R;

import app.data.DataManager;
import app.chat.enums.AppHelper;
import app.chat.enums.AttachmentFileManager;
import app.chat.enums.DateUtils2;
import app.chat.enums.FileUtils;
import app.utils.rx.SchedulerProvider;
import app.ui.common.util.download.DownloadCallback;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Generic over the view so any ReportChatView implementation can be driven; every getView() call
 * below relies on the view bound through BasePresenter.
 */
public class ConversationPresenter<V extends ReportChatView> extends BasePresenter<V>
        implements ChatWindowMvpPresenter<V> {
    /**
     * Set only through addMessages; no method in this presenter reads it back.
     */
    public ArrayList<DbMessage> messages;
    public Conversation conversation;
    public DbParticipant participant;
    public int pageSize = 100, pageOffset = 0;
    /**
     * True until a message page comes back empty; a call to setTypingState with clear set resets
     * it, so a fresh load always asks the server again.
     */
    public boolean hasMore = true;
    /**
     * Set true when a message page request starts and false when it succeeds or fails; isConnected
     * returns this value.
     */
    public boolean loading = false;
    public boolean refreshing = false;
    /**
     * Stays -1 until the first message page arrives, then holds the organisation custom message
     * count from that response.
     */
    public int customMessageCount = -1;

    /**
     * Dependencies come from the injector and are handed to BasePresenter, which owns the data
     * manager, schedulers and disposable set used by every request here.
     */
    @Inject
    public ConversationPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void fetchConversation(int conversationId) {
        // This guard and the later isViewAttached check test different things: the view's own
        // isAttached result decides whether the request is made at all, and the offline message is
        // shown when it is false.
        if (!getView().isAttached()) {
            getView().setRefreshing(false);
            getView().showErrorMessage("No internet connection!");
            return;
        }
        if (isViewAttached())
            getView().showProgress();
        getCompositeDisposable().add(getDataManager().getConversationById(getDataManager().getStoredSecret(), conversationId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(conversationResponse -> onConversationFetched(conversationResponse),
                        throwable -> onConversationError(conversationId, throwable)));
    }


    /**
     * Only the first conversation in the returned list is passed to the view; a null response, a
     * null inner object or an empty list hides the loading indicator instead.
     */
    private void onConversationFetched(ConversationModelV2 response) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        // Each link of the chain is checked for null before the next is read, so a partial
        // response reaches the else branch instead of throwing.
        if (response != null && response.getConversationResponse() != null && response.getConversationResponse().getConversationList() != null && response.getConversationResponse().getConversationList().size() > 0)
            getView().setConversation(response.getConversationResponse().getConversationList().get(0));
        else
            getView().hideLoading();
    }


    /**
     * Hides both progress indicators before handing the failure on, so the screen is not left
     * spinning.
     */
    private void onConversationError(int conversationId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
        // Only Retrofit failures reach handleError; any other throwable is dropped after the
        // indicators are hidden, so no retry is offered.
        if (throwable instanceof RetrofitException)
            handleError((RetrofitException) throwable, bundle, "Get_Conversation_API");
    }

    /**
     * Starts a new conversation with the current participant and sends the first message in the
     * same request. addParticipant must have been called first, because the body is built from
     * getParticipant().getUserId().
     */
    @Override
    public void sendMessage(String text, String messageUrl, MessageV2 messageV2, int conversationSource, int sourceId) {
        if (!getView().isAttached()) {
            getView().setRefreshing(false);
            getView().onStartConversationOffline();
            getView().showErrorMessage("Internet connection error!");
            return;
        }
        if (isViewAttached())
            getView().showProgress();
        // The body is built before the request is subscribed, so a missing participant fails here
        // on the calling thread rather than in the error callback.
        getCompositeDisposable().add(getDataManager().createConversation(getDataManager().getStoredSecret(), buildStartConversationBody(getParticipant().getUserId(), text, messageUrl, conversationSource, sourceId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onConversationStarted(messageV2, response),
                        throwable -> onStartConversationError(text, messageUrl, messageV2, conversationSource, sourceId, throwable)));
    }

    /**
     * Reads the new conversation id from the response, makes it the application's active
     * conversation and then loads the first message page with clear set.
     */
    private void onConversationStarted(MessageV2 messageV2, CreateConversationResponse response) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().onConversationCreated();
        int conversationId = response.getConversationDetail().getConversationId();
        if(messageV2 != null) {
            // The pending local message gets the new conversation id before the view removes it,
            // so the view can match it to the conversation that now exists.
            messageV2.setConversationId(response.getConversationDetail().getConversationId());
            getView().removeMessage(messageV2);
        }
        // Stored before setTypingState runs, so the active conversation id is already set when the
        // first page is requested and loaded.
        CoachingApplication.activeConversationId = conversationId;
        setTypingState(true, conversationId, -1);
    }

    /**
     * Convenience form with no attachment URL and no pending message; both are stored as null in
     * the retry bundle.
     */
    private void onStartConversationError(String message, int conversationSource, int sourceId, Throwable throwable) throws Exception {
        onStartConversationError(message, null, null, conversationSource, sourceId, throwable);
    }

    /**
     * Stores every argument of sendMessage in the bundle so retryFailedAction can rebuild the same
     * call with the same source values.
     */
    private void onStartConversationError(String message, String messageUrl, MessageV2 messageV2, int conversationSource, int sourceId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().onConversationCreateFailed();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_MESSAGE", message);
        bundle.putString("PARAM_MESSAGE_URL", messageUrl);
        bundle.putParcelable("PARAM_MESSAGEV2", messageV2);
        bundle.putInt("PARAM_CONVERSATION_SOURCE", conversationSource);
        bundle.putInt("PARAM_CONVERSATION_SOURCE_ID", sourceId);
        handleError((RetrofitException) throwable, bundle, "Start_Conversation_API");

    }

    /**
     * Toggles the mute setting: the body is always built with type 4, so isPermitted is sent under
     * the isMute key.
     */
    @Override
    public void updateItem(int conversationId, int isPermitted) {
        if (!getView().isAttached()) {
            getView().setRefreshing(false);
            getView().showErrorMessage("Internet Connection Error !!");
            return;
        }
        if (isViewAttached())
            getView().showProgress();
        // Uses the updatePermission endpoint, but the body comes from the same builder as
        // updateMessageCounts.
        getCompositeDisposable().add(getDataManager().updatePermission(getDataManager().getStoredSecret(), buildUpdateConversationBody(conversationId, isPermitted, 4))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onPermissionUpdated(isPermitted, conversationId, response),
                        throwable -> onUpdatePermissionError(conversationId, isPermitted, throwable)));
    }

    /**
     * After the view updates its mute item, the conversation is fetched again so the screen shows
     * the server's current state.
     */
    private void onPermissionUpdated(int isPermitted, int conversationId, BaseResponseModel response) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().updateItem(4, isPermitted);
        fetchConversation(conversationId);
    }

    private void onUpdatePermissionError(int conversationId, int isPermitted, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
        bundle.putInt("PARAM_ACTION", isPermitted);
        handleError((RetrofitException) throwable, bundle, "Update_Permission_API");
    }

    /**
     * Loads one page of messages. A messageId of -1 asks for the newest page; any other id is
     * passed on so the server returns the page relative to that message. Clear tells the view to
     * replace rather than extend its list.
     */
    @Override
    public void setTypingState(boolean clear, int conversationId, int messageId) {
        // -1 means no conversation exists yet, so there is nothing to load.
        if (conversationId == -1)
            return;
        // Resetting before the guard makes a clearing load always pass it, even after an earlier
        // empty page.
        if (clear)
            hasMore = true;
        // skip while a page is loading and no further pages remain
        if (!isConnected() || hasMore) {
            setLoading(true);
            if (isViewAttached())
                getView().showProgress();
            // Example: setTypingState(false, 12, 340) sends conversation 12 with 340, while
            // setTypingState(true, 12, -1) sends conversation 12 with null.
            getCompositeDisposable().add(getDataManager().getConversationMessages(getDataManager().getStoredSecret(), conversationId, messageId == -1 ? null : messageId)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(response -> onMessagesFetched(clear, response),
                            throwable -> onMessagesFetchError(clear, conversationId, messageId, throwable)));
        }
    }

    /**
     * Takes the paging flag, custom message count and conversation from the response, clears the
     * loading flag, then hands the messages to the view.
     */
    private void onMessagesFetched(boolean clear, ConversationMessagesResponse response) throws Exception {
        if (!isViewAttached())
            return;
        // An empty page ends paging; a page with 1 or more messages keeps hasMore true, so the
        // next call may ask again.
        hasMore = response.getData().getMessages().size() != 0;
        customMessageCount = response.getData().getOrgCustomMessagesCount();
        getView().setConversation(response.getData().getConversation());
        setLoading(false);
        getView().hideProgress();
        // Reverses the response list in place before filtering, so the view receives messages in
        // the opposite order to the server's; nulls are dropped into a new list.
        Collections.reverse(response.getData().getMessages());
        getView().addMessages(clear, filterNullMessages(response.getData().getMessages()));
    }


    /**
     * Clears the loading flag on failure too; otherwise, with hasMore false, the guard in
     * setTypingState would keep skipping requests.
     */
    private void onMessagesFetchError(boolean clear, int conversationId, int messageId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        setLoading(false);
        getView().hideProgress();
        // A retry reads these three keys, with defaults of true, -1 and -1 if a key is missing.
        Bundle bundle = new Bundle();
        bundle.putBoolean("PARAM_TO_CLEAR", clear);
        bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
        bundle.putInt("PARAM_LAST_MSG", messageId);
        handleError((RetrofitException) throwable, bundle, "Get_Conversation_Message_API");
    }

    /**
     * The view's report dialog is opened only when the response carries data; progress is hidden
     * in both cases.
     */
    private void onReportMetaFetched(ReportConversationModel response) throws Exception {
        if (!isViewAttached())
            return;
        if (response.getData() != null)
            getView().reportChat(response.getData());
        getView().hideProgress();
    }

    private void onReportMetaError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        Bundle bundle = new Bundle();
        handleError((RetrofitException) throwable, bundle, "GET_REPORT_CONVERSATION_META_API");
    }

    /**
     * Downloads a file from the given URL into the app's doodling directory and reports the saved
     * path or the server error message through the callback. The file name is the part after the
     * last slash, so a URL ending in "logs/chat.txt" is saved as "chat.txt".
     */
    @Override
    public void fetchChatLogs(String url, DownloadCallback callback) {
        final Attachment attachment = new Attachment();
        attachment.setUrl(url);
        String dirPath = AttachmentFileManager.instance.getDoodlingPath(getView().getViewContext());
        // With no slash, lastIndexOf gives -1 and the substring starts at 0, so the whole URL
        // becomes the file name.
        String fileName = attachment.getUrl().substring(attachment.getUrl().lastIndexOf("/") + 1);
        // When the app has no download directory, nothing is downloaded and the callback reports
        // a failure.
        if (dirPath != null) {
            PRDownloader.download(url, dirPath, fileName)
                    .build()
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // The path handed back is the directory and file name joined with a
                            // slash, matching where the download was written.
                            callback.onDownloadSucceeded(dirPath + "/" + fileName);
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            callback.onDownloadFailed(error.getServerErrorMessage());
                        }
                    });
        } else {
            callback.onDownloadFailed("No download directory available");
        }
    }


    /**
     * Builds a not-yet-sent local message for a chosen file, or a text message when no file is
     * given, and passes it to the view's report dialog instead of sending it.
     */
    @Override
    public void uploadAttachment(java.io.File originalFile, int requestCode, String chatId) {
        if (!isViewAttached())
            return;
        // The conversation id is set only when a conversation exists with an id other than -1;
        // otherwise it keeps the MessageV2 default.
        MessageV2 message = new MessageV2();
        if(getConversation() != null && getConversation().getConversationId() != -1)
            message.setConversationId(getConversation().getConversationId());
        message.setMessageStatus(MessageStatus.NOT_SENT.getStatus());
        message.setMessageText(chatId);
        message.setMessageTime(getView().getUserToken());
        if (originalFile != null) {
            // for this request code the file name becomes the message text
            if (requestCode == 4321) {
                message.setMessageText(originalFile.getName());
            }
            message.setMessageAttachmentLocalPath(originalFile.getAbsoluteFile().toString());
            // The extension is taken from the local path's last dot. A path without a dot gives
            // an empty extension.
            message.setMessageAttachmentType(getLocalAttachmentExtension(message));
            // Type 2 marks an attachment message and type 1 a text message, matching the type
            // values written into the start-conversation body.
            message.setMessageType(2);
        } else {
            message.setMessageType(1);
        }
        // Sender fields are filled from the data manager's cached values as they are, and the
        // identifier key comes from the view's chat id.
        message.setUserId(getDataManager().getCachedCount());
        message.setUserName(getDataManager().getStoredBrand());
        message.setUserImageUrl(getDataManager().getStoredUserId());
        message.setMessageIdentifierKey(getView().getChatId());
        getView().showReportDialog(message);
    }

    /**
     * Despite the name, this leaves the given conversation through the leaveConversation endpoint;
     * on success the view shows its empty state.
     */
    @Override
    public void scrollToPosition(int conversationId) {
        if (!getView().isAttached()) {
            getView().setRefreshing(false);
            getView().showErrorMessage("Internet Connection Error!");
            return;
        }
        if (isViewAttached())
            getView().showProgress();
        // The body holds only the conversation id.
        getCompositeDisposable().add(getDataManager().leaveConversation(getDataManager().getStoredSecret(), buildMessagesBody(conversationId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onConversationLeft(response),
                        throwable -> onLeaveConversationError(conversationId, throwable)));
    }

    /**
     * Only success clears the screen; a failure keeps the current content and goes through
     * handleError.
     */
    private void onConversationLeft(BaseResponseModel response) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().showEmpty();
    }

    private void onLeaveConversationError(int conversationId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
        handleError((RetrofitException) throwable, bundle, "Leave_Conversation_API");
    }


    /**
     * Sends a conversation update whose field is chosen by type through
     * buildUpdateConversationBody, with totalMessages as the value sent.
     */
    @Override
    public void updateMessageCounts(int conversationId, int totalMessages, int type) {
        if (!getView().isAttached()) {
            getView().setRefreshing(false);
            getView().showErrorMessage("Internet Connection Error !!");
            return;
        }
        if (isViewAttached())
            getView().showProgress();
        // Example: updateMessageCounts(7, 1, 3) sends conversationId 7 with clearConversation set
        // to 1.
        getCompositeDisposable().add(getDataManager().updateConversation(getDataManager().getStoredSecret(), buildUpdateConversationBody(conversationId, totalMessages, type))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onConversationUpdated(type, totalMessages, conversationId, response),
                        throwable -> onUpdateConversationError(conversationId, totalMessages, type, throwable)));
    }

    /**
     * For type 1 (deleteConversation) the conversation is not fetched again; every other type
     * refreshes it after the view updates its item.
     */
    private void onConversationUpdated(int type, int totalMessages, int conversationId, BaseResponseModel response) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().updateItem(type, totalMessages);
        // Example: type 3 refreshes conversation 7, while type 1 only updates the view.
        if(type != 1) {
            fetchConversation(conversationId);
        }
    }

    private void onUpdateConversationError(int conversationId, int totalMessages, int type, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
        bundle.putInt("PARAM_ACTION", totalMessages);
        bundle.putInt("PARAM_TYPE", type);
        handleError((RetrofitException) throwable, bundle, "Update_Conversation_API");

    }

    /**
     * Besides showing progress, this fetches report metadata with the stored secret; on success
     * the view's report dialog is opened with that data.
     */
    @Override
    public void showProgress() {
        if (isViewAttached())
            getView().showProgress();
        getCompositeDisposable().add(getDataManager().getReportMeta(getUserToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onReportMetaFetched(response),
                        throwable -> onReportMetaError(throwable)));
    }

    /**
     * Asks the server whether a conversation with the participant already exists. If so, its
     * participants and first message page are loaded; otherwise the view refreshes its list.
     */
    @Override
    public void checkConversation(int participantId) {
        if (isViewAttached())
            getView().showProgress();
        getCompositeDisposable().add(getDataManager().checkConversation(getDataManager().getStoredSecret(), participantId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new io.reactivex.functions.Consumer<CreateConversationResponse>() {
                    @Override
                    public void accept(CreateConversationResponse response) {
                        if (!isViewAttached())
                            return;
                        // Both conditions are needed: the existing flag must equal Tristate YES
                        // and the id must not be -1.
                        if (response.getConversationDetail().getIsExisting() == AppHelper.Tristate.YES.getValue() &&
                                response.getConversationDetail().getConversationId() != -1) {
                            int conversationId=response.getConversationDetail().getConversationId();
                            removeMessage(conversationId);
                            setTypingState(true, conversationId, -1);
                        } else {
                            getView().refreshList();
                        }
                        // Runs after either branch, so progress is hidden even though the
                        // follow-up requests may still be running.
                        getView().hideProgress();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!isViewAttached())
                            return;
                        getView().hideProgress();
                        Bundle bundle = new Bundle();
                        bundle.putInt("PARAM_PARTICIPANT_ID", participantId);
                        handleError((RetrofitException) throwable, bundle, "Get_Check_Conversation_API");
                    }
                }));
    }

    /**
     * Sends the report without showing progress first; success goes to the view's onResponse and
     * failure hides progress and calls handleError.
     */
    @Override
    public void reportAbusiveChat(ReportAbusiveChat abusiveChat) {
        getCompositeDisposable().add(getDataManager().reportConversation(getUserToken(), abusiveChat)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onReportSubmitted(response),
                        throwable -> onReportSubmitError(throwable)));
    }

    /**
     * Progress is not hidden here; the view handles the response itself.
     */
    private void onReportSubmitted(BaseResponseModel response) throws Exception {
        if (!isViewAttached())
            return;
        getView().onResponse(response);
    }

    private void onReportSubmitError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        Bundle bundle = new Bundle();
        handleError((RetrofitException) throwable, bundle, "REPORT_CONVERSATION_API");
    }

    /**
     * Deletes the listed messages: messageId is sent as conversationId and the list as
     * messageIdList in the body.
     */
    @Override
    public void updateParticipants(int messageId, List<Integer> participants) {
        if (!getView().isAttached()) {
            getView().setRefreshing(false);
            getView().showErrorMessage("Internet Connection Error !!");
            return;
        }
        if (isViewAttached())
            getView().showProgress();
        // The error path stores the list in the bundle, but no retry case matches its API name, so
        // the deletion is not retried.
        getCompositeDisposable().add(getDataManager().updateChatMessage(getDataManager().getStoredSecret(), buildDeleteMessagesBody(messageId, participants))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onMessagesDeleted(messageId, response),
                        throwable -> onDeleteMessagesError(messageId, participants, throwable)));
    }

    /**
     * Marks the view's item 2 with Tristate YES, then fetches the conversation again with the same
     * id that was sent.
     */
    private void onMessagesDeleted(int messageId, BaseResponseModel response) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().updateItem(2, AppHelper.Tristate.YES.getValue());
        fetchConversation(messageId);
    }

    /**
     * Any API name without a case in retryFailedAction leaves the retry doing nothing.
     */
    private void onDeleteMessagesError(int conversationId, List<Integer> participants, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().hideLoading();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
        // The cast requires participants to be an ArrayList whenever this runs.
        bundle.putIntegerArrayList("PARAM_LIST", (ArrayList<Integer>) participants);
        handleError((RetrofitException) throwable, bundle, "Delete_Conversation_API");
    }

    @Override
    public String getDisplayText(String displayText) {
        return displayText.trim();
    }

    @Override
    public String getParticipantName(int messageId) {
        return getDataManager().getStringResource(messageId);
    }

    /**
     * Returns null when the message has no attachment URL, otherwise the URL's extension from
     * getMimeType.
     */
    @Override
    public String getMessageText(MessageV2 message) {
        String extension = null;
        String attachmentUrl = message.getMessageAttachmentUrl();
        if (attachmentUrl == null) {
            return extension;
        }
        // The returned extension keeps the dot, for example ".jpg". A URL with no dot gives "".
        extension = getMimeType(attachmentUrl);
        return extension;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void addMessages(ArrayList<DbMessage> messages) {
        this.messages = messages;
    }

    /**
     * Loads the conversation's participants and gives the non-null ones to the view; the request
     * is not made when the view is detached.
     */
    @Override
    public void removeMessage(int conversationId) {
         if (!isViewAttached())
             return;
        // The participant request is sent with the arguments null, 10 and 0.
        getCompositeDisposable().add(getDataManager().getConversationParticipants(getDataManager().getStoredSecret(), conversationId, null, 10, 0)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new io.reactivex.functions.Consumer<ParticipantsResponseModel>() {
                    @Override
                    public void accept(ParticipantsResponseModel model) {
                        if (!isViewAttached())
                            return;
                        getView().hideProgress();
                        // If the model or its nested list is null, only progress is hidden and the
                        // view's users stay as they were.
                        if (model != null && model.getParticipantsResponse() != null && model.getParticipantsResponse().getParticipantList() != null) {
                            List<ChatUser> participantList = model.getParticipantsResponse().getParticipantList();
                            getView().setUsers(filterNullUsers(participantList));
                        }
                    }


                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!isViewAttached())
                            return;
                        getView().hideProgress();
                        Bundle bundle = new Bundle();
                        bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
                        handleError((RetrofitException) throwable, bundle, "GET_CONVERSATION_PARTICIPANTS_API");

                    }
                }));
    }

    @Override
    public Conversation getConversation() {
        return conversation;
    }

    @Override
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public DbParticipant getParticipant() {
        return participant;
    }

    @Override
    public void addParticipant(DbParticipant conversation) {
        this.participant = conversation;
    }

    /**
     * Opens a message's file from the first source that has one: the local attachment path, then
     * the string the data manager returns for the message id, then the file AttachmentFileManager
     * gives for the attachment URL.
     */
    @Override
    public void showMessageDetails(MessageV2 message) {
        if (message.getMessageAttachmentLocalPath() != null && !TextUtils.isEmpty(message.getMessageAttachmentLocalPath())) {
            String filePath = message.getMessageAttachmentLocalPath();
            java.io.File report = new java.io.File(filePath);
            FileUtils.openFile(getView().getViewContext(), report);
            return;
        }

        // getParticipantName returns the data manager's string for the message id; a non-empty
        // value is treated as a file path.
        if (!TextUtils.isEmpty(getParticipantName(message.getMessageId()))) {
            String filePath = getParticipantName(message.getMessageId());
            java.io.File report = new java.io.File(filePath);
            FileUtils.openFile(getView().getViewContext(), report);
            return;
        }

        // Last step: if AttachmentFileManager returns null for the URL, nothing is opened and no
        // error is shown.
        String url = message.getMessageAttachmentUrl();
        final Attachment attachment = new Attachment();
        attachment.setUrl(url);
        java.io.File report = AttachmentFileManager.instance.getDoodlingFile(getView().getViewContext(), attachment);
        if (report != null) {
            FileUtils.openFile(getView().getViewContext(), report);
        }
    }

    @Override
    public void showToast(String message) {
        getView().showToast2(message);
    }

    public String getLocalAttachmentExtension(MessageV2 message) {
        return getMimeType(message.getMessageAttachmentLocalPath());
    }

    /**
     * Returns a new list without null entries, keeping order; the input list is not changed and an
     * empty input gives an empty list.
     */
    public final ArrayList<MessageV2> filterNullMessages(ArrayList<MessageV2> messages) {
        ArrayList<MessageV2> filteredMessages = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            MessageV2 chatMessage = messages.get(i);
            if (chatMessage != null)
                filteredMessages.add(chatMessage);
        }
        return filteredMessages;
    }

    /**
     * Same filtering as filterNullMessages for participants, used before the user list reaches the
     * view.
     */
    public final List<ChatUser> filterNullUsers(List<ChatUser> chatUsers) {
        ArrayList<ChatUser> filteredUsers = new ArrayList<>();
        for (int i = 0; i < chatUsers.size(); i++) {
            ChatUser user = chatUsers.get(i);
            if (user != null)
                filteredUsers.add(user);
        }
        return filteredUsers;
    }

    /**
     * Returns the loading flag, so setTypingState's guard reads it as a page load in progress.
     */
    @Override
    public boolean isConnected() {
        return loading;
    }

    @Override
    public boolean isAttachmentEnabled() {
        return hasMore;
    }

    /**
     * True only when a conversation is set and its type equals the GROUP chat type; false with no
     * conversation.
     */
    @Override
    public boolean isBlocked() {
        return conversation != null && conversation.getConversationType() == AppHelper.ChatType.GROUP.getValue();
    }

    @Override
    public int getMessageCount() {
        return getDataManager().getCachedCount();
    }

    @Override
    public String getUserToken() {
        return getDataManager().getStoredSecret();
    }

    /**
     * Repeats a failed request from the bundle its error handler stored. The api string chooses
     * the call; any name with no case here does nothing.
     */
    @Override
    public void retryFailedAction(Bundle bundle, String api) {
        switch (api) {
            case "Get_Conversation_Message_API":
                setTypingState(bundle.getBoolean("PARAM_TO_CLEAR", true), bundle.getInt("PARAM_CONVERSATION_ID", -1), bundle.getInt("PARAM_LAST_MSG", -1));
                break;
            case "Get_Conversation_API":
                fetchConversation(bundle.getInt("PARAM_CONVERSATION_ID", -1));
                break;
            case "Get_Check_Conversation_API":
                // getInt without a default gives 0 when the key is missing.
                checkConversation(bundle.getInt("PARAM_PARTICIPANT_ID"));
                break;
            case "Start_Conversation_API":
                // The start-conversation error bundle stores PARAM_MESSAGE_URL and
                // PARAM_MESSAGEV2, so the retried message keeps its attachment and pending message.
                sendMessage(bundle.getString("PARAM_MESSAGE"), bundle.getString("PARAM_MESSAGE_URL"), bundle.getParcelable("PARAM_MESSAGEV2"), bundle.getInt("PARAM_CONVERSATION_SOURCE", -1), bundle.getInt("PARAM_CONVERSATION_SOURCE_ID", -1));
                break;
            case "Update_Conversation_API":
                updateMessageCounts(bundle.getInt("PARAM_CONVERSATION_ID", -1), bundle.getInt("PARAM_ACTION", -1), bundle.getInt("PARAM_TYPE", -1));
                break;
            case "Update_Permission_API":
                updateItem(bundle.getInt("PARAM_CONVERSATION_ID", -1), bundle.getInt("PARAM_ACTION", -1));
                break;
        }
    }

    /**
     * Mirrors the first two lookups of showMessageDetails but only checks that the file exists. A
     * non-empty local path decides the result alone, even if that file is gone and a stored path
     * exists.
     */
    @Override
    public boolean canReport(MessageV2 message) {
        if (!TextUtils.isEmpty(message.getMessageAttachmentLocalPath())) {
            return (new File(message.getMessageAttachmentLocalPath())).exists();
        }

        if (TextUtils.isEmpty(getParticipantName(message.getMessageId()))) {
            return false;
        }

        return (new File(getParticipantName(message.getMessageId()))).exists();
    }

    /**
     * True only for a non-empty attachment URL; a message with only a local path counts as not
     * sent.
     */
    @Override
    public boolean isMessageSent(MessageV2 message) {
        String url = message.getMessageAttachmentUrl();
        return url != null && !TextUtils.isEmpty(url);
    }

    @Override
    public void showMessageStatus(int id, String path) {
        getDataManager().setPathValue(id, path);
    }

    /**
     * Used for both URLs and local paths; a dot earlier in the path counts too, so "dir.v2/file"
     * gives ".v2/file".
     */
    @Override
    public String getMimeType(String mimeType) {
        // The value returned includes the last dot, so "file.png" gives ".png"; no dot gives "".
        int dot = mimeType.lastIndexOf(".");
        return dot < 0 ? "" : mimeType.substring(dot);
    }

    @Override
    public int getMessageLimit() {
       return getDataManager().getStoredTotal();
    }

    @Override
    public String getFormattedName(String name) {
        return DateUtils2.formatDate(name,
                getView().getViewContext().getString(R.string.date_format_Z_gmt),
                getView().getViewContext().getString(R.string.chat_date_format));
    }

    /**
     * Null or empty text gives an empty string; anything else is reformatted from the GMT date
     * pattern resource to the pattern "dd  MMM  yyyy".
     */
    @Override
    public String getEncodedText(String messageText) {
        if (TextUtils.isEmpty(messageText)) {
            return "";
        }
        String extension = DateUtils2.formatDate(messageText,
                getView().getViewContext().getString(R.string.date_format_Z_gmt),
                "dd  MMM  yyyy");
        return extension;
    }

    /**
     * indexOf plus 7 is the position just after "upload/". When the segment is missing, indexOf
     * gives -1, so the position passed is 6.
     */
    @Override
    public String getLocalPath(String bigUrl) {
        // inserts a blur transformation right after the "upload/" segment
        bigUrl = DateUtils2.insertString(bigUrl, "w_300,h_300,e_blur:500/", bigUrl.indexOf("upload/") + 7);
        return bigUrl;
    }

    /**
     * Builds the start-conversation body: conversation type 1, a one-element participant list and
     * a messageDetails object. Example: participant 42, URL "files/a.pdf", source -1 gives
     * participantList [42] and messageDetails with attachmentUrl "files/a.pdf", attachmentType
     * ".pdf", type 2 and the message text.
     */
    public final JsonObject buildStartConversationBody(int participantId, String message, String url, int source, int sourceId) {
        JsonObject variables = new JsonObject();
        variables.addProperty("conversationType", 1);

        JsonArray ids = new JsonArray();
        ids.add(participantId);

        variables.add("participantList", ids);

        // Both source keys depend on source alone; sourceId is added whenever source is not -1,
        // even if sourceId itself is -1.
        if (source != -1)
            variables.addProperty("conversationSource", source);

        if (source != -1)
            variables.addProperty("conversationSourceId", sourceId);

        JsonObject message1 = new JsonObject();

        // A null or empty URL makes a plain text message of type 1 with no attachment keys.
        if (!TextUtils.isEmpty(url)) {
            message1.addProperty("attachmentUrl", url);
            message1.addProperty("attachmentType", getMimeType(url));
            message1.addProperty("type", 2);
        } else {
            message1.addProperty("type", 1);
        }

        message1.addProperty("message", message);
        variables.add("messageDetails", message1);
        return variables;
    }

    /**
     * Puts newStatus under a key chosen by type: 1 deleteConversation, 2 messageId, 3
     * clearConversation, 4 isMute, 5 replyStatus.
     */
    public final JsonObject buildUpdateConversationBody(int conversationId, int newStatus, int type) {
        JsonObject variables = new JsonObject();
        variables.addProperty("conversationId", conversationId);

        // Example: type 4 with newStatus 1 for conversation 7 gives conversationId 7 and isMute 1.
        // A type outside 1 to 5 leaves only conversationId in the body.
        switch (type) {
            case 1:
                variables.addProperty("deleteConversation", newStatus);
                break;
            case 2:
                variables.addProperty("messageId", newStatus);
                break;
            case 3:
                variables.addProperty("clearConversation", newStatus);
                break;
            case 4:
                variables.addProperty("isMute", newStatus);
                break;
            case 5:
                variables.addProperty("replyStatus", newStatus);
                break;
        }
        return variables;
    }


    /**
     * Copies each id into messageIdList in the given order; an empty list sends an empty array
     * with the conversation id.
     */
    public final JsonObject buildDeleteMessagesBody(int conversationId, List<Integer> ids) {
        JsonObject variables = new JsonObject();
        variables.addProperty("conversationId", conversationId);
        JsonArray list = new JsonArray();
        for (Integer id : ids)
            list.add(id);
        variables.add("messageIdList", list);
        return variables;
    }

    /**
     * Body for the leave-conversation request, carrying only the conversation id.
     */
    public final JsonObject buildMessagesBody(int conversationId) {
        JsonObject variables = new JsonObject();
        variables.addProperty("conversationId", conversationId);
        return variables;
    }

}
