package stubs.run;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.data.DataManager;
import stubs.server.ApiServer;

/**
 * The README's start and screen commands: starts the stand-in server, opens the Activity named by
 * -Dscreen (the launcher when none is named) as Android would, and prints each screen it leads to.
 * With -Duser=ID the app starts signed in as that seed user.
 */
@RunWith(RobolectricTestRunner.class)
public class RunScreen {

    @Test
    public void run() throws Exception {
        Screens.deviceStorage();
        ApiServer server = ApiServer.start(Integer.getInteger("api.port", ApiServer.DEFAULT_PORT));
        try {
            Integer user = Integer.getInteger("user");
            if (user != null) {
                DataManager dataManager = ((CoachingApplication) RuntimeEnvironment.getApplication())
                        .getApplicationComponent().getDataManager();
                dataManager.setLastMode(server.records().signIn(user));
                dataManager.setSortMode(AppHelper.LoginMode.MODE_LOGGED_IN);
                dataManager.setLastReadId(server.records().find("users", "id", user).get("type").getAsInt());
            }
            String name = System.getProperty("screen", "app.ui.common.splash.KSplashActivity");
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            Activity screen = Screens.open(type, intent);
            for (int hop = 0; screen != null && hop < Integer.getInteger("hops", 3); hop++) {
                System.out.println("=== " + screen.getClass().getName());
                System.out.print(Screens.text(screen));
                screen = Screens.follow(screen, 3000);
            }
        } finally {
            server.shutdown();
        }
    }
}
