/*
 * Tests the bulk user-deletion screen, opened with a user-type extra, against the stubbed server's
 * record store. A deletion is checked both in the adapter and in the server records, so a screen
 * that only hid rows would fail. The first test also exercises paging: the list loads 20 users,
 * and scrolling to the end fetches a 21st. The last test starts from an expired token to confirm
 * that the list reloaded after a token refresh still holds parents only.
 */
package app.ui.tutor.deleteuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;
import app.data.DataManager;

@RunWith(RobolectricTestRunner.class)
public class DeleteUserActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs in the tutor and passes the user type, which decides whether students or parents are
     * listed.
     */
    private DeleteUserActivity open(String type) {
        server.signIn(11);
        return Screens.open(DeleteUserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DeleteUserActivity.class).putExtra(DeleteUserActivity.PARAM_USER_TYPE, type));
    }

    @Test
    public void aTickedStudentIsDeletedOnTheServerAndLeavesTheList() {
        DeleteUserActivity screen = open("STUDENTS");
        waitFor(() -> screen.adapter.getItemCount() == 20);
        RecyclerView list = screen.findViewById(R.id.rv_users);
        // Scrolling to the last loaded row should trigger the next page; the count reaching 21
        // proves that second request ran.
        list.scrollToPosition(19);
        waitFor(() -> screen.adapter.getItemCount() == 21);
        // Scrolls back so row 1 is laid out again before its view holder is fetched.
        list.scrollToPosition(0);
        Screens.settle(50);
        ((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_user)).setChecked(true);
        screen.findViewById(R.id.btn_delete_users).performClick();

        // Waits both for user 22 to vanish from the server and for the adapter to drop back to 20,
        // covering the request and the list update; user 31 must survive.
        waitFor(() -> server.records().find("users", "id", 22) == null && screen.adapter.getItemCount() == 20);
        assertNotNull(server.records().find("users", "id", 31));
        assertEquals("User deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingWithNoneTickedAsksForAPickAndParentsListOnlyParents() {
        // Counted before the screen opens so the final comparison proves no user was removed.
        int users = server.records().list("users").size();
        DeleteUserActivity screen = open("PARENTS");
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("Sunil Parent", screen.adapter.users.get(0).getName());
        screen.findViewById(R.id.btn_delete_users).performClick();
        assertEquals("Select the users to delete", ShadowToast.getTextOfLatestToast());
        assertEquals(users, server.records().list("users").size());
    }

    @Test
    public void theParentsListReloadedAfterATokenRefreshStillListsOnlyParents() {
        DataManager dataManager = server.signIn(11);
        // Stores a mode and a refresh token so the first list request meets an expired token and
        // the screen has to refresh before loading.
        dataManager.setLastMode("tok-expired");
        dataManager.setLastUser(server.records().issueRefreshToken(server.records().find("users", "id", 11)));
        DeleteUserActivity screen = Screens.open(DeleteUserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DeleteUserActivity.class).putExtra(DeleteUserActivity.PARAM_USER_TYPE, "PARENTS"));
        waitFor(() -> screen.adapter.getItemCount() > 0);
        // Extra settle time lets any retried load arrive, so a reload after the refresh cannot add
        // rows unnoticed; exactly one parent must remain.
        Screens.settle(300);
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals("Sunil Parent", screen.adapter.users.get(0).getName());
    }
}
