/*
 * Opens the recharge screen for tutor 11 with a recharge type extra, then checks pricing, the
 * credit count and the checkout outcome against the credits record of org 1. A checkout that was
 * not marked paid through PaymentGateway beforehand fails and leaves the credits unchanged. One
 * marked paid adds the bought units and records the amount. An empty unit count is refused before
 * any checkout.
 */
package app.ui.tutor.smsrecharge;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.DataManager;
import stubs.billing.PaymentGateway;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SmsRechargeActivityTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    private SmsRechargeActivity open(String type) {
        DataManager dataManager = server.signIn(TUTOR);
        dataManager.setLoginToken("asha@demo.example");
        dataManager.setDeviceToken("9000000011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsRechargeActivity.class)
                .putExtra(SmsRechargeActivity.PARAM_RECHARGE_TYPE, type);
        SmsRechargeActivity screen = Screens.open(SmsRechargeActivity.class, intent);
        // Non-empty leftText shows the credits have loaded, so the text comparisons that follow
        // are not made against an empty view.
        waitFor(() -> screen.leftText.length() > 0);
        return screen;
    }

    private JsonObject credits() {
        return server.records().find("orgCredits", "orgId", 1);
    }

    @Test
    public void smsCreditsArePricedAndAnUnpaidCheckoutAddsNothing() {
        SmsRechargeActivity screen = open("sms");
        assertEquals("120 credits left", screen.leftText.getText().toString());

        screen.unitsEdit.setText("400");
        // The price is asserted at ₹100 for 400 SMS credits, while the live test records 100 for
        // 50 credits, so the two types are priced differently.
        assertEquals("₹100", screen.amountText.getText().toString());
        screen.rechargeButton.performClick();
        // No paid answer was queued with PaymentGateway, so this checkout is expected to fail and
        // smsLeft stays at 120.
        waitFor(() -> screen.statusText.length() > 0);

        assertEquals("Payment failed, no amount was charged", screen.statusText.getText().toString());
        assertEquals(120, credits().get("smsLeft").getAsInt());
    }

    @Test
    public void aPaidLiveRechargeAddsTheCredits() {
        SmsRechargeActivity screen = open(SmsRechargeActivity.TYPE_LIVE);
        assertEquals("300 credits left", screen.leftText.getText().toString());

        screen.unitsEdit.setText("50");
        // Must be called before the click so that the checkout it starts is answered as paid; the
        // count then rises by 50, from 300 to 350.
        PaymentGateway.answerNextAsPaid("pay_live_1");
        screen.rechargeButton.performClick();
        waitFor(() -> "350 credits left".contentEquals(screen.leftText.getText()));

        assertEquals("Recharge successful", screen.statusText.getText().toString());
        assertEquals(100, credits().getAsJsonArray("recharges").get(0).getAsJsonObject().get("totalAmount").getAsInt());
    }

    @Test
    public void noUnitsIsRefusedBeforeAnyCheckout() {
        SmsRechargeActivity screen = open("sms");

        screen.rechargeButton.performClick();

        assertEquals("Enter the number of credits to buy", ShadowToast.getTextOfLatestToast());
        // An empty status text shows the screen stopped at validation and never reached checkout.
        assertEquals("", screen.statusText.getText().toString());
    }
}
