package app.ui.common.deeplink;

import android.content.Intent;
import android.os.Bundle;

import app.ui.base.BaseActivity;
import app.ui.base.MvpView;
import app.ui.common.splash.KSplashActivity;
import app.user.mvp.UserRoleMvpPresenter;

/**
 * Where a tapped notification lands: the click is reported with the notification's data
 * (PARAM_NOTIFICATION, its JSON) and the signed-in role's home opens, or the start when no one is
 * signed in.
 */
public class NotificationLandingActivity extends BaseActivity implements MvpView {

    public static final String PARAM_NOTIFICATION = "param_notification";

    public UserRoleMvpPresenter<MvpView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActivityComponent().injectNotificationLandingActivity(this);
        presenter.onAttach(this);
        String notification = getIntent().getStringExtra(PARAM_NOTIFICATION);
        if (notification != null) {
            presenter.trackNotificationClick(notification);
        }
        String next = presenter.isStudent() ? KSplashActivity.STUDENT_HOME_ACTIVITY
                : presenter.isParent() ? KSplashActivity.PARENT_HOME_ACTIVITY
                : presenter.isTutor() ? KSplashActivity.TUTOR_HOME_ACTIVITY : KSplashActivity.class.getName();
        Intent intent = new Intent().setClassName(this, next);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
