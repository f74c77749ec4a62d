/*
 * Tests of the contacts picker. It reads phone contacts, lets the user tick some, and adds them in
 * a role chosen by PARAM_MODE: students of a batch by default, batch faculty, course faculty when
 * opened from the course faculties screen, or fee or enquiry caretakers. PhoneContacts answers
 * every contacts query with the same two rows, and READ_CONTACTS is granted before any screen
 * opens. Each test ticks contacts by adding them to screen.selected, presses add, waits for
 * selected to empty or for a toast, then reads the stub server records. Of the two contacts, the
 * one with the five-digit number is not added.
 */
package app.ui.tutor.batchdetails.students.addstudent.addfromcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AddStudentFromContactsActivityTest {

    /**
     * A contacts provider for the tests. query ignores the uri, selection and sort and builds its
     * cursor from whatever projection is asked for. Each row holds exactly two values, a name then
     * a number, and MatrixCursor rejects a row whose length differs from the column count, so the
     * screen must ask for two columns in that order.
     */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // "+91 98111 22233" is stored as the mobile 9811122233: the +91 prefix and the spaces
            // are removed, leaving ten digits.
            cursor.addRow(new Object[]{"Anil Kumar", "+91 98111 22233"});
            // A five-digit number. The screen lists it but does not add it, so only one user is
            // created.
            cursor.addRow(new Object[]{"Old Landline", "12345"});
            return cursor;
        }

        /**
         * The remaining provider methods do nothing, since the tests only read contacts.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(11);
        // Registering under ContactsContract.AUTHORITY sends the screen's contacts queries to
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void tickedPhoneContactsJoinTheBatchAndShortNumbersAreLeftOut() {
        // The user count before the add lets the test show that exactly one new user was created.
        int usersBefore = server.records().list("users").size();
        AddStudentFromContactsActivity screen = Screens.open(AddStudentFromContactsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddStudentFromContactsActivity.class).putExtra(AddStudentFromContactsActivity.PARAM_BATCH_CODE, "B103"));
        // Both contacts appear in the list; the short number is dropped only when add is pressed.
        assertEquals(2, screen.adapter.getItemCount());
        screen.selected.addAll(screen.adapter.contacts);
        screen.findViewById(co.thanos.ykzsw.R.id.btn_add_students).performClick();
        waitFor(() -> "Student(s) added successfully !!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(usersBefore + 1, server.records().list("users").size());
        JsonObject anil = null;
        for (JsonElement e : server.records().list("users")) {
            if (e.getAsJsonObject().has("mobile") && "9811122233".equals(e.getAsJsonObject().get("mobile").getAsString())) anil = e.getAsJsonObject();
        }
        assertNotNull(anil);
        assertTrue(server.records().find("batches", "id", 103).getAsJsonArray("studentIds").contains(anil.get("id")));
        // selected is cleared after the add, and the other tests use that as their signal that it
        // finished.
        assertTrue(screen.selected.isEmpty());
    }

    @Test
    public void inFacultyModeTheTickedContactsBecomeTutorsOfTheBatch() {
        AddStudentFromContactsActivity screen = Screens.open(AddStudentFromContactsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddStudentFromContactsActivity.class).putExtra(AddStudentFromContactsActivity.PARAM_BATCH_CODE, "B103")
                .putExtra(AddStudentFromContactsActivity.PARAM_MODE, AddStudentFromContactsActivity.MODE_BATCH_FACULTY));
        screen.selected.addAll(screen.adapter.contacts);
        screen.findViewById(co.thanos.ykzsw.R.id.btn_add_students).performClick();
        waitFor(screen.selected::isEmpty);

        JsonObject anil = server.records().find("users", "mobile", "9811122233");
        // In faculty mode the contact becomes a user of type 3 and joins the batch's facultyIds.
        assertEquals(3, anil.get("type").getAsInt());
        assertTrue(server.records().find("batches", "id", 103).getAsJsonArray("facultyIds").contains(anil.get("id")));
        assertEquals("Faculty added successfully !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCoursesFacultyScreenAddsTickedContactsAsTheCoursesFaculty() {
        // Course 700's faculties screen starts the picker from its from-contacts button, and
        // follow takes the picker it started.
        StoreFacultiesActivity faculties = Screens.open(StoreFacultiesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StoreFacultiesActivity.class).putExtra(StoreFacultiesActivity.PARAM_COURSE_ID, 700));
        faculties.findViewById(co.thanos.ykzsw.R.id.btn_add_from_contacts).performClick();
        AddStudentFromContactsActivity screen = (AddStudentFromContactsActivity) Screens.follow(faculties, 1000);
        screen.selected.add(screen.adapter.contacts.get(0));
        screen.findViewById(co.thanos.ykzsw.R.id.btn_add_students).performClick();
        waitFor(screen.selected::isEmpty);

        JsonObject anil = server.records().find("users", "mobile", "9811122233");
        boolean added = false;
        for (JsonElement e : server.records().list("courseCoowners")) {
            JsonObject entry = e.getAsJsonObject();
            // The flag is OR-ed over all entries, so any entry with course 700 and Anil's id
            // passes.
            added |= entry.get("courseId").getAsInt() == 700 && entry.get("userId").equals(anil.get("id"));
        }
        assertTrue(added);
    }

    @Test
    public void inCaretakerModesTheContactsBecomeFeeAndEnquiryCaretakers() {
        // Both caretaker modes run with no batch code, each adding the first contact and waiting
        // for the caretakers toast.
        for (int mode : new int[]{AddStudentFromContactsActivity.MODE_FEE_CARETAKERS, AddStudentFromContactsActivity.MODE_ENQUIRY_CARETAKERS}) {
            AddStudentFromContactsActivity screen = Screens.open(AddStudentFromContactsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    AddStudentFromContactsActivity.class).putExtra(AddStudentFromContactsActivity.PARAM_MODE, mode));
            screen.selected.add(screen.adapter.contacts.get(0));
            screen.findViewById(co.thanos.ykzsw.R.id.btn_add_students).performClick();
            waitFor(screen.selected::isEmpty);
            assertEquals("Caretakers added successfully!", ShadowToast.getTextOfLatestToast());
        }
        int anil = server.records().find("users", "mobile", "9811122233").get("id").getAsInt();
        // The first entry of each caretaker list carries the id of the user found by Anil's
        // mobile.
        assertEquals(anil, server.records().list("feeCaretakers").get(0).getAsJsonObject().get("tutorId").getAsInt());
        assertEquals(anil, server.records().list("enquiryCaretakers").get(0).getAsJsonObject().get("tutorId").getAsInt());
    }

    @Test
    public void aContactWhoAlreadyTutorsTheBatchGetsOnlyTheCouldNotBeAddedToast() {
        // One faculty-mode intent is used to open both screens, so the second add meets a contact
        // who is already faculty of B103.
        Intent facultyMode = new Intent(RuntimeEnvironment.getApplication(), AddStudentFromContactsActivity.class)
                .putExtra(AddStudentFromContactsActivity.PARAM_BATCH_CODE, "B103")
                .putExtra(AddStudentFromContactsActivity.PARAM_MODE, AddStudentFromContactsActivity.MODE_BATCH_FACULTY);
        AddStudentFromContactsActivity first = Screens.open(AddStudentFromContactsActivity.class, facultyMode);
        first.selected.add(first.adapter.contacts.get(0));
        first.findViewById(co.thanos.ykzsw.R.id.btn_add_students).performClick();
        waitFor(first.selected::isEmpty);

        AddStudentFromContactsActivity again = Screens.open(AddStudentFromContactsActivity.class, facultyMode);
        again.selected.addAll(again.adapter.contacts);
        again.findViewById(co.thanos.ykzsw.R.id.btn_add_students).performClick();
        waitFor(again.selected::isEmpty);

        // One success toast for the first add, then only the could-not-be-added one.
        assertEquals(2, ShadowToast.shownToastCount());
        // The toast carries the count of contacts that could not be added.
        assertEquals("1 Faculties could not be added !!", ShadowToast.getTextOfLatestToast());
    }
}
