/*
 * Tests the edit screen for a student or a parent, opened with a user object and a student id. The
 * user is built by parsing the server's stored record into the model with Gson, so the screen
 * starts from the same data the server holds. The student id is -1 when the student is edited
 * directly, and a real student id when a parent's link to that student is removed. Outcomes are
 * read back from the server records once the screen has reacted.
 */
package app.ui.tutor.editstudentparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.model.base.UserBaseModel;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class EditStudentParentActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(11);
    }

    private EditStudentParentActivity open(int userId, int studentId) {
        // Parsing the stored JSON keeps the intent extra in step with the fixture instead of
        // building the model by hand.
        UserBaseModel user = new Gson().fromJson(server.records().find("users", "id", userId), UserBaseModel.class);
        return Screens.open(EditStudentParentActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditStudentParentActivity.class)
                .putExtra(EditStudentParentActivity.PARAM_USER, user).putExtra(EditStudentParentActivity.PARAM_STUDENT_ID, studentId));
    }

    @Test
    public void renamesTheStudentAndABlankMobileKeepsTheStoredOne() {
        // Only the name is typed; afterwards the stored mobile must still read the same number.
        EditStudentParentActivity screen = open(22, -1);
        ((EditText) screen.findViewById(R.id.et_name)).setText("Kabir Rao");
        screen.findViewById(R.id.btn_update_profile).performClick();
        // The profile header showing the new name marks the end of the round trip, after which the
        // server record is checked.
        waitFor(() -> "Kabir Rao".equals(((TextView) screen.findViewById(R.id.tv_profile)).getText().toString()));
        assertEquals("Kabir Rao", server.records().find("users", "id", 22).get("name").getAsString());
        assertEquals("9000000022", server.records().find("users", "id", 22).get("mobile").getAsString());
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removesTheParentFromTheStudentAndCloses() {
        // Opens parent 31 together with student 22, so the removal should unlink just that
        // student.
        EditStudentParentActivity screen = open(31, 22);
        screen.findViewById(R.id.btn_delete_parent).performClick();
        waitFor(screen::isFinishing);
        // The parentOf array must lose 22 but keep 21, proving only the given student's link goes
        // and not the whole list.
        assertFalse(server.records().find("users", "id", 31).getAsJsonArray("parentOf").contains(new JsonPrimitive(22)));
        assertTrue(server.records().find("users", "id", 31).getAsJsonArray("parentOf").contains(new JsonPrimitive(21)));
    }
}
