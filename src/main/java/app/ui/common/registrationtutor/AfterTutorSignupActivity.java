/*
 * Welcome screen after a tutor signs up. onCreate injects and attaches the presenter, then reads
 * the user and the organisation from it to fill two texts. A missing user or name gives an empty
 * name in the welcome string, and a missing organisation or name shows the app name instead. The
 * button opens the tutor home in a fresh task and closes this screen, and onDestroy detaches the
 * presenter.
 */
package app.ui.common.registrationtutor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.data.model.base.UserBaseModel;
import app.data.model.login_signup_otp.OrganizationDetails;
import app.registration.tutor.AfterTutorSignupPresenter;
import app.registration.tutor.AfterTutorSignupView;
import app.ui.base.BaseActivity;
import app.ui.common.splash.KSplashActivity;
import co.thanos.ykzsw.R;

/**
 * Shown once a tutor has signed up: welcomes the tutor to the institute and leads to the tutor's
 * home.
 */
public class AfterTutorSignupActivity extends BaseActivity implements AfterTutorSignupView {

    public AfterTutorSignupPresenter<AfterTutorSignupView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_tutor_signup);
        // Runs before onAttach and the two presenter reads below, since those are the presenter's
        // first uses.
        createActivityComponent().injectAfterTutorSignupActivity(this);
        presenter.onAttach(this);
        UserBaseModel user = presenter.getUser();
        OrganizationDetails org = presenter.getOrganizationDetails();
        ((TextView) findViewById(R.id.tv_welcome)).setText(getString(R.string.after_tutor_signup_welcome,
                user != null && user.getName() != null ? user.getName() : ""));
        ((TextView) findViewById(R.id.tv_org_name)).setText(org != null && org.getOrgName() != null
                ? org.getOrgName() : getString(R.string.app_name));
        findViewById(R.id.btn_go_home).setOnClickListener(v -> openHome());
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private void openHome() {
        Intent home = new Intent().setClassName(this, KSplashActivity.TUTOR_HOME_ACTIVITY);
        // NEW_TASK with CLEAR_TASK drops every activity of the old task, so Back from the tutor
        // home cannot return here or to the sign-up steps.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        finish();
    }
}
