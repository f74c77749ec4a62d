/*
 * Lists the callbacks a chat presenter can make on its view: loading and error states, user and
 * message lists, reporting a message, refreshing, toasts and the outcome of starting a
 * conversation, plus accessors for the chat id, user token, hosting activity and context.
 */
package app.chat.conversation.presenter;

import android.content.Context;

import app.data.model.base.BaseResponseModel;
import app.data.model.chatV2.ChatUser;
import app.data.model.chatV2.Conversation;
import app.data.model.chatV2.MessageV2;
import app.data.model.chatV2.ReportChatModel;
import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface ReportChatView extends MvpView {
    void showLoading2();

    void hideLoading();

    void showError();

    void setUsers(List<ChatUser> users);

    void updateItem(int position, int status);

    void showReportDialog(MessageV2 message);

    void removeMessage(MessageV2 mMessage);

    void showToast2(String text);

    void reportChat(ReportChatModel reportChat);

    void addMessages(boolean userName, ArrayList<MessageV2> display);

    void setRefreshing(boolean status);

    void refreshList();

    String getChatId();

    String getUserToken();

    void setConversation(Conversation conversation);

    void showEmpty();

    void onResponse(BaseResponseModel baseResponseModel);

    BaseActivity getActivity();

    Context getViewContext();

    /**
     * Three outcomes of starting a conversation: offline start, created, or failed.
     */
    void onStartConversationOffline();

    void onConversationCreated();

    void onConversationCreateFailed();
}
