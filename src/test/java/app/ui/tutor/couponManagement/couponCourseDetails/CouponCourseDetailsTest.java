package app.ui.tutor.couponManagement.couponCourseDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.model.coupon.CouponCreateModel;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CouponCourseDetailsTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    private JsonObject saved(String code) {
        for (JsonElement e : server.records().list("coupons")) {
            if (code.equals(e.getAsJsonObject().get("code").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void savesTheCouponForTheTickedCoursesOnly() {
        server.signIn(TUTOR);
        CouponCreateModel model = new CouponCreateModel();
        model.setCode("SPRING100");
        model.setName("Spring offer");
        model.setDiscountType("FLAT");
        model.setAmount(100f);
        model.setStartDateTime("2026-03-01T00:00:00.000Z");
        model.setEndDateTime("2026-12-31T23:59:00.000Z");
        CouponCourseDetails screen = Screens.open(CouponCourseDetails.class,
                CouponCourseDetails.getStartIntent(RuntimeEnvironment.getApplication(), model));
        RecyclerView list = screen.findViewById(R.id.rv_courses);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 20);

        screen.findViewById(R.id.btn_save).performClick();
        Screens.settle(200);
        assertNull(saved("SPRING100"));

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        int first = screen.adapter.getCourseList().get(0).getId();
        int second = screen.adapter.getCourseList().get(1).getId();
        for (int i = 0; i < 2; i++) {
            View box = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.course_selection_checkbox);
            box.performClick();
        }
        screen.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(() -> saved("SPRING100") != null);

        JsonObject coupon = saved("SPRING100");
        assertEquals(2, coupon.getAsJsonArray("courseIds").size());
        assertTrue(coupon.getAsJsonArray("courseIds").contains(new JsonPrimitive(String.valueOf(first))));
        assertTrue(coupon.getAsJsonArray("courseIds").contains(new JsonPrimitive(String.valueOf(second))));
        assertEquals("FLAT", coupon.get("discountType").getAsString());
    }
}
