/*
 * Tests the received-notifications panel for student 21 against a stub server. openReceived signs
 * the student in and opens the panel screen. It returns the panel fragment's view once its swipe
 * refresh has stopped, which signals that loading is done. unreadOnServer counts the student's
 * records on the server whose isRead is 0. The tests compare that count with what the panel shows
 * after marking all, or a single one, as read.
 */
package app.notification.panel;

import static org.junit.Assert.assertEquals;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.common.notifications.recieve.NotificationPanelActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class NotificationPanelFragmentTest {

    private static final int STUDENT = 21;

    @Rule
    public final ServerRule server = new ServerRule();

    private View openReceived() {
        server.signIn(STUDENT);
        NotificationPanelActivity screen = Screens.open(NotificationPanelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationPanelActivity.class));
        View panel = screen.getSupportFragmentManager().findFragmentById(R.id.notification_panel_container).getView();
        // Loading is judged finished when the swipe refresh stops, so the counts below are read
        // only after data has arrived.
        waitFor(() -> !((SwipeRefreshLayout) panel.findViewById(R.id.notification_swipe_refresh_layout)).isRefreshing());
        return panel;
    }

    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    /**
     * Counts only this student's records with isRead equal to 0, so other users' notifications do
     * not affect the result.
     */
    private int unreadOnServer() {
        int unread = 0;
        for (com.google.gson.JsonElement e : server.records().list("notifications")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == STUDENT && e.getAsJsonObject().get("isRead").getAsInt() == 0) {
                unread++;
            }
        }
        return unread;
    }

    @Test
    public void showsReceivedNotificationsAndMarksAllRead() {
        View panel = openReceived();
        RecyclerView list = panel.findViewById(R.id.rv_notification);

        // Three notifications, two unread, give "2 new notification(s)" and hide the empty state.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2 new notification(s)", text(panel, R.id.text_notification_count));
        assertEquals(View.GONE, panel.findViewById(R.id.ll_empty_state).getVisibility());

        // Marking all read must both clear every unread record on the server and change the label
        // to "All read".
        panel.findViewById(R.id.text_mark_as_read).performClick();
        waitFor(() -> text(panel, R.id.text_notification_count).equals("No new notifications"));

        assertEquals(0, unreadOnServer());
        assertEquals("All read", text(panel, R.id.text_mark_as_read));
    }

    @Test
    public void tappingAnUnreadNotificationMarksOnlyItRead() {
        View panel = openReceived();
        RecyclerView list = panel.findViewById(R.id.rv_notification);
        // Gives the list time to lay out, because the holder at position 0 is null until it does.
        Screens.settle(50);

        // Row 0 is one of the two unread notifications. Tapping it must leave exactly one unread
        // on the server.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> unreadOnServer() == 1);

        assertEquals(1, unreadOnServer());
    }
}
