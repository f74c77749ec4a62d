/*
 * Assigns the presenter directly into CreateBroadcastActivity's presenter field, typed by the
 * BroadcastMvpPresenter contract bound to BroadcastMvpView.
 */
package app.chat.broadcast;

import app.ui.common.chatV2.createBroadcast.CreateBroadcastActivity;

import dagger.MembersInjector;

public final class CreateBroadcastInjector {
    public static void injectPresenter(CreateBroadcastActivity instance, BroadcastMvpPresenter<BroadcastMvpView> presenter) {
        instance.presenter = presenter;
    }
}
