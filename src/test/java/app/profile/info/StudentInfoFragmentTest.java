/*
 * Exercises the info tab of UserProfileActivity, where each row of an outer sections list holds
 * its own inner list of fields, against the ServerRule stub backend. openInfoTab signs in, opens
 * the activity, takes page 0 of the ViewPager as a StudentInfoFragment and waits until the last
 * section row is bound. section, fields and field then reach outer and inner rows by adapter
 * position, and open expands a section by clicking its header. Tests check views and started
 * intents, then read the server's "users", "profileDetails" and "uploads" records directly to
 * confirm what was saved. openInfoTab sets the shared profile field that nextStarted and the
 * result-feeding steps read, so it must run first in each test.
 */
package app.profile.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.chat.enums.AttachmentFileManager;
import app.data.DataManager;
import app.data.model.chat.DbParticipant;
import app.ui.common.chat.chatwindow.ChatWindowActivity;
import app.ui.common.edituserprofile.EditUserProfile;
import app.ui.common.userprofile.UserProfileActivity;
import app.ui.common.userprofile.editparent.AddEditParentActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StudentInfoFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Set by openInfoTab; stays null until a tab has been opened.
     */
    private UserProfileActivity profile;

    @Before
    public void setUp() throws Exception {
    }

    private RecyclerView openInfoTab(int viewer, AppHelper.UserRole role, String userId) {
        DataManager dataManager = server.signIn(viewer, role);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(UserProfileActivity.EXTRA_USER_ID, userId);
        profile = Screens.open(UserProfileActivity.class, intent);
        ViewPager pager = profile.findViewById(R.id.viewPagerProfileTabs);
        // The pager gets its adapter only after loading, so reading page 0 any earlier would fail.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // The cast fails with ClassCastException if the first page is not a StudentInfoFragment.
        StudentInfoFragment info = (StudentInfoFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> info.getView() != null);
        RecyclerView sections = info.requireView().findViewById(R.id.recyclerView);
        // Waits until the last section is bound, so every section row can afterwards be reached by
        // position without null checks.
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0
                && sections.findViewHolderForAdapterPosition(sections.getAdapter().getItemCount() - 1) != null);
        return sections;
    }

    private static View section(RecyclerView sections, int position) {
        return sections.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The inner field list uses the same id as the outer list; searching from the section's
     * itemView only looks at its descendants, so it finds the inner one.
     */
    private static RecyclerView fields(RecyclerView sections, int position) {
        return section(sections, position).findViewById(R.id.recyclerView);
    }

    /**
     * row is a position in the inner list; a row that is not bound yields NullPointerException.
     */
    private static View field(RecyclerView sections, int position, int row) {
        return fields(sections, position).findViewHolderForAdapterPosition(row).itemView;
    }

    /**
     * A header click toggles its section, so calling this on an already open section closes it and
     * the wait then times out.
     */
    private static void open(RecyclerView sections, int position) {
        section(sections, position).findViewById(R.id.layout_header).performClick();
        waitFor(() -> sections.findViewHolderForAdapterPosition(position) != null
                && fields(sections, position).getVisibility() == View.VISIBLE
                && fields(sections, position).findViewHolderForAdapterPosition(0) != null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Fails with an assertion message instead of a NullPointerException when no activity was
     * started.
     */
    private Intent nextStarted() {
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /**
     * Returns whether the user with id parentId lists studentId in "parentOf"; returns false when
     * no user has that id.
     */
    private boolean isParentOf(int parentId, int studentId) {
        for (JsonElement e : server.records().list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("id").getAsInt() == parentId) return u.getAsJsonArray("parentOf").contains(new JsonPrimitive(studentId));
        }
        return false;
    }

    /**
     * Returns the "value" of the first profileDetails record matching both ids, or null when none
     * matches.
     */
    private String storedDetail(int userId, int subSectionId) {
        for (JsonElement e : server.records().list("profileDetails")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("userId").getAsInt() == userId && d.get("subSectionId").getAsInt() == subSectionId) return d.get("value").getAsString();
        }
        return null;
    }

    @Test
    public void aTutorSeesTheStudentsSectionsWithTheFirstOpenAndOpensAnother() {
        RecyclerView sections = openInfoTab(11, AppHelper.UserRole.TUTOR, "21");
        assertEquals(3, sections.getAdapter().getItemCount());
        assertEquals("Profile", text(section(sections, 0), R.id.sectionName));
        assertEquals("Parents", text(section(sections, 1), R.id.sectionName));
        assertEquals("Academic Details", text(section(sections, 2), R.id.sectionName));
        // Only the first section starts expanded; its four fields put the email at inner row 2 and
        // the phone at row 3.
        assertEquals(View.VISIBLE, fields(sections, 0).getVisibility());
        assertEquals(4, fields(sections, 0).getAdapter().getItemCount());
        assertEquals("meera@demo.example", text(field(sections, 0, 2), R.id.value));
        assertEquals(View.GONE, fields(sections, 2).getVisibility());
        assertEquals("Meera Student", profile.getTitle().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_hint).getVisibility());

        // Opening section 2 collapses section 0, so at most one section is expanded at a time.
        open(sections, 2);
        assertEquals(View.GONE, fields(sections, 0).getVisibility());
        assertEquals("City Public School", text(field(sections, 2, 0), R.id.value));

        // Clicking the open section's header again collapses it.
        section(sections, 2).findViewById(R.id.layout_header).performClick();
        waitFor(() -> sections.findViewHolderForAdapterPosition(2) != null && fields(sections, 2).getVisibility() == View.GONE);
    }

    @Test
    public void aTutorMailsCallsAndTextsTheStudentAndChatsWithTheParent() {
        RecyclerView sections = openInfoTab(11, AppHelper.UserRole.TUTOR, "21");
        field(sections, 0, 2).findViewById(R.id.iv_mail).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // A mailto URI's scheme-specific part is the bare address, so this checks the exact
        // recipient.
        assertEquals("meera@demo.example", mail.getData().getSchemeSpecificPart());

        field(sections, 0, 3).findViewById(R.id.iv_call).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9000000021", call.getData().toString());

        field(sections, 0, 3).findViewById(R.id.iv_sms).performClick();
        assertEquals("smsto:9000000021", nextStarted().getData().toString());

        // Unlike the student's phone row, the parent row's sms icon opens in-app chat, passing a
        // DbParticipant for user 31 instead of an SMS intent.
        open(sections, 1);
        View parent = field(sections, 1, 0);
        assertEquals("Sunil Parent", text(parent, R.id.title));
        parent.findViewById(R.id.iv_sms).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatWindowActivity.class.getName(), chat.getComponent().getClassName());
        DbParticipant participant = chat.getParcelableExtra(ChatWindowActivity.PARAM_PARTICIPANT);
        assertEquals("Sunil Parent", participant.getName());
        assertEquals(31, participant.getUserId());
    }

    @Test
    public void aParentSeesNoContactActionsOnTheirChildsParentRow() {
        // Viewer 31 is the parent, so their own row shows neither the chat icon nor the options
        // icon.
        RecyclerView sections = openInfoTab(31, AppHelper.UserRole.PARENT, "21");
        open(sections, 1);
        View parent = field(sections, 1, 0);
        assertEquals(View.GONE, parent.findViewById(R.id.iv_sms).getVisibility());
        assertEquals(View.GONE, parent.findViewById(R.id.iv_more).getVisibility());
    }

    @Test
    public void aTutorRemovesAParentAfterConfirming() {
        RecyclerView sections = openInfoTab(11, AppHelper.UserRole.TUTOR, "21");
        open(sections, 1);
        field(sections, 1, 0).findViewById(R.id.iv_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Delete Parent", text(sheet.findViewById(R.id.tv_option_2), R.id.tv_option_2));
        sheet.findViewById(R.id.tv_option_2).performClick();
        // Choosing delete opens a second confirmation dialog; assertFalse makes sure it is a new
        // dialog and not the sheet still showing.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(confirm == sheet);
        confirm.findViewById(R.id.tv_done).performClick();

        // Removal is asynchronous, so the server record is polled until parent 31 no longer lists
        // student 21.
        waitFor(() -> !isParentOf(31, 21));
        waitFor(() -> "Parent removed".equals(ShadowToast.getTextOfLatestToast()));
        // After removal the Parents section stays open and its first inner row shows its
        // tv_message view.
        waitFor(() -> sections.findViewHolderForAdapterPosition(1) != null
                && fields(sections, 1).getVisibility() == View.VISIBLE
                && fields(sections, 1).findViewHolderForAdapterPosition(0) != null
                && fields(sections, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
        // Only the link to student 21 is dropped; the parent's link to student 22 survives.
        assertEquals(true, isParentOf(31, 22));
    }

    @Test
    public void aTutorAddsASecondParentFromTheFreeSlot() {
        RecyclerView sections = openInfoTab(11, AppHelper.UserRole.TUTOR, "21");
        open(sections, 1);
        // Two inner rows: the existing parent and a free slot holding the add control.
        assertEquals(2, fields(sections, 1).getAdapter().getItemCount());
        View add = field(sections, 1, 1).findViewById(R.id.ll_add_parent);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(AddEditParentActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void aTutorUploadsADocumentThatIsStoredWithItsType() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView sections = openInfoTab(11, AppHelper.UserRole.TUTOR, "21");
        open(sections, 2);
        // Robolectric records but does not launch activities, so the editor is opened here from
        // the recorded intent.
        field(sections, 2, 2).findViewById(R.id.documentUploadButton).performClick();
        EditUserProfile editor = Screens.open(EditUserProfile.class, shadowOf(profile).getNextStartedActivityForResult().intent);
        RecyclerView list = editor.findViewById(R.id.recyclerView);
        // getChildAt indexes laid-out children, not adapter positions; child 2 is field 2 only
        // while every row is on screen.
        list.getChildAt(2).findViewById(R.id.documentUploadButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_attach_doc).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "marksheet.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 marksheet".getBytes(StandardCharsets.UTF_8));
        // Answers the file picker with a file URI to a small PDF written into the cache directory.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pdf)));

        editor.findViewById(R.id.btn_save).performClick();
        waitFor(editor::isFinishing);
        // The saved value must be a storage URL on the stub server ending in .pdf.
        String stored = storedDetail(21, 30033);
        assertTrue(stored, stored.startsWith(server.baseUrl() + "storage/") && stored.endsWith(".pdf"));
        // The URL's last path segment is the upload key; its uploads record must carry the PDF
        // content type.
        JsonObject upload = server.records().find("uploads", "key", stored.substring(stored.lastIndexOf('/') + 1));
        assertEquals("application/pdf", upload.get("contentType").getAsString());
    }

    @Test
    public void aTutorEditsASectionAndTheSavedSectionReplacesItsRow() {
        RecyclerView sections = openInfoTab(11, AppHelper.UserRole.TUTOR, "21");
        open(sections, 2);
        View edit = section(sections, 2).findViewById(R.id.editLayout);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(View.GONE, section(sections, 1).findViewById(R.id.editLayout).getVisibility());
        edit.performClick();

        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(EditUserProfile.class.getName(), started.intent.getComponent().getClassName());
        // POSITION carries the index of the section being edited, 2 here.
        assertEquals(2, started.intent.getIntExtra(EditUserProfile.POSITION, -1));
        EditUserProfile editor = Screens.open(EditUserProfile.class, started.intent);
        RecyclerView list = editor.findViewById(R.id.recyclerView);
        EditText school = list.getChildAt(0).findViewById(R.id.value);
        school.setText("Hill View School");
        editor.findViewById(R.id.btn_save).performClick();
        waitFor(editor::isFinishing);
        // The saved school name lands in profileDetails under subsection 30031 for user 21.
        assertEquals("Hill View School", storedDetail(21, 30031));

        // Results are not delivered automatically, so the editor's result intent is handed back to
        // the profile, which then replaces the section row.
        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitFor(() -> sections.findViewHolderForAdapterPosition(2) != null
                && fields(sections, 2).findViewHolderForAdapterPosition(0) != null
                && "Hill View School".equals(text(field(sections, 2, 0), R.id.value)));
    }

    @Test
    public void aStudentEditingTheirOwnNameAndAboutUpdatesTheTitleAndTheStoredUser() {
        // The same DataManager is read again at the end, after the profile has handled the result.
        DataManager dataManager = ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager();
        dataManager.setLastCoupon(21);
        RecyclerView sections = openInfoTab(21, AppHelper.UserRole.STUDENT, "21");
        section(sections, 0).findViewById(R.id.editLayout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(0, started.intent.getIntExtra(EditUserProfile.POSITION, -1));
        EditUserProfile editor = Screens.open(EditUserProfile.class, started.intent);
        RecyclerView list = editor.findViewById(R.id.recyclerView);
        ((EditText) list.getChildAt(0).findViewById(R.id.value)).setText("Meera Shah");
        ((EditText) list.getChildAt(1).findViewById(R.id.value)).setText("Likes physics");
        editor.findViewById(R.id.btn_save).performClick();
        waitFor(editor::isFinishing);
        // Saving one's own profile rewrites the name on the users record itself.
        assertEquals("Meera Shah", server.records().find("users", "id", 21).get("name").getAsString());

        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitFor(() -> "Meera Shah".equals(String.valueOf(profile.getTitle())));
        // After the result is handled, getStoredBrand and getStoredCurrency return the new name
        // and about text.
        assertEquals("Meera Shah", dataManager.getStoredBrand());
        assertEquals("Likes physics", dataManager.getStoredCurrency());
    }

    @Test
    public void anEmptyDocumentOpensItsSectionForEditingOrIsRefusedWithoutEditRights() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView sections = openInfoTab(11, AppHelper.UserRole.TUTOR, "21");
        open(sections, 2);
        TextView document = field(sections, 2, 2).findViewById(R.id.documentUploadButton);
        // "Upload File" marks a document field with no stored value; clicking it opens the editor
        // on section 2 instead of a file.
        assertEquals("Upload File", document.getText().toString());
        document.performClick();
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(EditUserProfile.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getIntExtra(EditUserProfile.POSITION, -1));
    }

    @Test
    public void aParentCannotOpenAnEmptyDocument() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView sections = openInfoTab(31, AppHelper.UserRole.PARENT, "21");
        open(sections, 2);
        field(sections, 2, 2).findViewById(R.id.documentUploadButton).performClick();
        assertEquals("You do not have permission.", ShadowToast.getTextOfLatestToast());
        // Besides the refusal toast, the parent's click starts no activity.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void aStoredDocumentIsDownloadedOnceAndThenOpenedFromTheDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Seeds an upload with base64 content and a profileDetails record pointing at it, so the
        // document field starts as "View File".
        JsonObject upload = new JsonObject();
        upload.addProperty("key", "u21-idproof.pdf");
        upload.addProperty("contentType", "application/pdf");
        upload.addProperty("content", Base64.getEncoder().encodeToString("%PDF-1.4 id proof".getBytes(StandardCharsets.UTF_8)));
        server.records().list("uploads").add(upload);
        JsonObject detail = new JsonObject();
        detail.addProperty("id", 30109);
        detail.addProperty("userId", 21);
        detail.addProperty("subSectionId", 30033);
        detail.addProperty("value", server.baseUrl() + "storage/u21-idproof.pdf");
        server.records().list("profileDetails").add(detail);

        RecyclerView sections = openInfoTab(11, AppHelper.UserRole.TUTOR, "21");
        open(sections, 2);
        TextView document = field(sections, 2, 2).findViewById(R.id.documentUploadButton);
        assertEquals("View File", document.getText().toString());
        document.performClick();
        // The download target path comes from AttachmentFileManager; the download is asynchronous,
        // so the test waits for the file to become non-empty.
        File file = AttachmentFileManager.INSTANCE.getDownloadFile(profile, "u21-idproof.pdf");
        waitFor(() -> file.length() > 0);
        assertEquals("%PDF-1.4 id proof", new String(readAll(file), StandardCharsets.UTF_8));

        // With the upload record gone a second download could not fetch the content; no toast and
        // unchanged content show the existing local copy was opened.
        server.records().list("uploads").remove(upload);
        ShadowToast.reset();
        document.performClick();
        // ShadowToast.reset clears earlier toasts and settle lets pending work run, so a null
        // latest toast means none was shown.
        Screens.settle(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("%PDF-1.4 id proof", new String(readAll(file), StandardCharsets.UTF_8));
    }

    /**
     * Turns IOException into AssertionError so the read can sit inside assertions without a
     * checked exception.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
