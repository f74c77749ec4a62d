/*
 * Signs in as user 12, opens the home screen, switches the bottom navigation to the tab whose type
 * is "reports", and checks the dashboard fragment that then fills the home container. It checks
 * the summary line and the first two batch rows. The steps must run in this order because the
 * tabs, the fragment and the batch rows each appear only after loading, so each wait guards the
 * step after it.
 */
package app.ui.tutor.home.dashboard;

import static org.junit.Assert.assertEquals;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.tutor.home.HomeActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theTutorsReportsTabShowsTheirBatchesStudentsAndWaitingRequests() {
        server.signIn(12);
        HomeActivity home = Screens.open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        waitFor(() -> !home.tabs.isEmpty());
        for (int i = 0; i < home.tabs.size(); i++) {
            // The loop index is used as the menu item id, so this assumes the bottom items carry
            // ids equal to their tab positions.
            if ("reports".equals(home.tabs.get(i).getType())) home.bottomTabs.setSelectedItemId(i);
        }
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof DashboardFragment);
        DashboardFragment reports = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // Rows are read by child index below, so the first two children must be the batches in the
        // asserted order.
        waitFor(() -> reports.batchesLayout != null && reports.batchesLayout.getChildCount() > 0);

        assertEquals("12 batches, 3 students, join requests waiting: 0", reports.summaryText.getText().toString());
        assertEquals("Art and Craft: 2 students", ((TextView) reports.batchesLayout.getChildAt(0)).getText().toString());
        assertEquals("Biology NEET: 2 students", ((TextView) reports.batchesLayout.getChildAt(1)).getText().toString());
    }
}
