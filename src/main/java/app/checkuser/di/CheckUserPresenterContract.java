/*
 * Presenter contract for the check-user screen: input validation, login-state check, guest org
 * login and OTP verification. It redeclares getDataManager so holders of this interface can reach
 * the DataManager.
 */
package app.checkuser.di;

import app.data.DataManager;

import app.ui.base.MvpPresenter;
import app.ui.base.MvpView;

public interface CheckUserPresenterContract<V extends MvpView> extends MvpPresenter<V>{
    void unregisterPushTopic(String tag);

    boolean isValidPhone(String phone);

    boolean isValidEmail(String email);

    boolean isLoggedIn();

    void fetchOrgDetails(int orgId);

    void verifyOtp(String identifier, String otp, int isEmailSelected, long sessionId, int orgId);

    @Override
    DataManager getDataManager();

}
