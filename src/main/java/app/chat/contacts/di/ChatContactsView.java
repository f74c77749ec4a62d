/*
 * View contract that receives the loaded contact list through showContacts, in addition to
 * MvpView's base methods.
 */
package app.chat.contacts.di;

import app.data.model.chat.ChatContact;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface ChatContactsView extends MvpView {
    void showContacts(ArrayList<ChatContact> contacts);
}
