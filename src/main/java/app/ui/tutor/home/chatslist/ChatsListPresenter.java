/*
 * Pages conversations for ChatsListView through the data manager, choosing the search call or the
 * filter-only call by whether the search text is empty. offset, hasMore and loading carry the
 * paging state between calls. generation tags each request so that only answers to the newest
 * refresh reach the view.
 */
package app.ui.tutor.home.chatslist;

import android.text.TextUtils;

import java.util.ArrayList;

import app.data.DataManager;
import app.data.model.chatV2.Conversation;
import app.data.model.chatV2.ConversationModelV2;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import app.utils.rx.SchedulerProvider;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads the signed-in user's conversations 20 at a time: by name search, or by conversation type
 * (the filter id; 0 for all).
 */
public class ChatsListPresenter<V extends ChatsListView> extends BasePresenter<V> {

    static final int PAGE_SIZE = 20;

    private int offset;
    private int generation;
    boolean hasMore = true;
    boolean loading;

    public ChatsListPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    public void fetchConversations(boolean refresh, String search, int filterId) {
        if (refresh) {
            offset = 0;
            hasMore = true;
            // A refresh runs even while an older request is loading; bumping generation makes that
            // older answer, or its error, be dropped when it arrives.
            generation++;
        } else if (loading || !hasMore) {
            return;
        }
        loading = true;
        int request = generation;
        // A filter id of 0 means no filter and is sent as null.
        Integer filter = filterId == 0 ? null : filterId;
        String token = getDataManager().getStoredSecret();
        Observable<ConversationModelV2> call = TextUtils.isEmpty(search)
                ? getDataManager().getConversationListByFilter(token, PAGE_SIZE, offset, filter)
                : getDataManager().getConversationList(token, PAGE_SIZE, offset, search, filter);
        getCompositeDisposable().add(call
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Example: a refresh runs as generation 3, then typing starts generation 4;
                    // the generation-3 answer arrives, 3 != 4, and it is ignored, so its rows
                    // never mix in.
                    if (request == generation) onConversations(refresh, response);
                }, throwable -> {
                    if (request == generation) loading = false;
                    if (request == generation && isViewAttached()) {
                        handleApiError(throwable instanceof RetrofitException ? (RetrofitException) throwable : null, null, "Conversation_List_API");
                    }
                }));
    }

    private void onConversations(boolean refresh, ConversationModelV2 response) {
        loading = false;
        ArrayList<Conversation> page = response.getConversationResponse() == null
                || response.getConversationResponse().getConversationList() == null
                ? new ArrayList<>() : response.getConversationResponse().getConversationList();
        // Pages of 20, 20 and 7 leave offset 47 and hasMore false; a total of exactly 40 needs a
        // third, empty page before hasMore turns false.
        offset += page.size();
        hasMore = page.size() == PAGE_SIZE;
        if (isViewAttached()) {
            getView().showConversations(refresh, page);
        }
    }
}
