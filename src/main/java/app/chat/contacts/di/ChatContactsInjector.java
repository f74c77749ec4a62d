/*
 * Writes the supplied ChatContactsPresenterContract presenter into ChatContactsActivity's
 * presenter field by plain assignment.
 */
package app.chat.contacts.di;

import app.ui.common.chat.contacts.ChatContactsActivity;

import dagger.MembersInjector;

public final class ChatContactsInjector {
    public static void injectPresenter(ChatContactsActivity instance, ChatContactsPresenterContract<ChatContactsView> presenter) {
        instance.presenter = presenter;
    }
}
