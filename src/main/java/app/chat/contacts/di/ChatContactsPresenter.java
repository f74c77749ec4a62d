/*
 * Loads the chat contact list for the view. loadContacts shows progress and requests conversation
 * contacts from DataManager using the stored secret. The request runs on the io scheduler, results
 * are delivered on the ui scheduler, and the subscription is added to the shared
 * CompositeDisposable. Both result handlers return early if the view has detached, and otherwise
 * hide progress. Errors go to handleApiError under the tag Chat_Contacts_API, and retryCall
 * re-runs loadContacts only for that tag.
 */
package app.chat.contacts.di;

import android.os.Bundle;

import app.data.model.chat.ChatContactApiModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class ChatContactsPresenter<V extends ChatContactsView> extends BasePresenter<V> implements ChatContactsPresenterContract<V> {

    @Inject
    public ChatContactsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                                 CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    private void handleContactsResponse(ChatContactApiModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        getMvpView().showContacts(response.getContacts());
    }

    private void handleContactsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        handleApiError((RetrofitException) throwable, null, "Chat_Contacts_API");
    }

    @Override
    public void loadContacts() {
        // showProgress is called without an attached-view check, so a view must be attached before
        // loadContacts runs.
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().getConversationContacts(getDataManager().getStoredSecret())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> handleContactsResponse(response), throwable -> handleContactsError(throwable)));
    }

    @Override
    public void retryCall(Bundle bundle, String tag) {
        if (tag.equals("Chat_Contacts_API")) {
            loadContacts();
        }
    }
}
