/*
 * Assigns a ChatWindowActivity its presenter: injectMembers takes a value from the provider on
 * each call and hands it to the static injectActivity, which writes the activity's presenter field
 * directly.
 */
package app.chat.conversation.presenter;

import app.ui.common.chat.chatwindow.ChatWindowActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatWindowActivityInjector implements MembersInjector<ChatWindowActivity> {

    private final Provider<ChatWindowMvpPresenter<ReportChatView>> presenterProvider;

    public ChatWindowActivityInjector(Provider<ChatWindowMvpPresenter<ReportChatView>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ChatWindowActivity activity) {
        // Whether each call yields a new presenter depends on the provider supplied.
        injectActivity(activity, presenterProvider.get());
    }

    public static void injectActivity(ChatWindowActivity activity, ChatWindowMvpPresenter<ReportChatView> presenter) {

        activity.presenter = presenter;
    }
}
