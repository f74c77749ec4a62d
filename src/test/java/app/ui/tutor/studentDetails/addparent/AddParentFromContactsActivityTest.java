/*
 * Checks adding a parent for student 23 from the phone's contacts. setUp installs a fake contacts
 * provider and grants the read permission before any screen opens. The first test picks a contact
 * and expects a new user record with that mobile that lists 23 in parentOf. The second test
 * recreates the activity and checks that pressing add still asks for a contact.
 */
package app.ui.tutor.studentDetails.addparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivityTest;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AddParentFromContactsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(11);
        // Registers the provider class defined in the student-contacts test under the contacts
        // authority, so this screen's contact query is served by it; it supplies the two rows
        // counted below.
        Robolectric.setupContentProvider(AddStudentFromContactsActivityTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        // Granted up front so the screen can read contacts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void thePickedContactBecomesTheStudentsParent() {
        AddParentFromContactsActivity screen = Screens.open(AddParentFromContactsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), AddParentFromContactsActivity.class)
                .putExtra(AddParentFromContactsActivity.PARAM_STUDENT_ID, 23));
        // Pressing add before ticking a contact must only prompt, without sending anything or
        // finishing.
        screen.findViewById(R.id.btn_add_parent).performClick();
        assertEquals("Select the parent's contact", ShadowToast.getTextOfLatestToast());

        RecyclerView list = screen.findViewById(R.id.rv_contacts);
        assertEquals(2, list.getAdapter().getItemCount());
        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_user)).setChecked(true);
        screen.findViewById(R.id.btn_add_parent).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Parent added successfully !!", ShadowToast.getTextOfLatestToast());
        // The lookup by mobile expects the first contact row to carry this number and name.
        JsonObject parent = server.records().find("users", "mobile", "9811122233");
        assertNotNull(parent);
        assertEquals("Anil Kumar", parent.get("name").getAsString());
        assertTrue(parent.getAsJsonArray("parentOf").contains(new JsonPrimitive(23)));
    }

    @Test
    public void afterTheScreenIsRecreatedTheButtonStillAsksForAContact() {
        // Built with an ActivityController instead of Screens.open so the test can call recreate,
        // which destroys the activity and builds a new instance; the button check runs on that new
        // instance from controller.get().
        ActivityController<AddParentFromContactsActivity> controller = Robolectric.buildActivity(AddParentFromContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddParentFromContactsActivity.class)
                        .putExtra(AddParentFromContactsActivity.PARAM_STUDENT_ID, 23)).setup();
        controller.recreate();
        controller.get().findViewById(R.id.btn_add_parent).performClick();
        assertEquals("Select the parent's contact", ShadowToast.getTextOfLatestToast());
    }
}
