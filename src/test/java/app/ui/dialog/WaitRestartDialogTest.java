/*
 * Checks that the restart dialog, shown over a bare AppCompatActivity with an empty DeeplinkModel,
 * starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TASK when its restart button is
 * clicked.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.model.common.deeplink.DeeplinkModel;
import co.thanos.ykzsw.R;
import stubs.run.Screens;

@RunWith(RobolectricTestRunner.class)
public class WaitRestartDialogTest {

    @Test
    public void restartOpensTheLaunchScreenAfresh() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WaitRestartDialog dialog = WaitRestartDialog.Companion.newInstance(new DeeplinkModel());
        dialog.show(host.getSupportFragmentManager(), "restart");
        // DialogFragment.show commits its transaction asynchronously; settling first lets the
        // dialog's view be created so getView does not return null.
        Screens.settle(200);

        dialog.getView().findViewById(R.id.bt_restart).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(host.getPackageManager().getLaunchIntentForPackage(host.getPackageName()).getComponent(),
                started.getComponent());
        // The clear-task bit is checked by mask, so other flags on the intent do not affect the
        // result.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
