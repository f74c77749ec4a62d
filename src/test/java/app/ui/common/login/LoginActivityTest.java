/*
 * Tests the start screen's two exits against the stub server. Guest login must create exactly one
 * guest user (type 0) in organisation 1, finish the screen and start the student home. That same
 * intent is then used to open the home, which must show only the Home and Store tabs. The mobile
 * number row instead starts the login activity.
 */
package app.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.common.splash.KSplashActivity;
import app.ui.student.home.StudentHomeActivity;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void guestLoginSignsInAGuestOfTheOrganisationAndOpensHome() {
        LoginActivity screen = Screens.open(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The pager is expected to hold three intro pages.
        assertEquals(3, screen.binding.viewPager2.getAdapter().getItemCount());

        screen.binding.tvGuestLogin.performClick();
        waitFor(screen::isFinishing);

        // Counts users by type and organisation, so a second guest created by one tap would fail
        // the check of exactly one.
        int guests = 0;
        for (JsonElement e : server.records().list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("type").getAsInt() == 0 && u.get("orgId").getAsInt() == 1) guests++;
        }
        assertEquals(1, guests);
        // The started activity is matched by class name through the KSplashActivity constant, and
        // its intent is reused to open the home.
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(KSplashActivity.STUDENT_HOME_ACTIVITY, home.getComponent().getClassName());

        StudentHomeActivity guestHome = Screens.open(StudentHomeActivity.class, home);
        // The guest home's two tabs are awaited before the menu titles are read.
        waitFor(() -> guestHome.tabs.size() == 2);
        assertEquals("Home", guestHome.bottomTabs.getMenu().getItem(0).getTitle().toString());
        assertEquals("Store", guestHome.bottomTabs.getMenu().getItem(1).getTitle().toString());
    }

    @Test
    public void theNumberRowOpensTheLoginSheet() {
        LoginActivity screen = Screens.open(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        screen.binding.llEnterNo.performClick();
        assertEquals(KSplashActivity.LOGIN_ACTIVITY, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
