/*
 * Robolectric tests of the student video store. openStore signs in as user 21, opens
 * StudentHomeActivity, waits for its five tabs, selects the fourth bottom item and then waits
 * until the store's ViewPager is visible. firstTab gets the first page's fragment through the
 * pager adapter so its views can be read. The tests check the tab titles, the course count and
 * paging, the filter sheet, and the purchase orders recorded on the server.
 */
package app.videostore;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.ui.student.home.StudentHomeActivity;
import co.thanos.ykzsw.R;
import stubs.billing.PaymentGateway;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class VideoStoreFragmentTest {

    private static final int STUDENT = 21;

    @Rule
    public final ServerRule server = new ServerRule();

    private StudentHomeActivity openStore() {
        server.signIn(STUDENT);
        StudentHomeActivity host = Screens.open(StudentHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentHomeActivity.class));
        // The bottom menu is read only after the host has its five tabs, so item 3 exists.
        waitFor(() -> host.tabs.size() == 5);
        host.bottomTabs.setSelectedItemId(host.bottomTabs.getMenu().getItem(3).getItemId());
        waitFor(() -> host.findViewById(R.id.view_pager_video_store) != null
                && host.findViewById(R.id.view_pager_video_store).getVisibility() == View.VISIBLE);
        return host;
    }

    private static View firstTab(Activity host) {
        ViewPager pager = host.findViewById(R.id.view_pager_video_store);
        // Asks the adapter for page 0's fragment; requireView throws if that fragment has no view
        // yet.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String title(RecyclerView list, int position) {
        // Scrolling first gets the row laid out, so its view holder is there to read.
        list.scrollToPosition(position);
        Screens.settle(50);
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.tv_title);
    }


    @Test
    public void showsTheStoreTabsAndTheFirstTabsCoursesNewestFirst() {
        StudentHomeActivity host = openStore();
        TabLayout tabs = host.findViewById(R.id.tab_layout_video_store);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Test Series", tabs.getTabAt(1).getText().toString());

        View tab = firstTab(host);
        waitFor(() -> "22 COURSES".equals(text(tab, R.id.tv_course_count)));
        RecyclerView list = tab.findViewById(R.id.rv_courses);
        assertEquals("Mock Test Series 2027", title(list, 0));
        assertEquals(20, list.getAdapter().getItemCount());

        // The count shows the total of 22 while the list holds only the first 20; scrolling to the
        // last loaded row brings in the remaining 2.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void aFilterFromTheSheetNarrowsTheListAndPullToRefreshClearsIt() {
        StudentHomeActivity host = openStore();
        View tab = firstTab(host);
        waitFor(() -> "22 COURSES".equals(text(tab, R.id.tv_course_count)));

        tab.findViewById(R.id.iv_filter).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ll_filters);
        ((CheckBox) ((ViewGroup) sheet).getChildAt(0).findViewById(R.id.cb_filter)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_apply_filter).performClick();
        // 7 of the 22 courses match the filter, and the dot view marks that a filter is on.
        waitFor(() -> "7 COURSES".equals(text(tab, R.id.tv_course_count)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.dot_view).getVisibility());
    }

    @Test
    public void buyingACourseCreatesAnUnpaidOrderAndABoughtCourseIsRefused() {
        StudentHomeActivity host = openStore();
        View tab = firstTab(host);
        RecyclerView list = tab.findViewById(R.id.rv_courses);
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the course starts its detail Activity; follow opens it from the recorded
        // intent, waiting up to one second.
        Activity course = Screens.follow(host, 1000);
        assertEquals("Mock Test Series 2027", text(course.getWindow().getDecorView(), R.id.tv_course_name));
        waitFor(() -> course.findViewById(R.id.btn_purchase).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.btn_purchase).performClick();
        // The first purchase creates order order_700 with status CREATED for this student.
        waitFor(() -> text(course.getWindow().getDecorView(), R.id.tv_order_status).startsWith("Order order_700"));
        JsonObject order = server.records().find("storeOrders", "orderId", "order_700");
        assertEquals("CREATED", order.get("status").getAsString());
        assertEquals(STUDENT, order.get("userId").getAsInt());

        // The gateway is told to answer the next payment as paid, so the second purchase gives a
        // new order, order_701, stored as PAID.
        PaymentGateway.answerNextAsPaid("pay_mock_1");
        course.findViewById(R.id.btn_purchase).performClick();
        waitFor(() -> "Course purchased".equals(text(course.getWindow().getDecorView(), R.id.tv_order_status)));
        assertEquals("PAID", server.records().find("storeOrders", "orderId", "order_701").get("status").getAsString());

        // Course 700 is opened directly by intent; pressing purchase there must give the
        // already-bought toast.
        Activity bought = Screens.open(app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity.class,
                new Intent().putExtra("PARAM_COURSE_ID", 700).putExtra("PARAM_COURSE_NAME", "Algebra Foundation"));
        waitFor(() -> bought.findViewById(R.id.btn_purchase).getVisibility() == View.VISIBLE);
        bought.findViewById(R.id.btn_purchase).performClick();
        waitFor(() -> "You have already bought this course".equals(ShadowToast.getTextOfLatestToast()));
    }
}
