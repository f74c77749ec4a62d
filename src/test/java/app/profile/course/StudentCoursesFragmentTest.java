/*
 * Drives the course tab of UserProfileActivity under Robolectric against the stub backend that
 * ServerRule provides. openCourses signs a viewer in, seeds DataManager and opens the profile on
 * the "course" tab. Each test then polls with waitFor until the RecyclerView has bound the rows it
 * needs before asserting on them. downloadReceipt opens a row's options sheet and picks its first
 * option, so callers check the resulting toast and any started service afterwards.
 */
package app.profile.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.ui.common.userprofile.UserProfileActivity;
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity;
import app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StudentCoursesFragmentTest {

    /**
     * Supplies the stub server records and sign-in that openCourses relies on, fresh for each
     * test.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * viewer is the signed-in user id and userId is the profile shown; they can differ, as the
     * tutor test shows with viewer 11 opening profile "22".
     */
    private UserProfileActivity openCourses(int viewer, AppHelper.UserRole role, String userId) {
        DataManager dataManager = server.signIn(viewer, role);
        dataManager.setLastCoupon(viewer);
        // Reads org record id 1 from the server's "orgs" list and stores the JSON text of its
        // "details" object before the activity starts.
        dataManager.setLastUserType(server.records().find("orgs", "id", 1).getAsJsonObject("details").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(UserProfileActivity.EXTRA_USER_ID, userId)
                .putExtra(UserProfileActivity.EXTRA_TAB_NAME, "course");
        // EXTRA_TAB_NAME "course" makes the profile open straight on the course list.
        return Screens.open(UserProfileActivity.class, intent);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not bound, so this
     * throws NullPointerException unless the caller has waited for the row.
     */
    private static View row(Activity profile, int position) {
        return ((RecyclerView) profile.findViewById(R.id.rv_courses)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void downloadReceipt(Activity profile, int position) {
        row(profile, position).findViewById(R.id.ivOptions).performClick();
        // The sheet appears asynchronously; waiting keeps getLatestDialog from returning null or
        // an earlier dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Confirms option 1 is the receipt action before clicking it, so a reordered sheet fails
        // here rather than later.
        assertEquals("Download Receipt", ((TextView) sheet.findViewById(R.id.tv_option_1)).getText().toString());
        sheet.findViewById(R.id.tv_option_1).performClick();
    }

    @Test
    public void aStudentSeesTheirBoughtCoursesOpensOneAndDownloadsItsReceipt() {
        UserProfileActivity profile = openCourses(21, AppHelper.UserRole.STUDENT, "21");
        // Waiting for position 1 means both rows are bound, so every row(profile, 0) and
        // row(profile, 1) call below is safe.
        waitFor(() -> {
            RecyclerView courses = profile.findViewById(R.id.rv_courses);
            return courses != null && courses.getAdapter() != null && courses.findViewHolderForAdapterPosition(1) != null;
        });
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.rv_courses)).getAdapter().getItemCount());
        assertEquals("Algebra Foundation", ((TextView) row(profile, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row(profile, 0).findViewById(R.id.llEnrollDate).getVisibility());
        assertEquals("02/11/2026", ((TextView) row(profile, 0).findViewById(R.id.tvEnrollDateValue)).getText().toString());
        // INVISIBLE rather than GONE: the first course shows its enroll date but keeps the expiry
        // block hidden while still taking layout space.
        assertEquals(View.INVISIBLE, row(profile, 0).findViewById(R.id.llExpiryDate).getVisibility());
        assertEquals("Spoken English", ((TextView) row(profile, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.INVISIBLE, row(profile, 1).findViewById(R.id.llEnrollDate).getVisibility());

        row(profile, 0).performClick();
        // getNextStartedActivity removes the recorded intent, so a second call would not return
        // this one again.
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(OnlineBatchDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The -1 default makes a missing PARAM_COURSE_ID extra fail the check instead of matching
        // by chance.
        assertEquals(700, opened.getIntExtra("PARAM_COURSE_ID", -1));

        // The second course has no receipt yet, so only a toast results and no service is started.
        downloadReceipt(profile, 1);
        assertEquals("Receipt not generated yet!", ShadowToast.getTextOfLatestToast());

        // Storage permissions are granted before the first row's download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        downloadReceipt(profile, 0);
        assertEquals("Receipt is being downloaded!!\nCheck notification", ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadPaymentReceiptService.class.getName(), service.getComponent().getClassName());
        // The service receives the receipt URL, built from the server's base URL, inside the
        // "param_bundle" bundle extra under "param_download_url".
        assertEquals(server.baseUrl() + "receipts/order_1.pdf",
                service.getBundleExtra("param_bundle").getString("param_download_url"));
    }

    @Test
    public void aTutorSeesThatAStudentWithoutCoursesHasBoughtNone() {
        UserProfileActivity profile = openCourses(11, AppHelper.UserRole.TUTOR, "22");
        // The student has no courses, so the test waits on the empty view becoming visible rather
        // than on list rows.
        waitFor(() -> {
            View empty = profile.findViewById(R.id.courses_empty_view);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        });
        assertEquals("Kabir Student has not purchased any courses yet",
                ((TextView) profile.findViewById(R.id.courses_empty_title_text)).getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.empty_button).getVisibility());
        // Checking != VISIBLE accepts either GONE or INVISIBLE for the hidden list.
        assertTrue(profile.findViewById(R.id.rv_courses).getVisibility() != View.VISIBLE);
    }
}
