/*
 * Tests the user profile screen as opened by tutor 11 for student 21. open signs in the viewer and
 * passes the user id and tab name as extras. The tests check the deep-linked tab and its batch
 * list, and the menu that toggles the student's active flag and then deletes the student on the
 * server. A last test checks that a null user id gives no tabs.
 */
package app.ui.common.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.CoachingApplication;
import app.chat.enums.AppHelper;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * userId is a String extra and may be null; tabName selects the tab the profile first shows.
     */
    private UserProfileActivity open(int viewer, String userId, String tabName) {
        server.signIn(viewer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(UserProfileActivity.EXTRA_USER_ID, userId)
                .putExtra(UserProfileActivity.EXTRA_TAB_NAME, tabName);
        return Screens.open(UserProfileActivity.class, intent);
    }

    @Test
    public void aTutorOpensAStudentsProfileOnTheDeepLinkedBatchesTab() {
        UserProfileActivity profile = open(11, "21", "batch");
        TabLayout tabs = profile.findViewById(R.id.profileTabs);
        // Tabs appear only once the profile has loaded, so their presence is the signal that
        // loading is done.
        waitFor(() -> tabs.getTabCount() > 0);
        assertEquals("Meera Student", ((TextView) profile.findViewById(R.id.userName)).getText().toString());
        // The intent's tab name "batch" must select the tab titled "batches", found from the
        // ViewPager's current item.
        assertEquals("batches", tabs.getTabAt(((ViewPager) profile.findViewById(R.id.viewPagerProfileTabs)).getCurrentItem()).getText().toString());
        RecyclerView batches = profile.findViewById(R.id.rv_batch_progress);
        waitFor(() -> batches.getAdapter() != null && batches.getAdapter().getItemCount() > 0);
        // The student is expected to have 18 batch-progress rows.
        assertEquals(18, batches.getAdapter().getItemCount());
    }

    @Test
    public void aTutorMakesAStudentInactiveAndThenDeletesTheStudent() {
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastReadId(AppHelper.UserRole.TUTOR.getValue());
        UserProfileActivity profile = open(11, "21", "");
        waitFor(() -> ((TabLayout) profile.findViewById(R.id.profileTabs)).getTabCount() > 0);
        ShadowActivity shadow = shadowOf(profile);
        assertEquals("Make inactive", shadow.getOptionsMenu().findItem(R.id.menu_student_active).getTitle().toString());

        // One click sets the server record's isActive to 0, shows a toast and changes the title to
        // "Make active", so the same item toggles both ways.
        shadow.clickMenuItem(R.id.menu_student_active);
        waitFor(() -> "Student marked inactive".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.records().find("users", "id", 21).get("isActive").getAsInt());
        assertEquals("Make active", shadow.getOptionsMenu().findItem(R.id.menu_student_active).getTitle().toString());

        shadow.clickMenuItem(R.id.menu_delete_student);
        // Deleting finishes the screen and removes user 21 from the server records.
        waitFor(profile::isFinishing);
        assertNull(server.records().find("users", "id", 21));
    }

    @Test
    public void aProfileWithoutAUserIdLoadsNoTabs() {
        // With a null user id the tab layout is still empty right after opening, with no waiting.
        UserProfileActivity profile = open(11, null, "");
        assertEquals(0, ((TabLayout) profile.findViewById(R.id.profileTabs)).getTabCount());
    }
}
