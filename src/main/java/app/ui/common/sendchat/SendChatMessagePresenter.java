/*
 * Presenter for SendChatMessageService: its constructor passes the DataManager, scheduler provider
 * and disposables to RefreshTokenPresenter, and injectService stores the service it works with.
 */
package app.ui.common.sendchat;

import app.ui.common.chat.SendChatMessageService;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import app.ui.base.RefreshTokenPresenter;

import javax.inject.Inject;

public
class SendChatMessagePresenter extends RefreshTokenPresenter implements SendChatMessageComponent {


    /**
     * Stays null until injectService runs; a later call replaces it.
     */
    public SendChatMessageService service;

    @Inject
    public SendChatMessagePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
    @Override
    public void injectService(SendChatMessageService service) {
        this.service = service;
    }
}
