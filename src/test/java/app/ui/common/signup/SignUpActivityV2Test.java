/*
 * Tests the second sign-up screen against the test server. open starts from an OTP session for a
 * mobile with no user and fills the intent with the identifier, login type 0, the session id and
 * the OTP token the server holds for that session. One test enters a name and expects a new user
 * record and a move to student home. The other submits only a malformed email and expects both
 * error labels and no user record.
 */
package app.ui.common.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.common.splash.KSplashActivity;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityV2Test {

    /**
     * No user has this mobile in the server data, so a user record for it exists only after a
     * successful sign-up.
     */
    private static final String NEW_MOBILE = "9000040001";

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The session must come from startOtp before this call, because the token is looked up with
     * otpOf for that same session.
     */
    private SignUpActivityV2 open(long session) {
        return Screens.open(SignUpActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), SignUpActivityV2.class)
                .putExtra(SignUpActivityV2.PARAM_IDENTIFIER, NEW_MOBILE)
                .putExtra(SignUpActivityV2.PARAM_LOGIN_TYPE, 0)
                .putExtra(SignUpActivityV2.PARAM_SESSION_ID, session)
                .putExtra(SignUpActivityV2.PARAM_OTP_TOKEN, server.records().otpOf(session)));
    }

    @Test
    public void aNewStudentSignsUpAndGoesHome() {
        SignUpActivityV2 screen = open(server.records().startOtp(NEW_MOBILE, 1));
        screen.binding.etName.setText("Nisha New");
        screen.binding.btnNext.performClick();
        // The sign-up request completes asynchronously, so the record is polled for before its
        // name is read.
        waitFor(() -> server.records().find("users", "mobile", NEW_MOBILE) != null);
        JsonObject user = server.records().find("users", "mobile", NEW_MOBILE);
        assertEquals("Nisha New", user.get("name").getAsString());
        waitFor(screen::isFinishing);
        assertEquals(KSplashActivity.STUDENT_HOME_ACTIVITY, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingNameOrABadEmailIsRefusedWithoutARequest() {
        SignUpActivityV2 screen = open(server.records().startOtp(NEW_MOBILE, 1));
        screen.binding.etEmail.setText("nisha@");
        screen.binding.btnNext.performClick();
        // A fixed settle is used instead of waitFor because the check is that nothing is sent: no
        // user record should appear.
        Screens.settle(200);

        assertEquals(View.VISIBLE, screen.binding.tvErrorName.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.tvErrorEmail.getVisibility());
        assertNull(server.records().find("users", "mobile", NEW_MOBILE));
    }
}
