/*
 * Tests the screen where a tutor picks which students' submissions of homework 501 to approve,
 * against the stub server held by ServerRule. The list shows only submissions whose status is
 * "submitted": students 21 and 22 are listed, while student 23's record is "pending" and is left
 * out. Tapping a row selects it, and the done button approves the selection and reloads the list,
 * so approved students drop out. The helpers wait for the list to load, let the RecyclerView lay
 * out its rows, and read back each stored status from the server's homeworkSubmissions records.
 */
package app.ui.tutor.batchdetails.homework.selectStudent;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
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


import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SelectHomeworkStudentActivityTest {

    private static final int TUTOR = 11;
    private static final int HOMEWORK = 501;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Waits until the adapter has rows, so the tests start only after the first load from the
     * server has arrived.
     */
    private SelectHomeworkStudentActivity open() {
        server.signIn(TUTOR);
        SelectHomeworkStudentActivity screen = Screens.open(SelectHomeworkStudentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectHomeworkStudentActivity.class)
                        .putExtra(SelectHomeworkStudentActivity.PARAM_HW_ID, HOMEWORK));
        waitFor(() -> screen.adapter.getItemCount() > 0);
        return screen;
    }

    /**
     * Settling first lets the RecyclerView lay out its children. findViewHolderForAdapterPosition
     * returns null for a row that has not been laid out.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        Screens.settle(50);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String rowName(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(co.thanos.ykzsw.R.id.tv_name)).getText().toString();
    }

    /**
     * Scans every submission for the HOMEWORK and student pair and returns the first match's
     * status. It returns null when that student has no submission record.
     */
    private String recordedStatus(int studentId) {
        for (JsonElement e : server.records().list("homeworkSubmissions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("homeworkId").getAsInt() == HOMEWORK && s.get("studentId").getAsInt() == studentId) {
                return s.get("status").getAsString();
            }
        }
        return null;
    }


    @Test
    public void listsTheSubmittedStudentsAndApprovesTheSelectedOne() {
        SelectHomeworkStudentActivity screen = open();

        // Two rows are listed, for the two submitted students, with the first row showing its
        // answer count.
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals("Meera Student", rowName(screen.studentsList, 0));
        assertEquals("Answers: 2", ((TextView) row(screen.studentsList, 0).itemView
                .findViewById(co.thanos.ykzsw.R.id.tv_answers)).getText().toString());

        // Tapping a row only selects it; done then approves just that student. The reload leaves
        // one row, student 22, whose status stays "submitted".
        row(screen.studentsList, 0).itemView.performClick();
        screen.doneButton.performClick();
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("Kabir Student", rowName(screen.studentsList, 0));
        assertEquals("approved", recordedStatus(21));
        assertEquals("submitted", recordedStatus(22));
    }

    @Test
    public void selectAllApprovesEveryoneButApprovingNobodyIsRefused() {
        SelectHomeworkStudentActivity screen = open();

        // Pressing done with nothing selected is refused with a toast and changes no status.
        screen.doneButton.performClick();
        waitFor(() -> "No submitted students selected".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("submitted", recordedStatus(21));

        // Select-all followed by done approves both listed students. The empty view appears once
        // the reloaded list has no rows, and the pending student 23 is not touched.
        screen.selectAllBox.performClick();
        screen.doneButton.performClick();
        waitFor(() -> screen.emptyView.getVisibility() == android.view.View.VISIBLE);
        assertEquals("approved", recordedStatus(21));
        assertEquals("approved", recordedStatus(22));
        assertEquals("pending", recordedStatus(23));
    }
}
