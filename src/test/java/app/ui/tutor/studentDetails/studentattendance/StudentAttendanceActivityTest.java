/*
 * Replaces the attendance records with two marks for batch 105 in the current month, then opens
 * the attendance screen for student 21, once as a tutor and once as the student. The tutor sees
 * day 1 as present and day 2 as absent, because only the day-1 mark lists 21 among
 * presentStudentIds. The student clicks a row, rates it in a dialog, and the feedback is expected
 * as the last attendanceFeedback record.
 */
package app.ui.tutor.studentDetails.studentattendance;

import static org.junit.Assert.assertEquals;
import static stubs.run.Screens.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;

import app.chat.enums.AppHelper;
import app.data.model.base.StudentBaseModel;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StudentAttendanceActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // Removing from the front until the list is empty clears any fixture attendance, so the
        // adapter count is exactly the two marks added here.
        JsonArray marks = server.records().list("attendance");
        while (marks.size() > 0) marks.remove(0);
        // Dates come from YearMonth.now(), so the two marks always fall on days 1 and 2 of
        // whichever month the test runs in.
        YearMonth month = YearMonth.now();
        marks.add(mark(10011, month.atDay(1).toString(), "[21, 22]"));
        marks.add(mark(10012, month.atDay(2).toString(), "[22]"));
    }

    /**
     * Builds the record by string concatenation and parses it with Gson. present is spliced in as
     * a raw JSON array literal such as "[21, 22]", and totalStudents is fixed at 3.
     */
    private static JsonObject mark(int id, String date, String present) {
        return com.google.gson.JsonParser.parseString("{\"id\":" + id + ",\"batchId\":105,\"classId\":0,\"attDate\":\"" + date
                + "\",\"totalStudents\":3,\"presentStudentIds\":" + present + "}").getAsJsonObject();
    }

    /**
     * Signs in with the given role and opens the screen for student 21 in batch 105, passing the
     * extras under literal key names. It waits for both rows and for the second view holder,
     * because the tests read row 1.
     */
    private RecyclerView open(int userId, AppHelper.UserRole role) {
        app.data.DataManager dataManager = server.signIn(userId, role);
        StudentBaseModel student = new StudentBaseModel();
        student.setStudentId(21);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentAttendanceActivity.class)
                .putExtra("PARAM_BATCH_ID", 105).putExtra("PARAM_STUDENT", student);
        StudentAttendanceActivity screen = Screens.open(StudentAttendanceActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.rv_attendance);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aTutorSeesTheStudentsMonthOfAttendance() {
        RecyclerView list = open(11, AppHelper.UserRole.TUTOR);
        assertEquals("Present", text(list, 0, R.id.tv_attendance_status));
        assertEquals("Absent", text(list, 1, R.id.tv_attendance_status));
    }

    @Test
    public void theStudentRatesAnEntryWithFeedback() {
        RecyclerView list = open(21, AppHelper.UserRole.STUDENT);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click is expected to open an AlertDialog, which is fetched as the latest dialog
        // shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_attendance_rating)).setRating(5);
        ((EditText) dialog.findViewById(R.id.et_attendance_feedback)).setText("Clear");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Feedback saved".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray feedback = server.records().list("attendanceFeedback");
        JsonObject saved = feedback.get(feedback.size() - 1).getAsJsonObject();
        // 10011 is the day-1 mark, the row at position 0 that was clicked.
        assertEquals(10011, saved.get("attendanceId").getAsInt());
        assertEquals(5, saved.get("rating").getAsInt());
    }
}
