/*
 * Robolectric tests for the custom grading screen as user 11. It loads three grade rows, each with
 * a grade name and a minimum percentage, and save sends them to the server rule's gradeSettings
 * record. One test saves a lowered boundary; the other shows a value over 100 is refused and the
 * stored value kept.
 */
package app.ui.common.customgrading;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CustomGradingActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private CustomGradingActivity open() {
        server.signIn(11);
        CustomGradingActivity screen = Screens.open(CustomGradingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomGradingActivity.class));
        waitFor(() -> screen.gradesLayout.getChildCount() == 3);
        return screen;
    }

    /**
     * Finds a field inside one row of the grades layout; rows follow display order, with row 0
     * being grade A.
     */
    private static EditText field(CustomGradingActivity screen, int row, int id) {
        return screen.gradesLayout.getChildAt(row).findViewById(id);
    }

    /**
     * Grades array of the first gradeSettings record, in the same order as the rows.
     */
    private JsonArray recordedGrades() {
        return server.records().list("gradeSettings").get(0).getAsJsonObject().getAsJsonArray("grades");
    }


    @Test
    public void showsTheGradesAndSavesAChangedBoundary() {
        CustomGradingActivity screen = open();
        assertEquals("A", field(screen, 0, R.id.et_grade).getText().toString());
        assertEquals("75", field(screen, 1, R.id.et_min_percent).getText().toString());

        field(screen, 1, R.id.et_min_percent).setText("70");
        screen.saveButton.performClick();
        waitFor(() -> "Grades saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(70, recordedGrades().get(1).getAsJsonObject().get("minPercent").getAsInt());
    }

    @Test
    public void aPercentageAbove100IsRefused() {
        CustomGradingActivity screen = open();
        field(screen, 2, R.id.et_min_percent).setText("120");
        screen.saveButton.performClick();
        waitFor(() -> "Percentages must be between 0 and 100".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save leaves row 2 at its stored minimum of 50.
        assertEquals(50, recordedGrades().get(2).getAsJsonObject().get("minPercent").getAsInt());
    }
}
