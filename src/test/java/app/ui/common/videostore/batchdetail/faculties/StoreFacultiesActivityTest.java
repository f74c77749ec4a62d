/*
 * Tests the faculty screen of course 700 as tutor 11. The list loads the existing faculty from the
 * fake server, a new faculty is added by name and mobile, and another faculty is removed. A number
 * that the test treats as a student's is reported as not added. Results are confirmed both in the
 * adapter and by counting active courseCoowners records for the course.
 */
package app.ui.common.videostore.batchdetail.faculties;

import static org.junit.Assert.assertEquals;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
public class StoreFacultiesActivityTest {

    private static final int TUTOR = 11;
    private static final int ALGEBRA_FOUNDATION = 700;

    @Rule
    public final ServerRule server = new ServerRule();

    private StoreFacultiesActivity open() {
        server.signIn(TUTOR);
        return Screens.open(StoreFacultiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreFacultiesActivity.class)
                        .putExtra(StoreFacultiesActivity.PARAM_COURSE_ID, ALGEBRA_FOUNDATION));
    }

    /**
     * Fills the name and mobile fields and clicks add; the request completes asynchronously, so
     * callers wait on the adapter count afterwards.
     */
    private void add(StoreFacultiesActivity screen, String name, String mobile) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        screen.findViewById(R.id.btn_add_faculty).performClick();
    }

    /**
     * Counts this course's coowner records whose active flag is 1, so a removed faculty stops
     * counting whether its record is deleted or deactivated.
     */
    private int activeFaculties() {
        int count = 0;
        for (JsonElement e : server.records().list("courseCoowners")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("courseId").getAsInt() == ALGEBRA_FOUNDATION && entry.get("active").getAsInt() == 1) count++;
        }
        return count;
    }

    /**
     * Settles first so that the row at the position is bound; otherwise
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private String nameAt(StoreFacultiesActivity screen, int position) {
        Screens.settle(50);
        RecyclerView list = screen.findViewById(R.id.rv_faculties);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_store_faculty))
                .getText().toString();
    }

    @Test
    public void aTutorAddsAFacultyByNumberAndRemovesAnother() {
        StoreFacultiesActivity screen = open();
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("Ravi Faculty", nameAt(screen, 0));

        // The space in "98765 43210" is dropped, and the new user's mobile is stored as
        // "9876543210".
        add(screen, "Nisha Faculty", "98765 43210");
        waitFor(() -> screen.adapter.getItemCount() == 2);
        assertEquals("Nisha Faculty", nameAt(screen, 1));
        assertEquals(2, activeFaculties());
        assertEquals("9876543210", server.records().find("users", "name", "Nisha Faculty").get("mobile").getAsString());

        RecyclerView list = screen.findViewById(R.id.rv_faculties);
        // Deleting the first row, the existing faculty, leaves only the new one, which moves to
        // position 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_faculty_delete).performClick();
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("Nisha Faculty", nameAt(screen, 0));
        assertEquals("Faculties updated", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activeFaculties());
    }

    @Test
    public void aStudentsNumberIsRefusedAndListedAsNotAdded() {
        StoreFacultiesActivity screen = open();
        waitFor(() -> screen.adapter.getItemCount() == 1);

        // This number is refused: it appears under the invalid faculties text as "Meera was not
        // added", and no row or coowner record is added.
        add(screen, "Meera", "9000000021");
        TextView invalid = screen.findViewById(R.id.tv_invalid_faculties);
        waitFor(() -> "Meera was not added".equals(invalid.getText().toString()));
        // Settles after the message appears so that any late list change would show in the counts
        // below.
        Screens.settle(200);
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals(1, activeFaculties());
    }
}
