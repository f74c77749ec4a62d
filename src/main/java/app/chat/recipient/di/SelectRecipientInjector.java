/*
 * Assigns the RecipientPresenter, bound to RecipientView, directly into SelectRecipientActivity's
 * presenter field.
 */
package app.chat.recipient.di;

import app.ui.common.chatV2.selectrecipient.SelectRecipientActivity;

import dagger.MembersInjector;

public final class SelectRecipientInjector {
    public static void injectPresenter(SelectRecipientActivity instance, RecipientPresenter<RecipientView> presenter) {
        instance.presenter = presenter;
    }
}
