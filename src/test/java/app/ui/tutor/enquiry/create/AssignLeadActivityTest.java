/*
 * Tests assigning several enquiries to one tutor at once: the enquiry ids go in as an int array
 * extra, the second spinner entry is chosen once the tutor list has loaded, and after the screen
 * finishes both stored enquiries must name tutor 12 as their lead.
 */
package app.ui.tutor.enquiry.create;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AssignLeadActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void assigningHandsTheChosenEnquiriesToTheTutorAndCloses() {
        server.signIn(11);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignLeadActivity.class)
                .putExtra(AssignLeadActivity.PARAM_ENQUIRY_IDS, new int[]{800, 801});
        AssignLeadActivity screen = Screens.open(AssignLeadActivity.class, intent);
        // The spinner is filled asynchronously; two entries mean the tutor list is in place.
        waitFor(() -> screen.tutorSpinner.getCount() == 2);

        screen.tutorSpinner.setSelection(1);
        screen.assignButton.performClick();

        waitFor(screen::isFinishing);
        // Each id from the array is checked on its own, so assigning only the first enquiry would
        // fail.
        assertEquals(12, server.records().find("enquiries", "id", 800).get("assignedLead").getAsInt());
        assertEquals(12, server.records().find("enquiries", "id", 801).get("assignedLead").getAsInt());
    }
}
