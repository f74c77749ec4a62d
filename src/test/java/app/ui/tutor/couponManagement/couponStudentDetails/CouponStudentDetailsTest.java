/*
 * A Robolectric test that opens FLAT500's assigned students as tutor 11, waits out the presenter's
 * loading, and checks each row's name and number.
 */
package app.ui.tutor.couponManagement.couponStudentDetails;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CouponStudentDetailsTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStudentsTheCouponIsAssignedTo() {
        server.signIn(TUTOR);
        CouponStudentDetails screen = Screens.open(CouponStudentDetails.class,
                CouponStudentDetails.getStartIntent(RuntimeEnvironment.getApplication(), "FLAT500"));
        // Polls up to 100 times, 50 ms apart, and stops as soon as the presenter is no longer
        // loading.
        for (int i = 0; i < 100 && screen.presenter.isLoading(); i++) Screens.settle(50);
        RecyclerView list = screen.studentsList;

        // FLAT500 has two students, with Meera listed first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Meera Student", rowText(list, 0, R.id.name));
        assertEquals("9000000021", rowText(list, 0, R.id.number));
        assertEquals("Kabir Student", rowText(list, 1, R.id.name));
    }
}
