/*
 * Tests of the co-owner screen for batch B103 (id 103). Its mode extra picks co-owners, fee
 * caretakers, enquiry caretakers or assign. add() opens the screen in a mode, types a name and
 * mobile and presses add; shows() checks the first row's name and that the name field was cleared.
 * Co-owners land in the batch's facultyIds. Caretakers land in the named records list with ownerId
 * 11. Assign mode registers a tutor in the signed-in user's org. The row's remove button empties
 * both the list and the records.
 */
package app.ui.tutor.batchdetails.settings.coowner;

import static org.junit.Assert.assertEquals;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CownerDetailsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // User 11 is the ownerId the caretaker records are expected to carry.
        server.signIn(11);
    }

    @Test
    public void addsACoownerByMobileAndRemovesItFromItsRow() {
        CownerDetailsActivity screen = add(CownerDetailsActivity.MODE_COWNERS, "Nisha Rao", "9811100001");
        waitFor(() -> screen.adapter.getItemCount() == 1);
        RecyclerView list = shows(screen, "Nisha Rao");
        // facultyIds holds user ids. The single id is looked up in users to show that the person
        // added is the one whose name was typed.
        JsonArray faculty = server.records().find("batches", "id", 103).getAsJsonArray("facultyIds");
        assertEquals(1, faculty.size());
        assertEquals("Nisha Rao", server.records().find("users", "id", faculty.get(0).getAsInt()).get("name").getAsString());

        // The co-owner row's remove control has the id btn_remove_student. Its toast reads
        // "Co-owner removed", and facultyIds ends empty.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove_student).performClick();
        waitFor(() -> screen.adapter.getItemCount() == 0);
        assertEquals("Co-owner removed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.records().find("batches", "id", 103).getAsJsonArray("facultyIds").size());
    }

    @Test
    public void inFeeCaretakerModeAddsACaretakerAndRemovesItFromItsRow() {
        // Both caretaker modes follow the same flow and differ only in the records list they write
        // to.
        addsAndRemovesACaretaker(CownerDetailsActivity.MODE_CARETAKERS, "feeCaretakers");
    }

    @Test
    public void inEnquiryCaretakerModeAddsACaretakerAndRemovesItFromItsRow() {
        addsAndRemovesACaretaker(CownerDetailsActivity.MODE_ENQUIRY_CARETAKERS, "enquiryCaretakers");
    }

    @Test
    public void inAssignModeRegistersATutorOfTheOrganisation() {
        CownerDetailsActivity screen = add(CownerDetailsActivity.MODE_ASSIGN, "Kiran Das", "9811100003");
        // Assign mode adds no row, so the cleared name field is what shows the request has
        // finished.
        waitFor(() -> screen.nameInput.getText().length() == 0);
        assertEquals("Tutor registered", ShadowToast.getTextOfLatestToast());
        JsonObject tutor = server.records().find("users", "mobile", "9811100003");
        assertEquals("Kiran Das", tutor.get("name").getAsString());
        assertEquals(3, tutor.get("type").getAsInt());
        // The new tutor has type 3 and takes its orgId from user 11's record.
        assertEquals(server.records().find("users", "id", 11).get("orgId"), tutor.get("orgId"));
    }

    /**
     * The new caretaker is read from index 0, so this relies on the list being empty before the
     * add.
     */
    private void addsAndRemovesACaretaker(int mode, String records) {
        CownerDetailsActivity screen = add(mode, "Meera Iyer", "9811100002");
        waitFor(() -> screen.adapter.getItemCount() == 1);
        RecyclerView list = shows(screen, "Meera Iyer");
        JsonObject caretaker = server.records().list(records).get(0).getAsJsonObject();
        assertEquals(11, caretaker.get("ownerId").getAsInt());
        assertEquals("Meera Iyer", server.records().find("users", "id", caretaker.get("tutorId").getAsInt()).get("name").getAsString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove_student).performClick();
        waitFor(() -> screen.adapter.getItemCount() == 0);
        assertEquals("Caretaker removed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.records().list(records).size());
    }

    /**
     * add does not wait for the server; each caller waits on the adapter count or the name field
     * afterwards.
     */
    private static CownerDetailsActivity add(int mode, String name, String mobile) {
        CownerDetailsActivity screen = Screens.open(CownerDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CownerDetailsActivity.class).putExtra(CownerDetailsActivity.PARAM_BATCH_CODE, "B103")
                .putExtra(CownerDetailsActivity.PARAM_BATCH_ID, 103).putExtra(CownerDetailsActivity.PARAM_MODE, mode));
        screen.nameInput.setText(name);
        screen.mobileInput.setText(mobile);
        screen.findViewById(R.id.btn_add_cowner).performClick();
        return screen;
    }

    private static RecyclerView shows(CownerDetailsActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rv_cowners);
        // The settle lets the new row lay out, so findViewHolderForAdapterPosition(0) returns a
        // holder.
        Screens.settle(50);
        assertEquals(name, ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_student_name)).getText().toString());
        assertEquals("", screen.nameInput.getText().toString());
        return list;
    }
}
