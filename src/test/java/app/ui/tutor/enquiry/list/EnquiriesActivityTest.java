package app.ui.tutor.enquiry.list;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
public class EnquiriesActivityTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    private EnquiriesActivity open() {
        server.signIn(TUTOR);
        EnquiriesActivity screen = Screens.open(EnquiriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnquiriesActivity.class));
        waitFor(() -> !screen.enquiries.isEmpty());
        return screen;
    }


    private static String rowName(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.settle(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_enquiry_name)).getText().toString();
    }

    @Test
    public void showsTheNewestEnquiriesFirstAndSortCanBeByFollowup() {
        EnquiriesActivity screen = open();

        assertEquals("30 Enquiries", screen.countView.getText().toString());
        assertEquals("Harsh Vora", rowName(screen.enquiriesList, 0));

        screen.sortView.performClick();
        screen.sortView.performClick();
        assertEquals("Followup date and time", screen.sortView.getText().toString());
        waitFor(() -> "Kavya Pillai".equals(rowName(screen.enquiriesList, 0)));
    }

    @Test
    public void reachingTheEndLoadsTheLastPageThenStops() {
        EnquiriesActivity screen = open();

        screen.enquiriesList.scrollToPosition(29);
        waitFor(() -> screen.enquiries.size() == 31);
        assertEquals("31 Enquiries", screen.countView.getText().toString());

        screen.enquiriesList.scrollToPosition(30);
        Screens.settle(300);
        assertEquals(31, screen.enquiries.size());
    }
}
