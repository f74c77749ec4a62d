/*
 * The sign-in is stored before the first screen opens, because storeSignIn reads the user's
 * details through the DataManager and saves them by role. The server is shut down in the finally
 * block even when a screen fails.
 */
package stubs.run;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.CoachingApplication;
import app.data.DataManager;
import app.data.model.login_signup_otp.GuestLoginDetails;
import app.data.model.login_signup_otp.ParentLoginDetails;
import app.data.model.login_signup_otp.StudentLoginDetails;
import app.data.model.login_signup_otp.TutorLoginDetails;
import app.data.model.login_signup_otp.UserLoginDetails;
import app.ui.base.BasePresenter;
import io.reactivex.disposables.CompositeDisposable;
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
                storeSignIn(dataManager);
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

    /** Stores the signed-in user's details, role and organisation as the app's sign-in does. */
    private static void storeSignIn(DataManager dataManager) {
        UserLoginDetails details = UserLoginDetails.parseUserDetailsV2(
                dataManager.getUserDetails(dataManager.getStoredSecret()).blockingFirst());
        BasePresenter<Object> store = new BasePresenter<>(dataManager, null, new CompositeDisposable());
        store.saveUserLoginDetails(details);
        if (details instanceof TutorLoginDetails) store.saveTutorLoginDetails((TutorLoginDetails) details);
        if (details instanceof StudentLoginDetails) store.saveStudentLoginDetails((StudentLoginDetails) details);
        if (details instanceof ParentLoginDetails) store.saveParentLoginDetails((ParentLoginDetails) details);
        if (details instanceof GuestLoginDetails) store.saveGuestLoginDetails((GuestLoginDetails) details);
    }
}
