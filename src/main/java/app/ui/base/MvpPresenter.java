/*
 * Contract for presenters bound to a view of type V. It covers attach and detach methods, role
 * checks on the current user, and access to the DataManager, the user and organization details.
 */
package app.ui.base;

import app.data.DataManager;
import app.data.model.base.UserBaseModel;
import app.data.model.login_signup_otp.OrganizationDetails;

public interface MvpPresenter<V> extends BaseView {
    DataManager getDataManager();

    void onAttach2(V mvpView);

    void onDetach2();

    void onAttach(V mvpView);

    void attachView(V mvpView);

    void onDetach();

    boolean isTutor();

    boolean isStudent();

    boolean isParent();

    boolean isGuest();

    boolean isWard();

    boolean isProTutor();

    boolean isTutorPremium();

    /**
     * Defaults to the batch-owner check; implementations may override it.
     */
    default boolean canAddToBatch() {
        return isBatchOwner();
    }

    boolean isHelpVideosEnabled();

    boolean isHelpVideoEnabled();

    UserBaseModel getUser();

    OrganizationDetails getOrganizationDetails();
}
