/*
 * Robolectric tests for the fee payment screen, given one unpaid instalment through its intent.
 * open signs the student in, sets the login and device tokens, and builds the FeeTransaction from
 * JSON in the server's answer shape before starting PayFeeActivity. instalment reads the matching
 * entry back from the ServerRule records, so each test can check what the checkout stored. Without
 * priming, the checkout ends as failed; the second test primes PaymentGateway to answer paid
 * before clicking.
 */
package app.ui.student.payfee;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.data.DataManager;
import app.data.model.payments.transactions.FeeTransaction;
import stubs.billing.PaymentGateway;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PayFeeActivityTest {

    private static final int STUDENT = 21;
    private static final int UNPAID_INSTALMENT = 422;

    @Rule
    public final ServerRule server = new ServerRule();

    /** The unpaid instalment as the payments tab hands it over, read from the server's answer shape. */
    private PayFeeActivity open() {
        DataManager dataManager = server.signIn(STUDENT);
        // Both tokens are set on the data manager before the screen opens, so they are in place
        // when it starts.
        dataManager.setLoginToken("meera@demo.example");
        dataManager.setDeviceToken("9000000021");
        // Gson parses the JSON with the server's own field names. userFeeId 411 and
        // instalmentNumber 2 point at the record that instalment reads.
        FeeTransaction transaction = new com.google.gson.Gson().fromJson(
                "{\"id\":422,\"userFeeId\":411,\"transactionName\":\"Physics Annual\",\"instalmentNumber\":2,"
                        + "\"discountedAmount\":10000,\"taxType\":1,\"isPaid\":0,\"isActive\":1}", FeeTransaction.class);
        ArrayList<FeeTransaction> list = new ArrayList<>();
        list.add(transaction);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayFeeActivity.class)
                .putParcelableArrayListExtra(PayFeeActivity.PARAM_TRANSACTIONS, list);
        return Screens.open(PayFeeActivity.class, intent);
    }

    /**
     * Index 1 is the second entry of fee record 411's instalments, matching instalmentNumber 2 in
     * the transaction given to the screen.
     */
    private JsonObject instalment() {
        return server.records().find("feeRecords", "id", 411).getAsJsonArray("instalments").get(1).getAsJsonObject();
    }

    @Test
    public void aCancelledCheckoutShowsTheFailureAndLeavesTheInstalmentUnpaid() {
        PayFeeActivity screen = open();
        // The discounted amount 10000 must be shown with the rupee sign and two decimals.
        assertEquals("₹10000.00", screen.amountText.getText().toString());

        screen.payButton.performClick();
        // The status text starts empty, so any text in it means the checkout has finished.
        waitFor(() -> screen.statusText.length() > 0);

        assertEquals("Payment failed, no amount was charged", screen.statusText.getText().toString());
        // A failed checkout must leave isPaid at 0 on the server.
        assertEquals(0, instalment().get("isPaid").getAsInt());
    }

    @Test
    public void aPaidCheckoutIsRegisteredWithTheServer() throws Exception {
        PayFeeActivity screen = open();
        // Must be called before the click, so that the gateway's next answer is a success carrying
        // this payment id.
        PaymentGateway.answerNextAsPaid("pay_test_1");

        screen.payButton.performClick();
        waitFor(() -> screen.statusText.length() > 0);

        assertEquals("Payment successful", screen.statusText.getText().toString());
        // After a paid checkout, the server record must hold isPaid 1, the gateway's payment id
        // and a receipt date.
        assertEquals(1, instalment().get("isPaid").getAsInt());
        assertEquals("pay_test_1", instalment().get("paymentTransactionId").getAsString());
        // The stored date has milliseconds and a literal Z, so it is parsed in UTC. Parsing it in
        // local time would shift it by the zone offset.
        java.text.SimpleDateFormat appFormat = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        appFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        long receipt = appFormat.parse(instalment().get("receiptDate").getAsString()).getTime();
        // The receipt time must be within 60 seconds of now, which allows for the run's delay
        // without fixing a clock.
        assertEquals(System.currentTimeMillis(), receipt, 60_000);
    }
}
