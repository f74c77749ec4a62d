/*
 * Robolectric tests for the message compose screen. They cover broadcasting to a ticked batch as
 * faculty 12, refusing a send with no batch ticked, and texting one enquirer when the screen is
 * opened from an enquiry's details as user 11. Results are checked in the fake server's
 * batchBroadcasts, enquiryMessages and orgCredits records and in the latest toast. open signs in
 * and waits until the batch checkboxes have been added.
 */
package app.ui.tutor.composemessage;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.ui.tutor.enquiry.details.EnquiryDetailsActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CreateMessageActivityTest {

    private static final int FACULTY = 12;

    @Rule
    public final ServerRule server = new ServerRule();

    private CreateMessageActivity open() {
        server.signIn(FACULTY);
        CreateMessageActivity screen = Screens.open(CreateMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateMessageActivity.class));
        // Each child of batchList is a checkbox for one batch, as the cast in the first test
        // shows. The wait ensures the batches have loaded.
        waitFor(() -> screen.batchList.getChildCount() > 0);
        return screen;
    }


    @Test
    public void countsTheSmsAndSendsTheMessageToTheTickedBatch() {
        CreateMessageActivity screen = open();
        CheckBox first = (CheckBox) screen.batchList.getChildAt(0);
        assertEquals(screen.batches.get(0).getName(), first.getText().toString());

        StringBuilder text = new StringBuilder("Class moved to 5 pm. ");
        while (text.length() < 170) text.append("Bring notes. ");
        screen.messageInput.setText(text.toString());
        // The length is copied into a local, effectively final variable so the lambda can use it.
        int length = text.length();
        waitFor(() -> (length + " characters, 2 SMS").contentEquals(screen.smsCount.getText()));

        first.setChecked(true);
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(screen::isFinishing);

        JsonObject sent = server.records().list("batchBroadcasts").get(0).getAsJsonObject();
        // The broadcast stores batchIds as a one-element array holding the ticked batch's id.
        assertEquals("[" + screen.batches.get(0).getBatchId() + "]", sent.get("batchIds").toString());
        // The stored text is the typed text without its trailing space.
        assertEquals(text.toString().trim(), sent.get("messageText").getAsString());
        assertEquals("Broadcast sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noBatchTickedIsRefused() {
        CreateMessageActivity screen = open();
        screen.messageInput.setText("Hello");
        screen.findViewById(R.id.btn_send).performClick();
        // The refusal toast is checked without waiting, so the screen refuses at once. No
        // broadcast record may be written.
        assertEquals("Select at least one batch", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.records().list("batchBroadcasts").size());
    }

    @Test
    public void anEnquirysSendSmsTextsTheEnquirerAndUsesTheSmsCredits() {
        server.signIn(11);
        EnquiryDetailsActivity details = Screens.open(EnquiryDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnquiryDetailsActivity.class)
                        .putExtra(EnquiryDetailsActivity.PARAM_ENQUIRY_ID, 800)
                        .putExtra(EnquiryDetailsActivity.PARAM_MOBILE, "9800000800"));
        // Reads org 1's SMS credits before the send so they can be compared afterwards.
        long smsLeft = server.records().find("orgCredits", "orgId", 1).get("smsLeft").getAsLong();
        details.findViewById(R.id.tv_send_sms).performClick();
        CreateMessageActivity screen = (CreateMessageActivity) Screens.follow(details, 2000);
        // Opened from an enquiry, the screen shows no batch checkboxes.
        assertEquals(0, screen.batchList.getChildCount());

        screen.messageInput.setText("Demo class on Monday at 5 pm");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(screen::isFinishing);

        JsonObject sent = server.records().list("enquiryMessages").get(0).getAsJsonObject();
        assertEquals(800, sent.get("enquiryId").getAsInt());
        assertEquals("9800000800", sent.get("mobile").getAsString());
        assertEquals("Demo class on Monday at 5 pm", sent.get("messageText").getAsString());
        // Sending this short message uses exactly one SMS credit.
        assertEquals(smsLeft - 1, server.records().find("orgCredits", "orgId", 1).get("smsLeft").getAsLong());
        assertEquals("SMS sent", ShadowToast.getTextOfLatestToast());
    }
}
