/*
 * A Robolectric test of the coupon list as tutor 11. It waits for the two coupons, checks their
 * order and discount lines, then taps a row and the create button and checks which screen each one
 * starts.
 */
package app.ui.tutor.couponManagement.couponListing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.tutor.couponManagement.coupondetails.CouponDetails;
import app.ui.tutor.couponManagement.createCoupon.CreateCoupon;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CouponListingTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTutorsCouponsNewestFirstOpensOneAndStartsANewOne() {
        server.signIn(11);
        CouponListing screen = Screens.open(CouponListing.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponListing.class));
        Screens.waitFor(() -> screen.coupons.size() == 2);
        // The data has arrived but the rows may not be laid out yet. This settle lets the view
        // holders exist before they are read.
        Screens.settle(50);
        RecyclerView list = screen.couponList;
        assertEquals("FLAT500", rowText(list, 0, R.id.tv_coupon_code));
        // The discount line joins the amount form with the active state, such as a flat ₹500 with
        // Inactive or 10% with Active.
        assertEquals("₹500 off · Inactive", rowText(list, 0, R.id.tv_coupon_discount));
        assertEquals("WELCOME10", rowText(list, 1, R.id.tv_coupon_code));
        assertEquals("10% off · Active", rowText(list, 1, R.id.tv_coupon_discount));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        CouponDetails details = (CouponDetails) Screens.follow(screen, 1000);
        // The details screen receives the tapped coupon's code as its extra.
        assertEquals("WELCOME10", details.getIntent().getStringExtra(CouponDetails.EXTRA_COUPON_CODE));

        screen.findViewById(R.id.btn_create_coupon).performClick();
        // The create button on the same list screen starts CreateCoupon.
        assertEquals(CreateCoupon.class, Screens.follow(screen, 1000).getClass());
    }
}
