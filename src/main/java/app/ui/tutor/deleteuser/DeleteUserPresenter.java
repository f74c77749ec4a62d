/*
 * Presenter contract for the delete-user screen: paged loading of users filtered by type and
 * search text, deleting a chosen set of users, and queries on the paging state.
 */
package app.ui.tutor.deleteuser;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface DeleteUserPresenter<V extends DeleteUserView> extends MvpPresenter<V> {

    void loadUsers(String type);

    void deleteUsers(ArrayList<Integer> userIds);

    void setSearchText(String searchText);

    void resetOffset();

    boolean getLoading();

    boolean getCanLoadMore();

}
