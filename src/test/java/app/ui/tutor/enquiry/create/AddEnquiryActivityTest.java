/*
 * Tests the form that adds an enquiry by comparing the stubbed server's enquiries list before and
 * after. Opening waits until the tutor spinner holds two entries, since a lead can only be chosen
 * once the tutor list has loaded. A complete form with the second tutor chosen must add one record
 * with those fields and close the screen; a form without a name must leave both the screen and the
 * list as they were.
 */
package app.ui.tutor.enquiry.create;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AddEnquiryActivityTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    private AddEnquiryActivity open() {
        server.signIn(TUTOR);
        AddEnquiryActivity screen = Screens.open(AddEnquiryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddEnquiryActivity.class));
        // Two spinner entries mean the tutor list has arrived; selecting position 1 earlier would
        // fail.
        waitFor(() -> screen.tutorSpinner.getCount() == 2);
        return screen;
    }


    /**
     * Takes the last element of the list as the record just appended by the add request.
     */
    private JsonObject lastEnquiry() {
        return server.records().list("enquiries").get(server.records().list("enquiries").size() - 1).getAsJsonObject();
    }

    @Test
    public void addingAnEnquiryStoresItForTheChosenTutorAndCloses() {
        AddEnquiryActivity screen = open();
        int before = server.records().list("enquiries").size();

        screen.nameInput.setText("Nikhil Rao");
        screen.mobileInput.setText("9812345678");
        screen.subjectInput.setText("Chemistry");
        // Position 1 is expected to map to tutor id 12, checked below as assignedLead.
        screen.tutorSpinner.setSelection(1);
        screen.addButton.performClick();

        waitFor(screen::isFinishing);
        assertEquals(before + 1, server.records().list("enquiries").size());
        assertEquals("Nikhil Rao", lastEnquiry().get("name").getAsString());
        assertEquals("Chemistry", lastEnquiry().get("subject").getAsString());
        assertEquals(12, lastEnquiry().get("assignedLead").getAsInt());
    }

    @Test
    public void anEnquiryWithoutANameIsRefusedAndTheScreenStays() {
        AddEnquiryActivity screen = open();
        int before = server.records().list("enquiries").size();

        screen.mobileInput.setText("9812345678");
        screen.addButton.performClick();
        // No visible change is expected here, so a fixed settle gives any request time to run
        // before asserting that nothing changed.
        Screens.settle(500);

        assertFalse(screen.isFinishing());
        assertEquals(before, server.records().list("enquiries").size());
    }
}
