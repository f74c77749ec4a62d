/*
 * Robolectric tests for picking a coupon's students, against the fake server's FLAT500 and
 * WELCOME10 coupons. The helpers follow the path from coupon details to student details to the
 * selection screen, where rows are ticked by name and saving stores the picks. The tests then
 * check the stored coupon, the counts on reopened details, and how many coupons a student is
 * offered on course 701's overview. The edits must be made signed in as tutor 11 before switching
 * to a student. One test stops the server to check that a failed page load shows the connection
 * error toast.
 */
package app.ui.tutor.couponManagement.couponStudentSelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.chat.enums.AppHelper;
import app.data.model.base.NameId;
import app.filters.generic.GenericFiltersBottomSheet;
import app.ui.common.videostore.batchdetail.overview.CourseOverviewActivity;
import app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails;
import app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType;
import app.ui.tutor.couponManagement.coupondetails.CouponDetails;
import app.ui.tutor.couponManagement.couponStudentDetails.CouponStudentDetails;
import app.ui.tutor.couponManagement.createCoupon.CreateCouponTest;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CouponStudentSelectionTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static String rowText(RecyclerView list, int position, int id) {
        // The row must already be laid out, or its view holder is null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    /** FLAT500's student selection, opened from its details as the tutor, with its students and filters loaded. */
    private CouponStudentSelection openFlat500sSelection() {
        server.signIn(11);
        CouponStudentDetails details = Screens.open(CouponStudentDetails.class,
                CouponStudentDetails.getStartIntent(RuntimeEnvironment.getApplication(), "FLAT500"));
        // FLAT500 starts with two students, which the selection screen shows as already picked.
        Screens.waitFor(() -> details.adapter.getItemCount() == 2);
        details.findViewById(R.id.btn_edit_students).performClick();
        CouponStudentSelection screen = (CouponStudentSelection) Screens.follow(details, 2000);
        // Waits for more than the two picked rows and for both filters, so that the list and the
        // filter sheet both have data.
        Screens.waitFor(() -> screen.adapter.getItemCount() > 2 && screen.filters.size() == 2);
        return screen;
    }

    @Test
    public void addsAStudentFoundByBatchAndNameToTheCouponsOwnStudents() {
        CouponStudentSelection screen = openFlat500sSelection();
        assertEquals("2 student(s) selected", screen.selectedView.getText().toString());

        screen.findViewById(R.id.tv_filters).performClick();
        Screens.settle(300);
        GenericFiltersBottomSheet sheet = (GenericFiltersBottomSheet) screen.getSupportFragmentManager()
                .findFragmentByTag(GenericFiltersBottomSheet.class.getSimpleName());
        assertEquals("Batches", sheet.getFilters().get(1).getName());
        // Puts batch 104 into the second filter, which narrows the list to 2 rows once applied.
        sheet.getFilters().get(1).getSelectedItems().put(104, new NameId("Biology NEET", 104));
        sheet.getView().findViewById(R.id.btn_apply_filter).performClick();
        Screens.waitFor(() -> screen.adapter.getItemCount() == 2);
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("zoya", true);
        Screens.waitFor(() -> screen.adapter.getItemCount() == 1);
        // Settles after the search so the single row is laid out before it is read and clicked.
        Screens.settle(100);
        assertEquals("Zoya Student", rowText(screen.studentsList, 0, R.id.tv_name));
        screen.studentsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chkSelected).performClick();
        // Ticking Zoya adds to the two existing picks, giving 3, so picks are kept across filter
        // and search changes.
        assertEquals("3 student(s) selected", screen.selectedView.getText().toString());
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("", true);
        // Clearing the search returns to the 2 rows under the batch filter, and Zoya stays
        // counted.
        Screens.waitFor(() -> screen.adapter.getItemCount() == 2);

        screen.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(screen::isFinishing);
        JsonObject coupon = server.records().find("coupons", "code", "FLAT500");
        // The saved picks are stored in the first entry of appliedFiltersUsers as 3 selectedIds.
        assertEquals(3, coupon.getAsJsonArray("appliedFiltersUsers").get(0).getAsJsonObject()
                .getAsJsonArray("selectedIds").size());
    }

    @Test
    public void aPageOfStudentsThatCannotBeLoadedSaysSo() throws Exception {
        CouponStudentSelection screen = openFlat500sSelection();

        // The server is stopped after the first page has loaded, so only the request made by the
        // next search fails.
        server.stop();
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("zoya", true);
        Screens.waitFor(() -> screen.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From WELCOME10's details (for all students), picks Meera and Kabir alone on it, saves, and reopens details reading "Students: 2". */
    private static CouponDetails pickMeeraAndKabirOnWelcome10() {
        CouponDetails coupon = Screens.open(CouponDetails.class, CouponDetails.getStartIntent(RuntimeEnvironment.getApplication(), "WELCOME10"));
        // WELCOME10 starts out applying to all students.
        Screens.waitFor(() -> coupon.countsView.getText().toString().contains("Students: All"));
        coupon.findViewById(R.id.tv_students).performClick();
        CouponStudentDetails details = (CouponStudentDetails) Screens.follow(coupon, 2000);
        Screens.waitFor(() -> details.adapter.getItemCount() > 2);
        details.findViewById(R.id.btn_edit_students).performClick();
        CouponStudentSelection screen = (CouponStudentSelection) Screens.follow(details, 2000);
        Screens.waitFor(() -> screen.adapter.getItemCount() > 2);
        // Scrolls each row into view, then clicks its box only when its checked state differs from
        // the wanted one. This leaves Meera and Kabir as the only ticked students, whatever was
        // ticked before.
        for (int i = 0; i < screen.adapter.getItemCount(); i++) {
            screen.studentsList.scrollToPosition(i);
            Screens.settle(50);
            String name = rowText(screen.studentsList, i, R.id.tv_name);
            CheckBox box = screen.studentsList.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.chkSelected);
            if (box.isChecked() != (name.equals("Meera Student") || name.equals("Kabir Student"))) box.performClick();
        }
        assertEquals("2 student(s) selected", screen.selectedView.getText().toString());
        screen.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(screen::isFinishing);
        // Opens the details again rather than reading the finishing screen, so the count comes
        // from the saved coupon.
        CouponDetails reopened = Screens.open(CouponDetails.class, CouponDetails.getStartIntent(RuntimeEnvironment.getApplication(), "WELCOME10"));
        Screens.waitFor(() -> reopened.countsView.getText().toString().contains("Students: 2"));
        return reopened;
    }

    @Test
    public void studentsPickedOnACouponForAllHaveItAloneInItsDetailsAndOffers() {
        server.signIn(11);
        pickMeeraAndKabirOnWelcome10();
        // After the picks, student 301 is offered no coupons on course 701.
        assertEquals(0, couponsOfferedToAnUnpickedStudentOnPhysicsCrashCourse());
    }

    /** The coupons that student 301, picked on none, is offered on course 701's overview once it has loaded. */
    private int couponsOfferedToAnUnpickedStudentOnPhysicsCrashCourse() {
        // Switches the signed-in user to student 301, so this must run after the tutor's edits.
        server.signIn(301, AppHelper.UserRole.STUDENT);
        CourseOverviewActivity course = Screens.open(CourseOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseOverviewActivity.class).putExtra(CourseOverviewActivity.PARAM_COURSE_ID, 701));
        // The categories text shows the overview has loaded. The extra 300 ms gives the coupon
        // list time to fill before it is counted.
        Screens.waitFor(() -> "Science".contentEquals(((TextView) course.findViewById(R.id.tv_overview_categories)).getText()));
        Screens.settle(300);
        return ((RecyclerView) course.findViewById(R.id.rv_student_coupons)).getAdapter().getItemCount();
    }

    @Test
    public void studentsPickedOnACouponStillHaveItAloneAfterItsTermsAreEdited() {
        server.signIn(11);
        CouponDetails coupon = pickMeeraAndKabirOnWelcome10();
        coupon.findViewById(R.id.btn_edit).performClick();
        CouponCreateDiscountType terms = (CouponCreateDiscountType) Screens.follow(coupon, 2000);
        // Waits until the coupon's current amount is filled in before typing 15 over it.
        Screens.waitFor(() -> terms.amountInput.getText().length() > 0);
        terms.amountInput.setText("15");
        terms.findViewById(R.id.btn_next).performClick();
        CouponCourseDetails courses = (CouponCourseDetails) Screens.follow(terms, 2000);
        Screens.waitFor(() -> courses.adapter.getItemCount() > 1);
        ((SearchView) courses.findViewById(R.id.search_view)).setQuery("physics crash", true);
        Screens.waitFor(() -> courses.adapter.getItemCount() == 1);
        // Ticks the one course matching the search, using CreateCouponTest's helper.
        CreateCouponTest.tickFirstCourse(courses);
        courses.findViewById(R.id.btn_save).performClick();
        CouponDetails updated = (CouponDetails) Screens.follow(courses, 2000);
        // The label starts with the new 15% while the student count stays at 2, so editing the
        // terms kept the picks.
        Screens.waitFor(() -> updated.labelView.getText().toString().startsWith("15%"));
        assertTrue(updated.countsView.getText().toString().contains("Students: 2"));
        assertEquals(0, couponsOfferedToAnUnpickedStudentOnPhysicsCrashCourse());
    }

    @Test
    public void aStudentUntickedOnTheCouponIsNoLongerOnItAndTheOneWhoStaysStillGetsIt() {
        // Edits the fake server's FLAT500 record before opening any screen. It adds course 701 and
        // makes the coupon active and visible, so the overview checked at the end can offer it.
        JsonObject coupon = server.records().find("coupons", "code", "FLAT500");
        coupon.getAsJsonArray("courseIds").add(701);
        coupon.addProperty("isActive", true);
        coupon.addProperty("isVisible", true);
        CouponStudentSelection screen = openFlat500sSelection();
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("kabir student", true);
        Screens.waitFor(() -> screen.adapter.getItemCount() == 1);
        Screens.settle(100);
        // Unticks Kabir, leaving only Meera picked.
        screen.studentsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chkSelected).performClick();
        assertEquals("1 student(s) selected", screen.selectedView.getText().toString());
        screen.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(screen::isFinishing);

        CouponStudentDetails reopened = Screens.open(CouponStudentDetails.class,
                CouponStudentDetails.getStartIntent(RuntimeEnvironment.getApplication(), "FLAT500"));
        Screens.waitFor(() -> reopened.adapter.getItemCount() == 1);
        Screens.settle(100);
        // The reopened student list holds Meera alone.
        assertEquals("Meera Student", rowText(reopened.studentsList, 0, R.id.name));
        server.signIn(21, AppHelper.UserRole.STUDENT);
        CourseOverviewActivity course = Screens.open(CourseOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseOverviewActivity.class)
                        .putExtra(CourseOverviewActivity.PARAM_COURSE_ID, 701));
        // Signed in as student 21, the overview of course 701 must list two coupons.
        Screens.waitFor(() -> ((RecyclerView) course.findViewById(R.id.rv_student_coupons)).getAdapter().getItemCount() == 2);
    }
}
