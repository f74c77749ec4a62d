/*
 * Presenter contract that adds loadContacts to the base MvpPresenter operations.
 */
package app.chat.contacts.di;

import app.ui.base.MvpPresenter;
import app.ui.base.MvpView;

public interface ChatContactsPresenterContract<V extends MvpView> extends MvpPresenter<V> {
    void loadContacts();
}
