/*
 * Robolectric test for the notification landing screen with nobody signed in. Given a notification
 * extra that is not JSON, it starts the splash screen and records no trackedEvents on the server
 * rule.
 */
package app.ui.common.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;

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
public class NotificationLandingActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private NotificationLandingActivity open(String notification) {
        return Screens.open(NotificationLandingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NotificationLandingActivity.class).putExtra(NotificationLandingActivity.PARAM_NOTIFICATION, notification));
    }

    @Test
    public void withNoOneSignedInAnUnreadableNotificationIsNotTrackedAndTheStartOpens() {
        NotificationLandingActivity screen = open("not json");
        // The started intent is read right after opening, before any waiting.
        assertEquals(KSplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A fixed wait gives any background tracking call time to run, so an empty list shows none
        // was recorded.
        Screens.settle(300);
        assertEquals(0, server.records().list("trackedEvents").size());
    }
}
