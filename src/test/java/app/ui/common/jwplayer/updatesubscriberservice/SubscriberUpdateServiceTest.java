/*
 * Tests the background service that reports video viewing to the server for student 21. Offline
 * sync reads downloads stored through DataManager and turns the used part of each limit into a
 * subscriberActivities record. It also drops any download whose views are all used. Online reports
 * arrive one per start as SubscriberData extras. Each start builds a fresh service and sends one
 * start command, so the tests wait on stored items or server records for the outcome.
 */
package app.ui.common.jwplayer.updatesubscriberservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static stubs.run.Screens.waitFor;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.batch.model.BatchData;
import app.data.DataManager;
import app.data.model.jwplayer.SubscriberData;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SubscriberUpdateServiceTest {

    private static final int STUDENT = 21;

    @Rule
    public final ServerRule server = new ServerRule();
    private DataManager dataManager;

    @Before
    public void setUp() throws Exception {
        dataManager = server.signIn(STUDENT);
    }

    /** A downloaded video as the content list keeps it: its limits, what is left of them and the last position. */
    private static BatchData download(String id, int courseId, String url, int maxViews, int viewsLeft,
                                      long maxSeconds, long secondsLeft, long seek) {
        // The limits ride on BatchData fields: status holds the maximum views, sortOrder the views
        // left, expiresAt the maximum seconds, updatedAt the seconds left and createdAt the last
        // position.
        BatchData video = new BatchData(null, id, null, 3, null, url, courseId, null, 0L);
        video.setName(id);
        video.setStatus(maxViews);
        video.setSortOrder(viewsLeft);
        video.setExpiresAt(maxSeconds);
        video.setUpdatedAt(secondsLeft);
        video.setCreatedAt(seek);
        return video;
    }

    /**
     * Returns the first subscriberActivities record for this student and content id, or null if
     * there is none.
     */
    private JsonObject activityOf(int contentId) {
        JsonArray all = server.records().list("subscriberActivities");
        for (int i = 0; i < all.size(); i++) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (a.get("userId").getAsInt() == STUDENT && a.get("contentId").getAsInt() == contentId) return a;
        }
        return null;
    }

    private static void start(Intent intent) {
        // Creates a new service instance on every call and delivers the intent with start id 1.
        Robolectric.buildService(SubscriberUpdateService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void uploadsOfflineActivityAndDropsTheDownloadWhoseViewsAreUsedUp() {
        // 5 views with 4 left and 95 seconds with 65 left should report viewCount 5-4=1, duration
        // 95-65=30 and lastSeek 61, and this download stays stored with its position.
        dataManager.saveContentItem(download("1900", 700, "https://media.invalid/videos/alg-intro.m3u8", 5, 4, 95, 65, 61));
        // 3 views with 0 left are used up, and this download passes -1 for both time values. The
        // report should show viewCount 3 and the item should be removed, which is what the first
        // wait watches for.
        dataManager.saveContentItem(download("20001", 20700, "https://media.invalid/videos/chem-bonds.m3u8", 3, 0, -1, -1, 90));

        start(new Intent(RuntimeEnvironment.getApplication(), SubscriberUpdateService.class)
                .putExtra(SubscriberUpdateService.PARAM_TYPE, SubscriberUpdateService.TYPE_SYNC_OFFLINE));

        waitFor(() -> dataManager.getEntityItem("20001") == null);
        assertEquals(3, activityOf(20001).get("viewCount").getAsInt());
        JsonObject kept = activityOf(1900);
        assertEquals(1, kept.get("viewCount").getAsInt());
        assertEquals(30, kept.get("duration").getAsInt());
        assertEquals(61, kept.get("lastSeek").getAsInt());
        assertNotNull(dataManager.getEntityItem("1900"));
        assertEquals(61L, (long) dataManager.getEntityItem("1900").getCreatedAt());
    }

    @Test
    public void aSyncedDownloadKeepsTheViewsItHasLeftThroughASecondSync() {
        dataManager.saveContentItem(download("20001", 20700, "https://media.invalid/videos/chem-bonds.m3u8", 3, 2, -1, -1, 0));
        Intent sync = new Intent(RuntimeEnvironment.getApplication(), SubscriberUpdateService.class)
                .putExtra(SubscriberUpdateService.PARAM_TYPE, SubscriberUpdateService.TYPE_SYNC_OFFLINE);

        start(sync);
        // The test takes price turning to 1 as the sign that this download has been synced. The
        // views left (2) must stay untouched.
        waitFor(() -> Integer.valueOf(1).equals(dataManager.getEntityItem("20001").getPrice()));
        assertEquals(2, (int) dataManager.getEntityItem("20001").getSortOrder());

        // Resetting price to 0 lets the next wait see the second sync finish. The server must
        // still show 3-2=1 view, not a doubled count.
        dataManager.getEntityItem("20001").setPrice(0);
        start(sync);
        waitFor(() -> Integer.valueOf(1).equals(dataManager.getEntityItem("20001").getPrice()));
        assertEquals(2, (int) dataManager.getEntityItem("20001").getSortOrder());
        assertEquals(1, activityOf(20001).get("viewCount").getAsInt());
    }

    @Test
    public void sendsAnOnlineViewAndSkipsAnEmptyOneAndOneWithoutCourse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriberUpdateService.class);
        // Three reports are sent. The first, with 0 as its sixth argument, must leave no record
        // for 1900. The second has course -1. Only the third is stored, with its sixth argument 12
        // as duration and viewCount 0.
        start(new Intent(intent).putExtra(SubscriberUpdateService.PARAM_SUBSCRIBER_DATA,
                new SubscriberData(700, "1900", 2, "view", "course", 0, 10)));
        start(new Intent(intent).putExtra(SubscriberUpdateService.PARAM_SUBSCRIBER_DATA,
                new SubscriberData(-1, "1901", 2, "count", "course", 0, 0)));
        start(new Intent(intent).putExtra(SubscriberUpdateService.PARAM_SUBSCRIBER_DATA,
                new SubscriberData(701, "1901", 2, "view", "course", 12, 12000)));

        waitFor(() -> activityOf(1901) != null);
        assertEquals(12, activityOf(1901).get("duration").getAsInt());
        assertEquals(0, activityOf(1901).get("viewCount").getAsInt());
        assertNull(activityOf(1900));
    }
}
