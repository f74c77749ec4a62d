/*
 * Wires presenters into the chat screens during injectMembers: the room list, chat categories,
 * contacts, the chat window, broadcast and group creation, message composing, the chats list and
 * recipient selection. Each match builds a presenter from the component's data manager, scheduler
 * provider and activity module disposables; most pass it through a members injector, while the
 * room list and chats list fragments have their presenter field set directly. Targets share
 * nothing here beyond what those three providers return.
 */
package app.di.component;

import app.chat.broadcast.BroadcastPresenterFactory;
import app.chat.broadcast.CreateBroadcastInjector;
import app.chat.category.CategoryInjector;
import app.chat.contacts.di.ChatContactsInjector;
import app.chat.group.di.CreateGroupInjector;
import app.chat.group.di.CreateGroupPresenterFactory;
import app.chat.contacts.di.ChatContactsPresenterFactory;
import app.chat.conversation.presenter.ChatWindowActivityInjector;
import app.chat.conversation.presenter.ChatWindowPresenterFactory;
import app.chat.category.OptionsPresenterFactory;
import app.chat.recipient.di.RecipientPresenterFactory;
import app.chat.recipient.di.SelectRecipientInjector;
import app.room.list.RoomFragment;
import app.room.list.StudentProfilePresenterImpl;
import app.ui.common.chat.chatwindow.ChatWindowActivity;
import app.ui.common.chat.contacts.ChatContactsActivity;
import app.ui.common.chatV2.createBroadcast.CreateBroadcastActivity;
import app.ui.common.chatV2.createGroup.CreateGroupActivity;
import app.ui.common.chatV2.options.CategoryActivity;
import app.ui.common.chatV2.selectrecipient.SelectRecipientActivity;
import app.ui.tutor.composemessage.CreateMessageActivity;
import app.ui.tutor.home.chatslist.ChatsListFragment;
import app.ui.tutor.home.chatslist.ChatsListPresenter;
import app.ui.tutor.composemessage.presenter.CreateMessageActivityInjector;
import app.ui.tutor.composemessage.presenter.CreateMessagePresenterFactory;

/**
 * The chat screens' members: each host's presenter, built through the first commit's factories and
 * set through its members injectors.
 */
final class ChatInjections {

    private ChatInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        // Set by direct assignment, so the fragment's presenter field must be visible from this
        // package.
        if (target instanceof RoomFragment) {
            ((RoomFragment) target).presenter = new StudentProfilePresenterImpl<>(c.dataManager(), c.schedulerProvider(),
                    c.activityModule.compositeDisposable());
        }
        if (target instanceof CategoryActivity) {
            CategoryInjector.injectPresenter((CategoryActivity) target, OptionsPresenterFactory.newInstance(
                    c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
        if (target instanceof ChatContactsActivity) {
            ChatContactsInjector.injectPresenter((ChatContactsActivity) target, ChatContactsPresenterFactory.newInstance(
                    c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
        if (target instanceof ChatWindowActivity) {
            // The chat window's injector method is injectActivity rather than injectPresenter, but
            // it receives the presenter built here.
            ChatWindowActivityInjector.injectActivity((ChatWindowActivity) target, ChatWindowPresenterFactory.newInstance(
                    c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
        if (target instanceof CreateBroadcastActivity) {
            CreateBroadcastInjector.injectPresenter((CreateBroadcastActivity) target, BroadcastPresenterFactory.newInstance(
                    c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
        if (target instanceof CreateGroupActivity) {
            CreateGroupInjector.injectPresenter((CreateGroupActivity) target, CreateGroupPresenterFactory.newInstance(
                    c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
        if (target instanceof CreateMessageActivity) {
            // The compose screen's factory method is newPresenter rather than newInstance.
            CreateMessageActivityInjector.injectPresenter((CreateMessageActivity) target, CreateMessagePresenterFactory.newPresenter(
                    c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
        // Like the room list, the chats list fragment takes its presenter by direct field
        // assignment.
        if (target instanceof ChatsListFragment) {
            ((ChatsListFragment) target).presenter = new ChatsListPresenter<>(c.dataManager(), c.schedulerProvider(),
                    c.activityModule.compositeDisposable());
        }
        // Last check; the order of these blocks matters only for a target that matches more than
        // one type.
        if (target instanceof SelectRecipientActivity) {
            SelectRecipientInjector.injectPresenter((SelectRecipientActivity) target, RecipientPresenterFactory.newInstance(
                    c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
    }
}
