/*
 * Callbacks the home presenter uses to push results to the screen: loaded profile and toolbar
 * data, bottom tabs, surveys, update prompts, sharing items and request codes.
 */
package app.ui.tutor.home.mvp;

import app.data.model.base.ForceUpdateModel;
import app.data.model.base.ToolbarItem;
import app.data.model.homefeed.Fixed.FixedModel;
import app.data.model.login_signup_otp.UserLoginDetails;
import app.data.model.tabs.BottomTabs;
import app.ui.common.appSharability.data.AppSharingData;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface HomeMvpView extends MvpView {
    void onUserDetailsLoaded(UserLoginDetails userLoginDetails);

    void showSurvey(String surveyHash);

    void setToolbarItems(ArrayList<ToolbarItem> items);

    void showProfileLoaded();

    void showCategorySelection();

    void showForceUpdate(ForceUpdateModel.ForceUpdate forceUpdate);

    /**
     * Used for both success and failure of batch lookups, with the response or error code and the
     * batch code that was requested, so the view decides what each code means.
     */
    void showApiError(int code, String code1);

    void setBottomTabs(ArrayList<BottomTabs> tabs, FixedModel subscription);

      void showAppSharing(AppSharingData data);
}
