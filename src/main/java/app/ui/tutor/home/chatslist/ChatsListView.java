package app.ui.tutor.home.chatslist;

import java.util.ArrayList;

import app.data.model.chatV2.Conversation;
import app.ui.base.MvpView;

/** The home's chats tab: the user's conversations, page by page. */
public interface ChatsListView extends MvpView {

    void showConversations(boolean clear, ArrayList<Conversation> conversations);
}
