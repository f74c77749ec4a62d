/*
 * Checks the screen shown after a tutor signs up: with tutor 11 signed in, it greets them by the
 * name set on the session, and its home button starts the activity named by
 * KSplashActivity.TUTOR_HOME_ACTIVITY.
 */
package app.ui.common.registrationtutor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.enums.AppHelper;
import app.ui.common.splash.KSplashActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AfterTutorSignupActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aNewTutorIsWelcomedByNameAndGoesToTheTutorHome() {
        // The string passed to setOrgCode is exactly the name the welcome text is expected to
        // show.
        server.signIn(11, AppHelper.UserRole.TUTOR).setOrgCode("Ravi Tutor");
        AfterTutorSignupActivity screen = Screens.open(AfterTutorSignupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AfterTutorSignupActivity.class));

        assertEquals("Welcome, Ravi Tutor", ((TextView) screen.findViewById(R.id.tv_welcome)).getText().toString());
        screen.findViewById(R.id.btn_go_home).performClick();
        // getNextStartedActivity returns the intent the button started without running that
        // screen, so only its class name is compared.
        assertEquals(KSplashActivity.TUTOR_HOME_ACTIVITY,
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
