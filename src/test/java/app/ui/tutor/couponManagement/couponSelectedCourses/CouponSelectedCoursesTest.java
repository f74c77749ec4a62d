/*
 * Robolectric tests for the screen listing a coupon's courses, opened by code as tutor 11, which
 * is set before each test. open waits while the presenter is loading, for at most 100 rounds of 50
 * ms, and then the tests read the rows or the empty view.
 */
package app.ui.tutor.couponManagement.couponSelectedCourses;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CouponSelectedCoursesTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(TUTOR);
    }

    private static CouponSelectedCourses open(String code) {
        CouponSelectedCourses screen = Screens.open(CouponSelectedCourses.class,
                CouponSelectedCourses.getStartIntent(RuntimeEnvironment.getApplication(), code));
        // Ends as soon as loading is over. If loading is still going after the cap, the assertions
        // that follow fail instead.
        for (int i = 0; i < 100 && screen.presenter.isLoading(); i++) Screens.settle(50);
        return screen;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCoursesTheCouponAppliesToWithTheirPrices() {
        RecyclerView list = open("FLAT500").coursesList;

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Algebra Foundation", rowText(list, 0, R.id.heading));
        assertEquals("₹ 2000/-", rowText(list, 0, R.id.tv_disc_price_text));
        assertEquals("₹ 2500/-", rowText(list, 0, R.id.tv_striked_price_text));
        // ₹2000 out of ₹2500 is ₹500 off, and 500/2500 gives 20.0%, shown with one decimal.
        assertEquals("20.0% OFF", rowText(list, 0, R.id.tv_off_percent_text));
        assertEquals("Physics Crash Course", rowText(list, 1, R.id.heading));
    }

    @Test
    public void anUnknownCodeShowsTheEmptyText() {
        CouponSelectedCourses screen = open("NOSUCHCODE");

        assertEquals(0, screen.coursesList.getAdapter().getItemCount());
        // An unknown code gives an empty list with the empty view showing.
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }
}
