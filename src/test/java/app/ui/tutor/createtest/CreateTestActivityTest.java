package app.ui.tutor.createtest;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.CoachingApplication;
import app.ui.tutor.createtest.testtimings.TestTimingsFragment;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CreateTestActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private CreateTestActivity openAs(int userId) {
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastMode(server.records().signIn(userId));
        return Screens.open(CreateTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTestActivity.class));
    }


    @Test
    public void choosingABatchSetsItForTheTest() {
        CreateTestActivity screen = openAs(11);
        waitFor(() -> !screen.testTypeFragment.batches.isEmpty());
        Screens.settle(50);

        android.view.View first = screen.testTypeFragment.batchesList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning Revision", ((TextView) first.findViewById(R.id.tv_first)).getText().toString());
        first.performClick();
        assertEquals("Test for Morning Revision", screen.selectedBatchView.getText().toString());
    }

    @Test
    public void theTestTimeIsSetAfterTheBatchAndATimeInThePastIsRefused() {
        CreateTestActivity screen = openAs(11);
        waitFor(() -> !screen.testTypeFragment.batches.isEmpty());
        Screens.settle(50);
        screen.testTypeFragment.batchesList.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> screen.testTimingsFragment != null && screen.testTimingsFragment.doneButton != null);
        TestTimingsFragment timings = screen.testTimingsFragment;

        timings.dateInput.setText("2020-01-01");
        timings.timeInput.setText("10:00");
        timings.doneButton.performClick();
        assertEquals("The test cannot start in the past", ShadowToast.getTextOfLatestToast());
        assertNull(screen.testTime);

        timings.dateInput.setText("2030-03-05");
        timings.timeInput.setText("16:30");
        timings.doneButton.performClick();
        assertEquals(2030, screen.testTime.get(Calendar.YEAR));
        assertEquals(16, screen.testTime.get(Calendar.HOUR_OF_DAY));
        assertEquals(new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(screen.testTime.getTime()),
                timings.chosenView.getText().toString());
    }

    @Test
    public void someoneWhoIsNotATutorIsRefused() {
        CreateTestActivity screen = openAs(21);
        waitFor(() -> "Only tutors can create tests".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.testTypeFragment.batches.isEmpty());
    }
}
