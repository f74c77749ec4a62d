/*
 * Tests the instalments screen for an existing fee record against server record 411: display,
 * discount updates, the rejection of an oversized discount, deletion and access by another tutor.
 * openAs passes only the record id, so every value shown comes from the server load. After a save
 * or delete the tests wait for the screen to finish, then read the stored JSON through record().
 * The fractional case edits the stored record before opening to check that an unchanged save keeps
 * the decimals.
 */
package app.ui.tutor.feemanagement.feerecord.installments;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.data.model.payments.feerecord.FeeRecord;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PaymentsInstallmentsActivityTest {

    private static final int TUTOR = 11;
    private static final int OTHER_TUTOR = 12;
    /**
     * Record 411 belongs to TUTOR; OTHER_TUTOR is used to check it stays hidden.
     */
    private static final int RECORD = 411;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The intent carries a FeeRecord with only its id. The wait ends on either a filled student
     * name or a visible empty view, so the not-found case returns too.
     */
    private PaymentsInstallmentsActivity openAs(int userId, int recordId) {
        server.signIn(userId);
        FeeRecord record = new FeeRecord();
        record.setId(recordId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentsInstallmentsActivity.class)
                .putExtra(PaymentsInstallmentsActivity.PARAM_FEE_RECORD, record);
        PaymentsInstallmentsActivity screen = Screens.open(PaymentsInstallmentsActivity.class, intent);
        waitFor(() -> screen.studentNameText.length() > 0 || screen.emptyView.getVisibility() == View.VISIBLE);
        return screen;
    }


    /**
     * Returns the live stored record, or null once it has been deleted.
     */
    private JsonObject record(int id) {
        return server.records().find("feeRecords", "id", id);
    }

    @Test
    public void showsTheRecordWithWhatIsPaidAndDue() {
        PaymentsInstallmentsActivity screen = openAs(TUTOR, RECORD);

        // Paid plus due equals total: 12000 + 10000 = 22000.
        assertEquals("Meera Student", screen.studentNameText.getText().toString());
        assertEquals("₹22000.00", screen.totalAmountText.getText().toString());
        assertEquals("₹12000.00", screen.paidAmountText.getText().toString());
        assertEquals("₹10000.00", screen.dueAmountText.getText().toString());
        assertEquals(2, screen.instalmentsLayout.getChildCount());
    }

    @Test
    public void aNewDiscountLowersTheLastUnpaidInstalmentOnTheServer() {
        PaymentsInstallmentsActivity screen = openAs(TUTOR, RECORD);

        // The stored fee is 24000 with a 2000 discount (22000). A 3000 discount gives 21000, and
        // the extra 1000 comes off the last unpaid instalment: 10000 − 1000 = 9000.
        screen.discountEdit.setText("3000");
        screen.saveButton.performClick();
        waitFor(screen::isFinishing);

        assertEquals(21000, record(RECORD).get("discountedAmount").getAsInt());
        assertEquals(9000, record(RECORD).getAsJsonArray("instalments").get(1).getAsJsonObject()
                .get("discountedAmount").getAsInt());
        assertEquals("Record updated successfully !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDiscountAboveTheFeeIsRefusedAndNothingIsSent() {
        PaymentsInstallmentsActivity screen = openAs(TUTOR, RECORD);

        // 99999 is above the fee, so a toast is shown and the stored discountedAmount stays at
        // 22000.
        screen.discountEdit.setText("99999");
        screen.saveButton.performClick();
        // No finish is expected here, so a fixed settle gives any wrongly sent update time to land
        // before the server is checked.
        Screens.settle(200);

        assertEquals("Discount cannot be more than the fee amount", ShadowToast.getTextOfLatestToast());
        assertEquals(22000, record(RECORD).get("discountedAmount").getAsInt());
    }

    @Test
    public void deletingRemovesTheRecord() {
        PaymentsInstallmentsActivity screen = openAs(TUTOR, RECORD);

        screen.deleteButton.performClick();
        waitFor(screen::isFinishing);

        assertNull(record(RECORD));
    }

    @Test
    public void anotherTutorsRecordIsNotShown() {
        // Record 411 is not the other tutor's, so the screen shows its empty view and a not-found
        // toast.
        PaymentsInstallmentsActivity screen = openAs(OTHER_TUTOR, RECORD);

        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals("Fee record not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFractionalDiscountIsKeptWhenTheRecordIsSavedUnchanged() {
        // 24000 − 2000.4 = 21999.6, and the last instalment is 10000 − 0.4 = 9999.6. Saving
        // without edits must keep the 0.4 instead of rounding it away.
        record(RECORD).addProperty("discount", 2000.4);
        record(RECORD).addProperty("discountedAmount", 21999.6);
        record(RECORD).getAsJsonArray("instalments").get(1).getAsJsonObject().addProperty("discountedAmount", 9999.6);
        PaymentsInstallmentsActivity screen = openAs(TUTOR, RECORD);
        assertEquals("2000.4", screen.discountEdit.getText().toString());

        screen.saveButton.performClick();
        waitFor(screen::isFinishing);
        assertEquals(9999.6, record(RECORD).getAsJsonArray("instalments").get(1).getAsJsonObject()
                .get("discountedAmount").getAsDouble(), 0.001);
    }
}
