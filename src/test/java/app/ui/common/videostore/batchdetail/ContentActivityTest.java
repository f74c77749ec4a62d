package app.ui.common.videostore.batchdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.ui.common.jwplayer.JWPlayerActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    private static final int TUTOR = 11;
    private static final int COURSE = 100;

    @Rule
    public final ServerRule server = new ServerRule();

    private long pendingUpdates() {
        long pending = 0;
        for (JsonElement e : server.records().list("courseUpdates")) {
            if (e.getAsJsonObject().get("courseId").getAsInt() == COURSE
                    && !e.getAsJsonObject().get("accepted").getAsBoolean()) pending++;
        }
        return pending;
    }

    @Test
    public void tutorSeesTheCourseUpdatesAndAcceptsThem() {
        DataManager dataManager = server.signIn(TUTOR, AppHelper.UserRole.TUTOR);
        ContentActivity screen = Screens.open(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                        .putExtra(ContentActivity.PARAM_COURSE_ID, COURSE)
                        .putExtra(ContentActivity.PARAM_COURSE_NAME, "Physics"));
        View updates = screen.findViewById(R.id.ll_main_content_updates);
        waitFor(() -> updates.getVisibility() == View.VISIBLE);
        assertEquals("1\nVideo(s)", ((TextView) screen.findViewById(R.id.tv_num_videos)).getText().toString());
        assertEquals("1\nTest(s)", ((TextView) screen.findViewById(R.id.tv_num_tests)).getText().toString());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_content_updates)).getAdapter().getItemCount());

        screen.findViewById(R.id.btn_accept_updates).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
        assertEquals(0, pendingUpdates());
        assertFalse(updates.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tappingAJwVideoUpdateOpensItInThePlayer() {
        server.signIn(TUTOR, AppHelper.UserRole.TUTOR);
        ContentActivity screen = Screens.open(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                        .putExtra(ContentActivity.PARAM_COURSE_ID, 101)
                        .putExtra(ContentActivity.PARAM_COURSE_NAME, "NEET"));
        RecyclerView list = screen.findViewById(R.id.rv_content_updates);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(JWPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("bio-plants", player.getStringExtra("PARAM_KEY"));
        assertEquals(0L, player.getLongExtra("PARAM_LAST_SEEK", -1));
    }
}
