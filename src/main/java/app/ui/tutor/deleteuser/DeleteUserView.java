/*
 * Callbacks the delete-user presenter drives: it shows a loaded page of users and reports the
 * outcome of a delete.
 */
package app.ui.tutor.deleteuser;

import app.data.model.user.DeleteUserApiModel;

import app.ui.base.MvpView;

public interface DeleteUserView extends MvpView {

    void showUsers(DeleteUserApiModel.DeleteUsersData deleteUsersData);

    void showDeleteSuccess();

    void showDeleteResult(boolean isSingleUser);

}
