package app.ui.tutor.couponManagement.coupondetails;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailsTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(TUTOR);
    }

    private static CouponDetails open(String code) {
        CouponDetails screen = Screens.open(CouponDetails.class,
                CouponDetails.getStartIntent(RuntimeEnvironment.getApplication(), code));
        waitFor(() -> screen.isFinishing() || screen.nameView.getText().length() > 0);
        return screen;
    }


    private JsonObject coupon(String code) {
        return server.records().find("coupons", "code", code);
    }

    @Test
    public void showsTheCouponAndSavesANewTotalLimit() {
        CouponDetails screen = open("WELCOME10");

        assertEquals("Welcome offer", screen.nameView.getText().toString());
        assertEquals("10% off up to ₹500", screen.labelView.getText().toString());
        assertTrue(screen.countsView.getText().toString().contains("Used: 23"));
        assertEquals("100", screen.totalLimitInput.getText().toString());
        assertTrue(screen.activeSwitch.isChecked());

        screen.totalLimitInput.setText("150");
        screen.findViewById(R.id.btn_total_limit).performClick();
        waitFor(() -> "Total usage limit updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(150, coupon("WELCOME10").get("totalLimit").getAsInt());
        waitFor(() -> screen.countsView.getText().toString().contains("Total usage limit: 150"));

        screen.findViewById(R.id.tv_usage).performClick();
        assertEquals(CouponUsageDetails.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSwitchDeactivatesAndDeleteRemovesTheCoupon() {
        CouponDetails screen = open("WELCOME10");

        screen.activeSwitch.setChecked(false);
        waitFor(() -> "Inactive".contentEquals(screen.statusView.getText()));
        assertFalse(coupon("WELCOME10").get("isActive").getAsBoolean());

        screen.findViewById(R.id.btn_delete).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Coupon deleted", ShadowToast.getTextOfLatestToast());
        assertNull(coupon("WELCOME10"));

        assertTrue(open("WELCOME10").isFinishing());
        assertEquals("This coupon no longer exists", ShadowToast.getTextOfLatestToast());
    }
}
