package app.chat.group.di;

import app.ui.common.chatV2.createGroup.CreateGroupActivity;

import dagger.MembersInjector;

/**
 * Writes the presenter into the create-group activity field, which is typed by GroupInfoMvpPresenter here.
 */
public final class CreateGroupInjector {
    public static void injectPresenter(CreateGroupActivity instance, GroupInfoMvpPresenter<ParticipantsMvpView> presenter) {
        instance.presenter = presenter;
    }
}
