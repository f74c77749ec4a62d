/*
 * Robolectric tests for OTP verification. The server rule starts an OTP session and hands back its
 * code, and the test types the code and taps verify. The screen then opens student home for a
 * known student or sign-up for an unknown number. A number shorter than ten digits gets an error
 * text and starts nothing.
 */
package app.ui.common.checkUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.common.splash.KSplashActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CheckUserActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Opens the screen with the number and session id as extras, types the OTP and taps verify;
     * each caller does its own waiting.
     */
    private CheckUserActivity verify(String mobile, String otp, long session) {
        CheckUserActivity screen = Screens.open(CheckUserActivity.class, new Intent(RuntimeEnvironment.getApplication(), CheckUserActivity.class)
                .putExtra(CheckUserActivity.PARAM_IDENTIFIER, mobile).putExtra(CheckUserActivity.PARAM_SESSION_ID, session));
        ((EditText) screen.findViewById(R.id.et_enter_otp)).setText(otp);
        screen.findViewById(R.id.ll_verify_otp).performClick();
        return screen;
    }

    @Test
    public void theServersOtpSignsTheStudentInAndOpensStudentHome() {
        // startOtp returns the session id and otpOf reads that session's code, so the test never
        // hard-codes an OTP.
        long session = server.records().startOtp("9000000021", 1);
        CheckUserActivity screen = verify("9000000021", server.records().otpOf(session), session);
        waitFor(screen::isFinishing);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(KSplashActivity.STUDENT_HOME_ACTIVITY, home.getComponent().getClassName());
    }

    @Test
    public void anUnknownNumberGoesToSignUpAndAShortNumberIsRefused() {
        long session = server.records().startOtp("9123456789", 1);
        CheckUserActivity screen = verify("9123456789", server.records().otpOf(session), session);
        // Waits for a started intent rather than for finishing; sign-up must receive the same
        // number under PARAM_IDENTIFIER.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent signUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckUserActivity.SIGN_UP_ACTIVITY, signUp.getComponent().getClassName());
        assertEquals("9123456789", signUp.getStringExtra(CheckUserActivity.PARAM_IDENTIFIER));

        // The short number leaves no state to wait on, so a fixed settle is used. Afterwards the
        // error text must show and no activity may have been started.
        CheckUserActivity shortNumber = verify("91234", "1234", session);
        Screens.settle(200);
        assertEquals("Please enter a valid 10 digit mobile number", ((TextView) shortNumber.findViewById(R.id.tv_error_info)).getText().toString());
        assertNull(shadowOf(shortNumber).getNextStartedActivity());
    }
}
