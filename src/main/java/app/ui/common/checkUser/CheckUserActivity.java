/*
 * Verifies a one-time code for the identifier passed in the intent and sends the user on based on
 * the presenter's answer. The verify button checks the identifier's format first, as e-mail or
 * phone by PARAM_IS_EMAIL, and only then calls verifyOtp with the typed code, the session id and
 * the organisation id from resources. The presenter replies through one of four callbacks: an
 * error message, login success, or one of two sign-up routes that share the signUp intent builder.
 */
package app.ui.common.checkUser;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.checkuser.di.CheckUserPresenterContract;
import app.checkuser.di.CheckUserView;
import app.data.model.base.UserBaseModel;
import app.data.model.signups.CountryResponse;
import app.ui.base.BaseActivity;
import app.ui.common.splash.KSplashActivity;
import co.thanos.ykzsw.R;

/**
 * Checks the OTP sent to a mobile number or e-mail (started with the OTP session) and routes the
 * user: a signed-up user to the home of their role, a known user who has not signed up to
 * registration, an unknown one to sign-up.
 */
public class CheckUserActivity extends BaseActivity implements CheckUserView {

    /**
     * These three keys are read from the starting intent and also reused by signUp for the extras
     * of the sign-up screen.
     */
    public static final String PARAM_IDENTIFIER = "param_mobile_number_or_email";
    public static final String PARAM_IS_EMAIL = "param_login_type";
    public static final String PARAM_SESSION_ID = "param_session_id";
    /**
     * The sign-up screen is started by class name, so this string must match that activity's full
     * class name.
     */
    static final String SIGN_UP_ACTIVITY = "app.ui.common.signup.SignUpActivityV2";

    public CheckUserPresenterContract<CheckUserView> presenter;

    String identifier;
    /**
     * 1 means the identifier is an e-mail; any other value, including the default 0, is handled as
     * a phone number.
     */
    int isEmail;
    /**
     * -1 when the extra is missing; passed on as is.
     */
    long sessionId;
    TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_user);
        createActivityComponent().injectCheckUserActivity(this);
        presenter.onAttach(this);
        identifier = getIntent().getStringExtra(PARAM_IDENTIFIER);
        isEmail = getIntent().getIntExtra(PARAM_IS_EMAIL, 0);
        sessionId = getIntent().getLongExtra(PARAM_SESSION_ID, -1);
        errorView = findViewById(R.id.tv_error_info);
        EditText otpInput = findViewById(R.id.et_enter_otp);
        findViewById(R.id.ll_verify_otp).setOnClickListener(v -> {
            // The format check runs on the identifier from the intent, not on the typed code.
            boolean valid = isEmail == 1 ? presenter.isValidEmail(identifier) : presenter.isValidPhone(identifier);
            if (!valid) {
                errorView.setText(isEmail == 1 ? R.string.invalid_error_info : R.string.invalid_mobile_info);
                return;
            }
            // Clears any earlier message before a new attempt.
            errorView.setText("");
            // The organisation id is kept as a string resource; Integer.parseInt throws if it is
            // not a plain integer.
            presenter.verifyOtp(identifier, otpInput.getText().toString().trim(), isEmail, sessionId,
                    Integer.parseInt(getString(R.string.org_id)));
        });
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        errorView.setText(errorMessage);
    }

    @Override
    public void onLoginSuccess() {
        // Role order matters: a user reported as both student and parent goes to the student home,
        // and anyone neither student nor parent gets the tutor home.
        Intent home = new Intent().setClassName(this, presenter.isStudent() ? KSplashActivity.STUDENT_HOME_ACTIVITY
                : presenter.isParent() ? KSplashActivity.PARENT_HOME_ACTIVITY : KSplashActivity.TUTOR_HOME_ACTIVITY);
        // NEW_TASK with CLEAR_TASK drops every earlier screen, so back from home does not return
        // here.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        finish();
    }

    @Override
    public void showSignupScreen(String identifier, String otp, ArrayList<CountryResponse> countries, long sessionId) {
        startActivity(signUp(identifier, otp, countries, sessionId));
    }

    @Override
    public void showRegistrationScreen(String identifier, UserBaseModel userDetails, String otp,
                                       ArrayList<CountryResponse> countries, long sessionId) {
        // Same intent as plain sign-up, plus the known user's details under "param_details".
        startActivity(signUp(identifier, otp, countries, sessionId).putExtra("param_details", userDetails));
    }

    /**
     * Besides the identifier, its type and the session id, the country list and the verified code
     * go along as extras.
     */
    private Intent signUp(String identifier, String otp, ArrayList<CountryResponse> countries, long sessionId) {
        return new Intent().setClassName(this, SIGN_UP_ACTIVITY)
                .putExtra(PARAM_IDENTIFIER, identifier)
                .putExtra(PARAM_IS_EMAIL, isEmail)
                .putParcelableArrayListExtra("param_country", countries)
                .putExtra(PARAM_SESSION_ID, sessionId)
                .putExtra("param_otp_token", otp);
    }
}
