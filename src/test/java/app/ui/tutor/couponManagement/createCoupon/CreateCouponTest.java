/*
 * Robolectric test of creating a coupon through three screens, from code to discount terms to
 * courses, ending on the new coupon's details screen. Each step is reached with Screens.follow
 * from the previous one. The stored record is then checked for its type. The tickFirstCourse
 * helper is public and is also used by the coupon edit tests.
 */
package app.ui.tutor.couponManagement.createCoupon;

import static org.junit.Assert.assertEquals;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails;
import app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType;
import app.ui.tutor.couponManagement.coupondetails.CouponDetails;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CreateCouponTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** Ticks the first course of the courses step, once the list has laid out its rows. */
    public static void tickFirstCourse(CouponCourseDetails courses) {
        RecyclerView list = courses.findViewById(R.id.rv_courses);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Robolectric gives the list no real size, so it is measured and laid out at 1080 by 4000
        // px. Without this, no view holder exists for row 0 and the lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.course_selection_checkbox).performClick();
    }

    @Test
    public void aNewFlatCouponIsSavedWithItsTypeAndShowsItsDetails() {
        // User 11 is the seeded tutor used across these tests.
        server.signIn(11);
        CreateCoupon create = Screens.open(CreateCoupon.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateCoupon.class));
        create.codeInput.setText("SUMMER25");
        create.findViewById(R.id.btn_next).performClick();
        CouponCreateDiscountType terms = (CouponCreateDiscountType) Screens.follow(create, 2000);

        terms.nameInput.setText("Summer offer");
        // Checking the flat button switches the coupon from the default type to a flat amount.
        terms.flatButton.setChecked(true);
        terms.amountInput.setText("200");
        terms.findViewById(R.id.btn_next).performClick();
        CouponCourseDetails courses = (CouponCourseDetails) Screens.follow(terms, 2000);
        tickFirstCourse(courses);
        courses.findViewById(R.id.btn_save).performClick();
        CouponDetails details = (CouponDetails) Screens.follow(courses, 2000);

        waitFor(() -> details.nameView.getText().length() > 0);
        assertEquals("Summer offer", details.nameView.getText().toString());
        // A flat coupon's label is the rupee amount followed by off, unlike the percentage label
        // seen in the details tests.
        assertEquals("₹200 off", details.labelView.getText().toString());
        // The new coupon's type is read from the stored record, not from the screen.
        assertEquals("PUBLIC", server.records().find("coupons", "code", "SUMMER25").get("couponType").getAsString());
    }
}
