/*
 * Exercises the screen where a tutor picks a fee structure and students before creating a fee
 * record. It checks listing and switching EMI on a structure, the checks made before moving on,
 * the student picker opened from it, and the full path to a saved record. Screen results are
 * delivered by hand through ShadowActivity, and the follow-on instalments screen is opened from
 * the captured intent. Outcomes are checked in the server's stored JSON.
 */
package app.ui.tutor.feemanagement.feerecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.data.model.base.StudentBaseModel;
import app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import app.ui.tutor.feemanagement.feerecord.studentlist.StudentListActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

import static stubs.run.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class FeeRecordActivityTest {

    /**
     * Signed-in user and the student put into the new record; the created record is later found by
     * this studentId.
     */
    private static final int TUTOR = 11;
    private static final int STUDENT = 23;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Two children in structuresLayout are the signed-in tutor's two structures; tests wait for
     * both before touching the first.
     */
    private FeeRecordActivity open() {
        server.signIn(TUTOR);
        FeeRecordActivity screen = Screens.open(FeeRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeeRecordActivity.class));
        waitFor(() -> screen.structuresLayout.getChildCount() == 2);
        return screen;
    }

    @Test
    public void listsTheTutorsStructuresAndSwitchesTheirEmi() {
        FeeRecordActivity screen = open();
        assertEquals("Physics Annual",
                ((TextView) screen.structuresLayout.getChildAt(0).findViewById(R.id.tv_structure_name)).getText().toString());

        ((SwitchCompat) screen.structuresLayout.getChildAt(0).findViewById(R.id.sw_ez_emi)).setChecked(true);
        // Flipping the switch on the first row, structure 401, must reach the server; waitFor
        // polls the stored record until ezEMIAvailable reads 1.
        JsonObject structure = server.records().find("feeStructures", "id", 401);
        waitFor(() -> structure.get("ezEMIAvailable").getAsInt() == 1);
    }

    @Test
    public void aStructureAndStudentsAreNeededBeforeTheRecord() {
        FeeRecordActivity screen = open();

        // With nothing chosen, Next stops at the structure check. After a structure is tapped it
        // stops at the student check, and no screen is started either time.
        screen.findViewById(R.id.tv_next).performClick();
        assertEquals("Select a fee structure", ShadowToast.getTextOfLatestToast());

        screen.structuresLayout.getChildAt(0).performClick();
        screen.findViewById(R.id.tv_next).performClick();
        assertEquals("Select at least one student", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aFeeCaretakersRecordPicksFromTheCaretakersStudents() {
        server.signIn(TUTOR);
        // Opened with PARAM_TUTOR_ID set to the tutor, which is the case the picker below is
        // checked under.
        FeeRecordActivity screen = Screens.open(FeeRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeeRecordActivity.class)
                        .putExtra(PaymentsInstallmentsActivity.PARAM_TUTOR_ID, TUTOR));

        screen.findViewById(R.id.tv_select_students).performClick();
        StudentListActivity picker = (StudentListActivity) Screens.follow(screen, 1000);
        androidx.recyclerview.widget.RecyclerView students = picker.findViewById(R.id.rv_students);
        waitFor(() -> students.getAdapter().getItemCount() == 3);
        android.widget.LinearLayout batches = picker.findViewById(R.id.ll_batches);
        // The picker shows 3 students and 34 batch rows, and the last row, index 33, is checked by
        // its label.
        waitFor(() -> batches.getChildCount() == 34);
        assertEquals("Physics Class 11", ((TextView) batches.getChildAt(33)).getText().toString());
    }

    @Test
    public void theChosenStructureAndStudentBecomeANewRecordWithMonthlyInstalments() {
        // EMI is enabled on structure 401 before the screen loads, so the new record's instalments
        // must carry ezEMIActive 1.
        server.records().find("feeStructures", "id", 401).addProperty("ezEMIAvailable", 1);
        FeeRecordActivity screen = open();
        ShadowActivity shadow = shadowOf(screen);

        screen.structuresLayout.getChildAt(0).performClick();
        screen.findViewById(R.id.tv_select_students).performClick();
        // Consumes the picker request so the same intent can be answered with receiveResult, as
        // Robolectric does not run the picker itself.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(StudentListActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<StudentBaseModel> chosen = new ArrayList<>();
        // setStudentId is set as well as the constructor id, since the saved record is matched on
        // studentId.
        StudentBaseModel student = new StudentBaseModel(STUDENT, "Zoya Student", "");
        student.setStudentId(STUDENT);
        chosen.add(student);
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(StudentListActivity.PARAM_SELECTED_STUDENTS, chosen));
        assertEquals("1 student selected", screen.selectedStudentsText.getText().toString());

        screen.findViewById(R.id.tv_next).performClick();
        Intent next = shadow.getNextStartedActivityForResult().intent;
        // Robolectric does not launch the started screen, so the captured intent is used to open
        // the instalments screen directly.
        PaymentsInstallmentsActivity record = Screens.open(PaymentsInstallmentsActivity.class, next);
        assertEquals("Zoya Student", record.studentNameText.getText().toString());
        // The structure's 24000 total is split into two monthly instalments, so each is 24000 / 2
        // = 12000; the second is checked on the server below.
        assertEquals("₹24000.00", record.totalAmountText.getText().toString());
        assertEquals(2, record.instalmentsLayout.getChildCount());

        record.saveButton.performClick();
        waitFor(record::isFinishing);
        // Scans every fee record and keeps the last one for the student; created stays null if the
        // save never reached the server.
        JsonObject created = null;
        for (JsonElement e : server.records().list("feeRecords")) {
            if (e.getAsJsonObject().get("studentId").getAsInt() == STUDENT) created = e.getAsJsonObject();
        }
        assertEquals(401, created.get("structureId").getAsInt());
        assertEquals(2, created.getAsJsonArray("instalments").size());
        assertEquals(12000, created.getAsJsonArray("instalments").get(1).getAsJsonObject()
                .get("discountedAmount").getAsInt());
        assertEquals(1, created.getAsJsonArray("instalments").get(0).getAsJsonObject().get("ezEMIActive").getAsInt());
    }
}
