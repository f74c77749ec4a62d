/*
 * Declares what a chat window's presenter offers to a view V: loading a conversation by id or
 * checking one by participant id, sending, removing, reporting and updating messages, uploading
 * attachments, tracking participants and message counts, fetching chat logs through a
 * DownloadCallback, and formatting names and message text for display.
 */
package app.chat.conversation.presenter;

import app.data.model.chat.DbMessage;
import app.data.model.chat.DbParticipant;
import app.data.model.chatV2.Conversation;
import app.data.model.chatV2.MessageV2;
import app.data.model.chatV2.ReportAbusiveChat;

import app.ui.base.MvpPresenter;
import app.ui.base.MvpView;

import app.ui.common.util.download.DownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ChatWindowMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

    void fetchConversation(int conversationId);

    /**
     * Takes a participant id, unlike fetchConversation, which takes a conversation id.
     */
    void checkConversation(int participantId);

    Conversation getConversation();

    void setConversation(Conversation conversation);

    void removeMessage(int position);

    int getMessageLimit();

    String getFormattedName(String name);

    void showMessageDetails(MessageV2 message);

    boolean isMessageSent(MessageV2 message);

    /**
     * Same signature as ReportChatView.updateItem, so a row position and status can be passed
     * straight through to the view.
     */
    void updateItem(int position, int status);

    void uploadAttachment(File file, int type, String message);

    boolean isConnected();

    void showToast(String text);

    void showProgress();

    void addParticipant(DbParticipant user);

    void showMessageStatus(int status, String reason);

    /**
     * Carries a temporary id and a type as strings beside the message, with status and reason as
     * ints, unlike showMessageStatus, which takes its reason as a String.
     */
    void sendMessage(String tempId, String type, MessageV2 message, int status, int reason);

    boolean canReport(MessageV2 mMessage);

    void reportAbusiveChat(ReportAbusiveChat report);

    void setTypingState(boolean typing, int status, int id);

    String getMessageText(MessageV2 mMessage);

    String getDisplayText(String text);

    DbParticipant getParticipant();

    boolean isAttachmentEnabled();

    String getUserToken();

    String getParticipantName(int id);

    void updateParticipants(int start, List<Integer> responseString);

    void scrollToPosition(int position);

    void addMessages(ArrayList<DbMessage> conversation);

    void fetchChatLogs(String data, DownloadCallback callback);

    int getMessageCount();

    void updateMessageCounts(int count, int counter, int total);

    String getMimeType(String localPath);

    String getLocalPath(String message);

    String getEncodedText(String message);

    boolean isBlocked();
}
