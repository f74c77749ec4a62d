/*
 * Tests the batches tab on the profile of user 21 against a stub server that holds batches with
 * lists of student, request and inactive ids. openMeerasBatches signs in a viewer with a role,
 * opens the profile on the batch tab and waits until row 0 is bound. batchList reads one id list
 * of a batch from the server, giving an empty array if the batch has none. The tests drive the
 * fab, the options sheets and the confirm dialogs. They then check both the server lists and the
 * visible row count, covering a student joining by code, a tutor adding batches, the inactive
 * toggle and attendance, removal, and the empty state.
 */
package app.profile.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.data.model.base.BatchBaseModel;
import app.ui.common.userprofile.UserProfileActivity;
import app.ui.common.utils.multiitemselector.SelectMultiItemActivity;
import app.ui.tutor.studentDetails.studentattendance.StudentAttendanceActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class BatchProgressFragmentTest {

    /**
     * Ids in the server's batch lists are JSON numbers, so the check uses a JsonPrimitive of 21
     * rather than the string "21" passed as the profile extra.
     */
    private static final JsonPrimitive MEERA = new JsonPrimitive(21);

    @Rule
    public final ServerRule server = new ServerRule();

    private UserProfileActivity openMeerasBatches(int viewer, AppHelper.UserRole role) {
        DataManager dataManager = server.signIn(viewer, role);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(UserProfileActivity.EXTRA_USER_ID, "21")
                .putExtra(UserProfileActivity.EXTRA_TAB_NAME, "batch");
        UserProfileActivity profile = Screens.open(UserProfileActivity.class, intent);
        // The list view exists only after the batch tab is built, so its presence, its adapter and
        // a bound row 0 are all awaited before returning.
        waitFor(() -> {
            RecyclerView batches = profile.findViewById(R.id.rv_batch_progress);
            return batches != null && batches.getAdapter() != null && batches.findViewHolderForAdapterPosition(0) != null;
        });
        return profile;
    }

    private static int count(Activity profile) {
        return ((RecyclerView) profile.findViewById(R.id.rv_batch_progress)).getAdapter().getItemCount();
    }

    private static View row(Activity profile, int position) {
        return ((RecyclerView) profile.findViewById(R.id.rv_batch_progress)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A batch without the named list gives an empty array, so contains checks return false instead
     * of failing.
     */
    private JsonArray batchList(String code, String list) {
        JsonObject batch = server.records().find("batches", "batchCode", code);
        return batch.has(list) ? batch.getAsJsonArray(list) : new JsonArray();
    }

    /**
     * Waits for a dialog that is showing and holds the given view. Each of the several sheets and
     * dialogs is told apart by an id that only it contains.
     */
    private static Dialog latestDialogWith(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aStudentAsksToJoinABatchByItsCodeAndAnEmptyCodeIsRefused() {
        UserProfileActivity profile = openMeerasBatches(21, AppHelper.UserRole.STUDENT);
        assertEquals(18, count(profile));

        profile.findViewById(R.id.fabUserProfile).performClick();
        Dialog dialog = latestDialogWith(R.id.et_batch_code);
        // Tapping done with an empty code shows a toast and keeps the dialog open, so the same
        // dialog is used again below.
        dialog.findViewById(R.id.tv_done).performClick();
        assertEquals("Batch code cannot be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_batch_code)).setText("B103");
        dialog.findViewById(R.id.tv_done).performClick();
        waitFor(() -> batchList("B103", "requestIds").contains(MEERA));
        waitFor(() -> "Request sent to join Maths Foundation".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(batchList("B103", "studentIds").contains(MEERA));
    }

    @Test
    public void aTutorAddsTheStudentToTheBatchesPickedFromTheList() {
        UserProfileActivity profile = openMeerasBatches(11, AppHelper.UserRole.TUTOR);
        assertEquals(18, count(profile));

        // For a tutor, the fab opens the multi-item picker for a result instead of the code
        // dialog. The batches offered come as a parcelable list in the intent.
        profile.findViewById(R.id.fabUserProfile).performClick();
        ShadowActivity shadow = shadowOf(profile);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SelectMultiItemActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<BatchBaseModel> offered = pick.getParcelableArrayListExtra(SelectMultiItemActivity.PARAM_SELECTABLE_LIST);

        SelectMultiItemActivity picker = Screens.open(SelectMultiItemActivity.class, pick);
        RecyclerView items = picker.findViewById(R.id.rv_items);
        // Rows are clicked by matching the batch code at each position, because the order of the
        // offered list is not fixed in the test.
        for (int i = 0; i < offered.size(); i++) {
            String code = offered.get(i).getBatchCode();
            if (code.equals("B131") || code.equals("B130") || code.equals("B128")) {
                items.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Screens.settle(100);
        picker.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's own result intent is handed back to the profile, as the system would after
        // the picker finishes.
        shadow.receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Three codes are picked, but the count rises from 18 to 20 and the toast reports 2
        // batches. B131 and B128 are the ones checked on the server.
        waitFor(() -> count(profile) == 20);
        assertTrue(batchList("B131", "studentIds").contains(MEERA));
        assertTrue(batchList("B128", "studentIds").contains(MEERA));
        assertEquals("Meera Student added to 2 batches", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTutorMakesTheStudentInactiveInABatchThenRemovesThemAndOpensAttendance() {
        UserProfileActivity profile = openMeerasBatches(11, AppHelper.UserRole.TUTOR);
        // Row 0 is batch B101, and its inactive label starts INVISIBLE.
        assertEquals("Physics Class 11", ((TextView) row(profile, 0).findViewById(R.id.tvBatchName)).getText().toString());
        assertEquals(View.INVISIBLE, row(profile, 0).findViewById(R.id.tv_inactive_label).getVisibility());

        // In this sheet the second option toggles the state. After confirming, 21 is in B101's
        // inactiveStudentIds and the label shows.
        row(profile, 0).findViewById(R.id.ivOptions).performClick();
        Dialog sheet = latestDialogWith(R.id.tv_option_2);
        assertEquals("Make Inactive in Batch", ((TextView) sheet.findViewById(R.id.tv_option_2)).getText().toString());
        sheet.findViewById(R.id.tv_option_2).performClick();
        latestDialogWith(R.id.tv_dialog_description).findViewById(R.id.tv_done).performClick();
        waitFor(() -> batchList("B101", "inactiveStudentIds").contains(MEERA));
        waitFor(() -> row(profile, 0).findViewById(R.id.tv_inactive_label).getVisibility() == View.VISIBLE);

        row(profile, 0).findViewById(R.id.ivOptions).performClick();
        sheet = latestDialogWith(R.id.tv_option_1);
        // The sheet is found through tv_option_1, and its second option now reads "Make Active in
        // Batch", the reverse of before.
        assertEquals("Make Active in Batch", ((TextView) sheet.findViewById(R.id.tv_option_2)).getText().toString());
        // The first option opens attendance for this batch, passing its code under
        // PARAM_BATCH_CODE.
        sheet.findViewById(R.id.tv_option_1).performClick();
        Intent attendance = shadowOf(profile).getNextStartedActivity();
        assertEquals(StudentAttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals("B101", attendance.getStringExtra("PARAM_BATCH_CODE"));

        row(profile, 0).findViewById(R.id.ivOptions).performClick();
        // The third option, once confirmed, removes the student from B101's studentIds, which
        // takes the list from 18 to 17.
        latestDialogWith(R.id.tv_option_3).findViewById(R.id.tv_option_3).performClick();
        latestDialogWith(R.id.tv_dialog_description).findViewById(R.id.tv_done).performClick();
        waitFor(() -> count(profile) == 17);
        assertFalse(batchList("B101", "studentIds").contains(MEERA));
    }

    @Test
    public void aTutorOpensTheBatchPickerForAStudentInNoBatchAndTheEmptyStateStays() {
        server.signIn(11, AppHelper.UserRole.TUTOR);
        // User 301 belongs to no batch, so the empty view shows instead of the list.
        UserProfileActivity profile = Screens.open(UserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                        .putExtra(UserProfileActivity.EXTRA_USER_ID, "301")
                        .putExtra(UserProfileActivity.EXTRA_TAB_NAME, "batch"));
        waitFor(() -> profile.findViewById(R.id.batches_empty_view) != null
                && profile.findViewById(R.id.batches_empty_view).getVisibility() == View.VISIBLE);
        TextView add = profile.findViewById(R.id.empty_batches_button);
        assertEquals("Add To Batch", add.getText().toString());

        // The button starts the picker for a result. The test waits for that start and then
        // settles, so any late view change would show in the checks.
        add.performClick();
        ShadowActivity shadow = shadowOf(profile);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Screens.settle(300);
        // After the picker starts, the empty view stays shown, and the list and the fab stay GONE.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.batches_empty_view).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.rv_batch_progress).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.fabUserProfile).getVisibility());
    }
}
