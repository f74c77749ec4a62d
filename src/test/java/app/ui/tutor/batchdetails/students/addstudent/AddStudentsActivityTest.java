/*
 * Tests of the add-students screen as user 11. Its own adapter lists a batch's pending join
 * requests, and studentsFragment lists the batch's students; both fill from server replies.
 * Accepting the single request in B102 moves the requester into the student list and the batch's
 * studentIds. Removing the first student of B101 takes them out of both. Adapter counts are waited
 * on before any row is read.
 */
package app.ui.tutor.batchdetails.students.addstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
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
public class AddStudentsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(11);
    }

    private AddStudentsActivity open(String batchCode) {
        return Screens.open(AddStudentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddStudentsActivity.class)
                .putExtra(AddStudentsActivity.PARAM_BATCH_CODE, batchCode));
    }

    /**
     * Returns the displayed name of the row at position; the row must be laid out, or the holder
     * lookup fails.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_student_name))
                .getText().toString();
    }

    @Test
    public void acceptingAJoinRequestMovesTheStudentIntoTheBatchList() {
        AddStudentsActivity screen = open("B102");
        // Batch B102 starts with one request and one student, and both lists must be filled before
        // the header and rows are checked.
        waitFor(() -> screen.adapter.getItemCount() == 1 && screen.studentsFragment.adapter.getItemCount() == 1);
        assertEquals("1 join request", screen.requestsTitle.getText().toString());
        RecyclerView requests = screen.findViewById(R.id.rv_requests);
        assertEquals("Sunil Parent", name(requests, 0));

        requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_accept).performClick();
        // After the accept, the students go from 1 to 2, the requests drop to 0, the header reads
        // "2 Students" and user 31 is in the batch's studentIds.
        waitFor(() -> screen.studentsFragment.adapter.getItemCount() == 2);
        assertEquals("Accepted student join request", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals("2 Students", screen.studentsFragment.countText.getText().toString());
        JsonArray students = server.records().find("batches", "batchCode", "B102").getAsJsonArray("studentIds");
        assertTrue(students.contains(new JsonPrimitive(31)));
    }

    @Test
    public void removingAStudentTakesItOutOfTheBatch() {
        AddStudentsActivity screen = open("B101");
        waitFor(() -> screen.studentsFragment.adapter.getItemCount() == 3);
        RecyclerView list = screen.findViewById(R.id.rv_students);
        assertEquals("Meera Student", name(list, 0));

        // Removing row 0 (Meera) moves Kabir up to row 0. The test also expects user 21 to be gone
        // from the batch's studentIds.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove_student).performClick();
        waitFor(() -> screen.studentsFragment.adapter.getItemCount() == 2);
        assertEquals("Kabir Student", name(list, 0));
        assertFalse(server.records().find("batches", "batchCode", "B101").getAsJsonArray("studentIds")
                .contains(new JsonPrimitive(21)));
    }
}
