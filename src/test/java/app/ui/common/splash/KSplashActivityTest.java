/*
 * Checks which screen the splash activity opens next. nextScreen polls the shadow activity until
 * an intent has been started. A fresh start goes to login and stores org settings that
 * getStoredAddress then returns. A preset logged-in student state goes to student home. When the
 * server has no matching org, login still opens and nothing is stored.
 */
package app.ui.common.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.data.DataManager;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class KSplashActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Reaches the DataManager through the application component, so tests can preset values before
     * launch and inspect them afterwards.
     */
    private DataManager dataManager() {
        return ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager();
    }

    /**
     * Polls up to 100 times with a settle of 50 between checks and returns the first started
     * intent. If no intent starts, it returns null and the caller's getComponent throws a
     * NullPointerException.
     */
    private Intent nextScreen(KSplashActivity splash) {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Screens.settle(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void newUserLoadsOrgSettingsAndGoesToLogin() {
        KSplashActivity splash = Screens.open(KSplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KSplashActivity.class));

        Intent next = nextScreen(splash);

        assertEquals(KSplashActivity.LOGIN_ACTIVITY, next.getComponent().getClassName());
        // The stored string must carry the flag isParentLoginAvailable set to 1, taken from the
        // server's org data.
        assertTrue(dataManager().getStoredAddress().contains("\"isParentLoginAvailable\":1"));
    }

    @Test
    public void signedInStudentGoesToStudentHome() {
        // These two values are preset before launch; with them the splash sends the user straight
        // to student home.
        dataManager().setSortMode(AppHelper.LoginMode.MODE_LOGGED_IN);
        dataManager().setLastReadId(AppHelper.UserRole.STUDENT.getValue());

        KSplashActivity splash = Screens.open(KSplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KSplashActivity.class));

        assertEquals(KSplashActivity.STUDENT_HOME_ACTIVITY, nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void unknownOrganisationStillOpensLogin() {
        // Renumbers org 1 to 99 and then changes its orgCode, so no org record matches the app's
        // lookup; the second find has to use the new id 99.
        server.records().find("orgs", "id", 1).addProperty("id", 99);
        server.records().find("orgs", "id", 99).addProperty("orgCode", "other");

        KSplashActivity splash = Screens.open(KSplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KSplashActivity.class));

        assertEquals(KSplashActivity.LOGIN_ACTIVITY, nextScreen(splash).getComponent().getClassName());
        assertTrue(dataManager().getStoredAddress().isEmpty());
    }
}
