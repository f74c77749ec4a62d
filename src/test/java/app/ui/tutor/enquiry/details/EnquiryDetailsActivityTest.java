package app.ui.tutor.enquiry.details;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class EnquiryDetailsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private EnquiryDetailsActivity open(int enquiryId) {
        server.signIn(11);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnquiryDetailsActivity.class)
                .putExtra(EnquiryDetailsActivity.PARAM_ENQUIRY_ID, enquiryId)
                .putExtra(EnquiryDetailsActivity.PARAM_NAME, "Riya Sharma");
        EnquiryDetailsActivity screen = Screens.open(EnquiryDetailsActivity.class, intent);
        waitFor(() -> screen.activitiesView.getText().length() > 0);
        return screen;
    }

    @Test
    public void showsTheOpenFollowUpsAndDeletingRemovesTheEnquiry() {
        EnquiryDetailsActivity screen = open(800);
        String shown = screen.activitiesView.getText().toString();
        assertTrue(shown, shown.contains("CALL") && shown.contains("VISIT"));

        screen.deleteButton.performClick();

        waitFor(screen::isFinishing);
        assertNull(server.records().find("enquiries", "id", 800));
    }

    @Test
    public void aShortMobileNumberIsRefusedBeforeAnyRequest() {
        EnquiryDetailsActivity screen = open(801);

        screen.mobileInput.setText("98123");
        screen.addStudentButton.performClick();
        Screens.settle(300);

        assertNotNull(screen.mobileInput.getError());
        assertFalse(screen.studentAdded);
    }
}
