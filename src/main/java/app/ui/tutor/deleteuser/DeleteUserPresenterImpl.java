/*
 * Loads users in pages of 20, filtered by type and search text, and deletes a chosen set of users.
 * Both operations call DataManager on the io scheduler, deliver results on the ui scheduler, and
 * add their subscription to the CompositeDisposable held by BasePresenter. Paging state lives in
 * offset, canLoadMore and loading: a full page of 20 moves offset on by 20, and a shorter page
 * stops paging. loadUsers never resets offset, so callers must call resetOffset before starting
 * over with a new type or search text. A failed request passes a tag and a Bundle to onError, and
 * onRetry uses that tag to repeat the same call.
 */
package app.ui.tutor.deleteuser;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.user.DeleteUserApiModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class DeleteUserPresenterImpl<V extends DeleteUserView> extends BasePresenter<V> implements DeleteUserPresenter<V> {

    /**
     * Position of the next page's first user; it grows by 20 after each full page, and only
     * resetOffset sets it back to 0.
     */
    public int offset = 0;
    /**
     * Turns false once a page arrives with fewer than 20 users; callers read it through
     * getCanLoadMore.
     */
    public boolean canLoadMore = true;
    /**
     * Set true when loadUsers starts and cleared by the result or error handler; exposed through
     * getLoading.
     */
    public boolean loading = false;
    /**
     * Sent to getUsers unchanged, so it stays null until setSearchText is called.
     */
    public String searchText;
    /**
     * The filter label from the most recent loadUsers call, kept so onRetry can repeat the load
     * with the same filter.
     */
    private String userType = "ALL USERS";

    @Inject
    public DeleteUserPresenterImpl(DataManager dataManager, SchedulerProvider SchedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, SchedulerProvider, compositeDisposable);
    }

    private void onDeleteSuccess(ArrayList<Integer> userIds, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showDeleteSuccess();
        // Passes true only when exactly one id was deleted: a list of [7] gives true, and [7, 9]
        // gives false.
        getMvpView().showDeleteResult(userIds.size() == 1);
    }

    private void onDeleteError(ArrayList<Integer> userIds, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        // The ids are saved under PARAM_USER_IDS so that onRetry can send the same delete again.
        bundle.putIntegerArrayList("PARAM_USER_IDS", userIds);
        // Only a RetrofitException reaches onError; any other throwable just hides the progress.
        if (throwable instanceof RetrofitException) {
            onError((RetrofitException) throwable, bundle, "API_DELETE_USERS");
        }
    }

    private void onUsersLoaded(DeleteUserApiModel deleteUserApiModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        // A page shorter than 20 is treated as the last one, and offset stays put. With offset 40,
        // a page of 20 moves offset to 60, while a page of 12 leaves it at 40 and stops paging. A
        // final page of exactly 20 still allows one more request, which then returns fewer.
        if (deleteUserApiModel.getDeleteUsersData().getUsers().size() < 20) {
            setCanLoadMore(false);
        } else {
            setCanLoadMore(true);
            offset += 20;
        }
        setLoading(false);
        getMvpView().showUsers(deleteUserApiModel.getDeleteUsersData());
    }

    private void onUsersError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        setLoading(false);
        // The bundle stays empty because a retried load needs only the stored userType.
        Bundle bundle = new Bundle();
        if (throwable instanceof RetrofitException) {
            onError((RetrofitException) throwable, bundle, "API_GET_USERS");
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public void loadUsers(String type) {
        getMvpView().showProgress();
        setLoading(true);
        // Stored before the request is sent, so a retry after a failure uses the same filter.
        userType = type;
        String userTypes;
        // Turns the filter label into the type ids the API takes: STUDENTS gives "1", PARENTS
        // gives "2", and ALL USERS or any other label gives "1,2". A null type throws
        // NullPointerException at this switch.
        switch (type) {
            case "STUDENTS":
                userTypes = "1";
                break;
            case "PARENTS":
                userTypes = "2";
                break;
            case "ALL USERS":
            default:
                userTypes = "1,2";
                break;
        }
        // Asks for 20 users starting at the current offset, with the stored secret, the mapped
        // type ids and the current search text.
        getCompositeDisposable().add(getDataManager().getUsers(getDataManager().getStoredSecret(), 20, offset, userTypes, searchText, null)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(deleteUserApiModel -> onUsersLoaded(deleteUserApiModel), throwable -> onUsersError(throwable)));
    }

    @Override
    public boolean getLoading() {
        return loading;
    }

    @Override
    public boolean getCanLoadMore() {
        return canLoadMore;
    }


    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void resetOffset() {
        this.offset = 0;
    }

    @Override
    public void onRetry(Bundle bundle, String from) {
        // Retrying a user load reuses the filter type passed to the last loadUsers call.
        if (from.equals("API_GET_USERS")) {
            loadUsers(userType);
        } else if (from.equals("API_DELETE_USERS")) {
            deleteUsers(bundle.getIntegerArrayList("PARAM_USER_IDS"));
        }
    }

    @Override
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Joins the ids with commas and leaves no trailing comma: [3, 8, 15] gives "3,8,15", and [5]
     * gives "5". An empty list gives an empty string, and a null element is written as "null".
     */
    public final String joinUserIds(ArrayList<Integer> userIds) {
        StringBuilder userIdsString = new StringBuilder();
        for (int i = 0; i < userIds.size(); i++) {
            if (i == (userIds.size() - 1)) {
                userIdsString.append(userIds.get(i));
            } else {
                userIdsString.append(userIds.get(i));
                userIdsString.append(",");
            }
        }

        return userIdsString.toString();
    }

    @Override
    public void deleteUsers(ArrayList<Integer> userIds) {
        getMvpView().showProgress();
        // Both handlers capture the original list rather than the joined string, so the success
        // result and the retry bundle work from the same ids.
        getCompositeDisposable().add(getDataManager().deleteUsers(getDataManager().getStoredSecret(), joinUserIds(userIds))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onDeleteSuccess(userIds, baseResponseModel), throwable -> onDeleteError(userIds, throwable)));
    }
}
