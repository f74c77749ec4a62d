/*
 * Sets the presenter field of a SendChatMessageService: injectMembers takes a component from the
 * provider on each call and passes it to the static injectService, which assigns it.
 */
package app.ui.common.sendchat;

import app.ui.common.chat.SendChatMessageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendChatMessageServiceInjector implements MembersInjector<SendChatMessageService> {

    private final Provider<SendChatMessageComponent> componentProvider;

    public SendChatMessageServiceInjector(Provider<SendChatMessageComponent> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public void injectMembers(SendChatMessageService service) {
        injectService(service, componentProvider.get());
    }

    public static void injectService(SendChatMessageService service, SendChatMessageComponent component) {
        // Links one way only: the component's own injectService is not called here.
        service.presenter = component;
    }
}
