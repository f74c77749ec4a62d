/*
 * Robolectric tests for the coupon course picker, run as tutor 11 against the fake server's
 * coupons and courses. The screen is reached directly with a new coupon model, from a coupon's
 * details through its selected courses, and from the selected-courses screen. In each case it
 * lists 20 courses, and saving writes the ticked course ids into the coupon record that the saved
 * helper finds by code. The tests cover a save with nothing ticked, a course that a flat coupon
 * cannot be applied to, and filtering, searching and saving an existing coupon.
 */
package app.ui.tutor.couponManagement.couponCourseDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

import java.util.ArrayList;

import app.data.model.base.NameId;
import app.data.model.coupon.CouponCreateModel;
import app.data.model.videostore.course.CourseBaseModel;
import app.filters.generic.GenericFilterModel;
import app.filters.generic.GenericFiltersBottomSheet;
import app.ui.tutor.couponManagement.couponSelectedCourses.CouponSelectedCourses;
import app.ui.tutor.couponManagement.coupondetails.CouponDetails;
import app.ui.tutor.couponManagement.createCoupon.CreateCouponTest;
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
            // Scans every coupon record. The helper returns null when no coupon has the code,
            // which the tests use to show that nothing was saved.
            if (code.equals(e.getAsJsonObject().get("code").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void savesTheCouponForTheTickedCoursesOnly() {
        server.signIn(TUTOR);
        // The model carries the coupon's terms into the screen through getStartIntent. No coupon
        // record exists for this code until a save succeeds.
        CouponCreateModel model = new CouponCreateModel();
        model.setCode("SPRING100");
        model.setName("Spring offer");
        model.setDiscountType("FLAT");
        model.setCouponType("PUBLIC");
        model.setAmount(100f);
        model.setStartDateTime("2026-03-01T00:00:00.000Z");
        model.setEndDateTime("2026-12-31T23:59:00.000Z");
        CouponCourseDetails screen = Screens.open(CouponCourseDetails.class,
                CouponCourseDetails.getStartIntent(RuntimeEnvironment.getApplication(), model));
        RecyclerView list = screen.findViewById(R.id.rv_courses);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 20);

        screen.findViewById(R.id.btn_save).performClick();
        Screens.settle(200);
        // A save with no course ticked must store nothing.
        assertNull(saved("SPRING100"));

        // Measures and lays out the list by hand at 1080 by 4000 px, so that rows 0 and 1 have
        // view holders whose checkboxes can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Reads the first two course ids from the adapter before ticking them, so the stored list
        // can be checked against them.
        int first = screen.adapter.getCourseList().get(0).getId();
        int second = screen.adapter.getCourseList().get(1).getId();
        for (int i = 0; i < 2; i++) {
            View box = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.course_selection_checkbox);
            box.performClick();
        }
        screen.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(() -> saved("SPRING100") != null);

        JsonObject coupon = saved("SPRING100");
        // The coupon must hold exactly the two ticked ids, and its discount type must come from
        // the model.
        assertEquals(2, coupon.getAsJsonArray("courseIds").size());
        assertTrue(coupon.getAsJsonArray("courseIds").contains(new JsonPrimitive(first)));
        assertTrue(coupon.getAsJsonArray("courseIds").contains(new JsonPrimitive(second)));
        assertEquals("FLAT", coupon.get("discountType").getAsString());
    }

    @Test
    public void aFlatCouponsCoursesEditedFromItsDetailsRefuseACourseCostingLessThanItsAmount() {
        server.signIn(TUTOR);
        CouponDetails details = Screens.open(CouponDetails.class,
                CouponDetails.getStartIntent(RuntimeEnvironment.getApplication(), "FLAT500"));
        // Waits for the details screen to show FLAT500's name before opening its courses.
        Screens.waitFor(() -> "Flat 500 off".equals(details.nameView.getText().toString()));
        details.findViewById(R.id.tv_courses).performClick();
        CouponSelectedCourses selected = (CouponSelectedCourses) Screens.follow(details, 2000);
        // FLAT500 starts with two courses.
        Screens.waitFor(() -> selected.adapter.getItemCount() == 2);
        selected.findViewById(R.id.btn_edit_courses).performClick();
        CouponCourseDetails screen = (CouponCourseDetails) Screens.follow(selected, 2000);
        Screens.waitFor(() -> screen.adapter.getItemCount() == 20);

        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("mental", true);
        // The search narrows the 20 courses to one match.
        Screens.waitFor(() -> screen.adapter.getItemCount() == 1);
        RecyclerView list = screen.findViewById(R.id.rv_courses);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The only match shows a not-applicable label and its checkbox is gone, so the course
        // cannot be ticked.
        assertEquals("* Not applicable on this course", ((TextView) row.findViewById(R.id.tvLabel)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.course_selection_checkbox).getVisibility());
    }

    @Test
    public void anExistingCouponsCoursesAreSearchedFilteredAndSavedFromItsCourseList() {
        server.signIn(TUTOR);
        CouponSelectedCourses selected = Screens.open(CouponSelectedCourses.class,
                CouponSelectedCourses.getStartIntent(RuntimeEnvironment.getApplication(), "FLAT500"));
        Screens.waitFor(() -> selected.adapter.getItemCount() == 2);
        selected.findViewById(R.id.btn_edit_courses).performClick();
        CouponCourseDetails screen = (CouponCourseDetails) Screens.follow(selected, 2000);
        // Waits for both the course list and the three filters to load, because the filter sheet
        // reads the filters.
        Screens.waitFor(() -> screen.adapter.getItemCount() == 20 && screen.filters.size() == 3);
        // The two courses already on FLAT500 count as selected from the start.
        assertEquals("2 course(s) selected", ((android.widget.TextView) screen.findViewById(R.id.tv_selected_count)).getText().toString());

        screen.findViewById(R.id.tv_filters).performClick();
        Screens.settle(300);
        GenericFiltersBottomSheet sheet = (GenericFiltersBottomSheet) screen.getSupportFragmentManager()
                .findFragmentByTag(GenericFiltersBottomSheet.class.getSimpleName());
        ArrayList<GenericFilterModel> filters = sheet.getFilters();
        assertEquals("Price", filters.get(2).getName());
        // Selects price option 701 by putting it straight into the third filter's selected items
        // instead of tapping the sheet's views.
        filters.get(2).getSelectedItems().put(701, new NameId("Under 1000", 701));
        sheet.getView().findViewById(R.id.btn_apply_filter).performClick();
        Screens.waitFor(() -> screen.adapter.getItemCount() > 0 && screen.adapter.getItemCount() < 20);
        for (CourseBaseModel course : screen.adapter.getCourseList()) {
            // Each listed course's price minus its discount must be under 1000. The course name
            // serves as the failure message.
            assertTrue(course.getName(), course.getPrice() - course.getDiscount() < 1000);
        }
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("geometry", true);
        Screens.waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("Geometry Basics", screen.adapter.getCourseList().get(0).getName());

        int picked = screen.adapter.getCourseList().get(0).getId();
        // Ticks row 0, the one search match, using CreateCouponTest's helper.
        CreateCouponTest.tickFirstCourse(screen);
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("", true);
        // Clearing the search while the price filter stays applied shows 7 courses.
        Screens.waitFor(() -> screen.adapter.getItemCount() == 7);
        screen.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        assertTrue(saved("FLAT500").getAsJsonArray("courseIds").contains(new JsonPrimitive(picked)));
        // 3 ids means the 2 courses already on FLAT500 plus the new pick, so the pick was added
        // rather than replacing them.
        assertEquals(3, saved("FLAT500").getAsJsonArray("courseIds").size());
    }
}
