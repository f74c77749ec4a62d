/*
 * Robolectric tests of the coupon details screen and of the edit flow it starts, run against the
 * records in ServerRule. The tutor signs in before each test. Each test then opens the screen for
 * a seeded code, acts on its views and reads the stored coupon back from the fake server to
 * confirm the change. Editing follows the chain from details to discount terms to courses and back
 * to details using Screens.follow.
 */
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


import app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails;
import app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType;
import app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails;
import app.ui.tutor.couponManagement.createCoupon.CreateCouponTest;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailsTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The same tutor is signed in before every test, so each screen's requests carry that tutor's
     * session.
     */
    @Before
    public void setUp() throws Exception {
        server.signIn(TUTOR);
    }

    /**
     * The wait also ends when the screen is finishing. Without that, opening a deleted code, which
     * closes the screen without ever filling the name, would wait forever.
     */
    private static CouponDetails open(String code) {
        CouponDetails screen = Screens.open(CouponDetails.class,
                CouponDetails.getStartIntent(RuntimeEnvironment.getApplication(), code));
        waitFor(() -> screen.isFinishing() || screen.nameView.getText().length() > 0);
        return screen;
    }


    /**
     * Reads the live stored record. It returns null once the coupon has been deleted, which the
     * delete test relies on.
     */
    private JsonObject coupon(String code) {
        return server.records().find("coupons", "code", code);
    }

    /**
     * Opens details, presses edit and waits until the terms screen has prefilled its name field
     * from the stored coupon.
     */
    private static CouponCreateDiscountType editTerms(String code) {
        CouponDetails screen = open(code);
        screen.findViewById(R.id.btn_edit).performClick();
        CouponCreateDiscountType terms = (CouponCreateDiscountType) Screens.follow(screen, 2000);
        waitFor(() -> terms.nameInput.getText().length() > 0);
        return terms;
    }

    @Test
    public void showsTheCouponAndSavesANewTotalLimit() {
        CouponDetails screen = open("WELCOME10");

        assertEquals("Welcome offer", screen.nameView.getText().toString());
        assertEquals("10% off up to ₹500", screen.labelView.getText().toString());
        assertTrue(screen.countsView.getText().toString().contains("Used: 23"));
        assertEquals("100", screen.totalLimitInput.getText().toString());
        assertTrue(screen.activeSwitch.isChecked());

        // Saving 150 must update the stored totalLimit and also refresh the counts line on screen.
        screen.totalLimitInput.setText("150");
        screen.findViewById(R.id.btn_total_limit).performClick();
        waitFor(() -> "Total usage limit updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(150, coupon("WELCOME10").get("totalLimit").getAsInt());
        waitFor(() -> screen.countsView.getText().toString().contains("Total usage limit: 150"));

        // Tapping the usage text must start the usage details activity, checked through the next
        // started intent.
        screen.findViewById(R.id.tv_usage).performClick();
        assertEquals(CouponUsageDetails.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSwitchDeactivatesAndDeleteRemovesTheCoupon() {
        CouponDetails screen = open("WELCOME10");

        // Turning the switch off alone stores isActive false and changes the status text, with no
        // separate save button.
        screen.activeSwitch.setChecked(false);
        waitFor(() -> "Inactive".contentEquals(screen.statusView.getText()));
        assertFalse(coupon("WELCOME10").get("isActive").getAsBoolean());

        screen.findViewById(R.id.btn_delete).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Coupon deleted", ShadowToast.getTextOfLatestToast());
        assertNull(coupon("WELCOME10"));

        // Reopening a deleted code makes the screen finish on its own with a not-exists toast.
        assertTrue(open("WELCOME10").isFinishing());
        assertEquals("This coupon no longer exists", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingTheCouponPrefillsItsTermsAndUpdatesIt() {
        CouponCreateDiscountType terms = editTerms("WELCOME10");
        assertEquals("Welcome offer", terms.nameInput.getText().toString());
        assertEquals("10", terms.amountInput.getText().toString());
        assertTrue(terms.percentageButton.isChecked());

        // Only the name changes. Type and limit must come through the edit unchanged: PUBLIC and
        // 100.
        terms.nameInput.setText("Welcome back offer");
        terms.findViewById(R.id.btn_next).performClick();
        CouponCourseDetails courses = (CouponCourseDetails) Screens.follow(terms, 2000);
        CreateCouponTest.tickFirstCourse(courses);
        courses.findViewById(R.id.btn_save).performClick();
        CouponDetails updated = (CouponDetails) Screens.follow(courses, 2000);

        waitFor(() -> "Welcome back offer".contentEquals(updated.nameView.getText()));
        assertEquals("PUBLIC", coupon("WELCOME10").get("couponType").getAsString());
        assertEquals(100, coupon("WELCOME10").get("totalLimit").getAsInt());
    }

    @Test
    public void aFlatCouponsFractionalAmountIsKeptWhenItsTermsAreEdited() {
        // The stored amount is changed before the screen opens, so the terms screen loads 499.5
        // and must show it without rounding.
        coupon("FLAT500").addProperty("amount", 499.5);
        CouponCreateDiscountType terms = editTerms("FLAT500");
        assertEquals("499.5", terms.amountInput.getText().toString());

        terms.findViewById(R.id.btn_next).performClick();
        CouponCourseDetails courses = (CouponCourseDetails) Screens.follow(terms, 2000);
        // No course is ticked here. The test waits for the list only so that save runs after the
        // courses have loaded.
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) courses.findViewById(R.id.rv_courses)).getAdapter().getItemCount() > 0);
        courses.findViewById(R.id.btn_save).performClick();
        Screens.follow(courses, 2000);
        // A delta of 0 requires exactly 499.5 to be stored after saving.
        assertEquals(499.5, coupon("FLAT500").get("amount").getAsDouble(), 0);
    }

    @Test
    public void aLimitTooLargeForANumberIsRefusedOnItsField() {
        CouponDetails screen = open("WELCOME10");
        // 99999999999 is larger than the int maximum of 2147483647, so the input cannot be read as
        // a whole number.
        screen.totalLimitInput.setText("99999999999");
        screen.findViewById(R.id.btn_total_limit).performClick();
        assertEquals("Enter a whole number", String.valueOf(screen.totalLimitInput.getError()));
        // The settle gives any request time to happen. The stored limit staying 100 shows that
        // nothing was sent.
        Screens.settle(200);
        assertEquals(100, coupon("WELCOME10").get("totalLimit").getAsInt());
    }
}
