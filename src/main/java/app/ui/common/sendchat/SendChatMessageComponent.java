/*
 * Presenter contract that receives a SendChatMessageService and returns its data as a DataManager.
 */
package app.ui.common.sendchat;

import app.ui.common.chat.SendChatMessageService;

import app.data.DataManager;

import app.ui.base.MvpPresenter;

public interface SendChatMessageComponent extends MvpPresenter {

    void injectService(SendChatMessageService service);

    @Override
    DataManager getDataManager();
}
