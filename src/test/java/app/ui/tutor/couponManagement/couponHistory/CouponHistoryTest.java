/*
 * A Robolectric test that opens FLAT500's change history as tutor 11 and checks each row's title,
 * author text and time text. rowText reads one text view from a laid-out row.
 */
package app.ui.tutor.couponManagement.couponHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class CouponHistoryTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCreationThenEachChangeWithWhoMadeIt() {
        server.signIn(TUTOR);
        CouponHistory screen = Screens.open(CouponHistory.class,
                CouponHistory.getStartIntent(RuntimeEnvironment.getApplication(), "FLAT500"));
        // Polls up to 100 times with 50 ms settles and stops as soon as the adapter has rows. The
        // loop itself never fails; the count assertion below does.
        for (int i = 0; i < 100 && screen.historyList.getAdapter().getItemCount() == 0; i++) Screens.settle(50);
        RecyclerView list = screen.historyList;

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Coupon created", rowText(list, 0, R.id.title));
        // The creator is the signed-in tutor, so the row marks them Self, while a change by
        // another user shows just that user's name.
        assertEquals("Created by Asha Tutor (Self)", rowText(list, 0, R.id.textDisplay));
        assertEquals("Coupon deactivated", rowText(list, 1, R.id.title));
        assertEquals("By Ravi Faculty", rowText(list, 1, R.id.textDisplay));
        // Only checks that the year appears in the time text, not its full format.
        assertTrue(rowText(list, 1, R.id.updated_At).contains("2026"));
    }
}
