/*
 * One test of the custom YouTube player screen, opened with a video id. Two seconds of looper time
 * let playback start, and the screen then keeps the display on and shows speed 1X. The app's
 * play/pause button pauses the player and clears the keep-screen-on flag. The fullscreen control
 * changes its label and requests landscape.
 */
package app.ui.tutor.batchdetails.resources.ytcustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ui.common.youtube.player.PlayerState;
import app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;

@RunWith(RobolectricTestRunner.class)
public class YTPlayerActivityTest {

    @Test
    public void playsUnderTheAppsControlsPausesAndGoesFullscreen() {
        YTPlayerActivity screen = Screens.open(YTPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YTPlayerActivity.class)
                        .putExtra(PlayVideoActivity.PARAM_VIDEO_ID, "dQw4w9WgXcQ"));
        // Playback starts only once the main looper runs, so two seconds are idled before the
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PlayerState.PLAYING, screen.playerView.getPlayer().getState());
        // Masking with FLAG_KEEP_SCREEN_ON checks only that flag, whatever other window flags are
        // set.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("Speed 1X", ((TextView) screen.findViewById(R.id.tv_speed)).getText().toString());

        // The state is read right after the click, with no idling, so the pause must take effect
        // at once.
        screen.findViewById(R.id.play_pause_button).performClick();
        assertEquals(PlayerState.PAUSED, screen.playerView.getPlayer().getState());
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        screen.findViewById(R.id.ll_fullscreen).performClick();
        assertEquals("Exit fullscreen", ((TextView) screen.findViewById(R.id.tv_fullscreen_state)).getText().toString());
        // Fullscreen is shown by both the label and a landscape orientation request.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    }
}
