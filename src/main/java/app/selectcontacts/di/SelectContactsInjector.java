/*
 * Sets SelectContactsFragment's presenter field to a presenter typed only by the base MvpPresenter
 * and MvpView interfaces.
 */
package app.selectcontacts.di;

import app.ui.common.selectcontacts.SelectContactsFragment;

import dagger.MembersInjector;

import app.ui.base.MvpPresenter;
import app.ui.base.MvpView;

public final class SelectContactsInjector {
    public static void injectPresenter(SelectContactsFragment instance, MvpPresenter<MvpView> presenter) {
        instance.presenter = presenter;
    }
}
