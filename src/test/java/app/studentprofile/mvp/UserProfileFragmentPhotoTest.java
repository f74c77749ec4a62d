/*
 * Robolectric tests in which a signed-in tutor changes another user's profile photo through the
 * profile screen. Setup grants storage and camera permissions, signs user 11 in as tutor through
 * ServerRule, opens the profile of user 21, and waits until that user's name is shown. choose taps
 * the edit-picture control and clicks an option in the dialog that opens, matched by its text.
 * pick fakes a gallery result by writing a zero-filled file of a given size and handing its Uri
 * back to the screen. The tests check the toast text, then the users and uploads records on the
 * stub server.
 */
package app.studentprofile.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.ui.common.userprofile.UserProfileActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentPhotoTest {

    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Set by setUp for every test; the helpers below click on it and read its started intents.
     */
    private UserProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        DataManager dataManager = server.signIn(11, AppHelper.UserRole.TUTOR);
        profile = Screens.open(UserProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(UserProfileActivity.EXTRA_USER_ID, "21"));
        waitFor(() -> "Meera Student".equals(((TextView) profile.findViewById(R.id.userName)).getText().toString()));
    }

    /**
     * Returns the imageUrl of the first user record with that id, or null when no record has it.
     */
    private String imageUrlOf(int userId) {
        for (JsonElement e : server.records().list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("id").getAsInt() == userId) return u.get("imageUrl").getAsString();
        }
        return null;
    }

    /**
     * Depth-first search that returns the first TextView in child order whose whole text equals
     * the given string, or null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void choose(String option) {
        profile.findViewById(R.id.ediProfilePicture).performClick();
        // The wait covers both the dialog appearing and the option's row existing inside its decor
        // view. The dialog is fetched again afterwards for the click.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), option).performClick();
    }

    /**
     * Expects an ACTION_GET_CONTENT request to have been started, then answers that same request
     * with RESULT_OK.
     */
    private void pick(int bytes) throws IOException {
        choose("Upload Photo");
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The file name includes its size, so the 4096-byte and 100-byte photos never share a file
        // in the cache directory.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + bytes + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[bytes]);
        }
        ArrayList<Uri> selected = new ArrayList<>();
        selected.add(Uri.fromFile(photo));
        // The result data holds one Uri, in an ArrayList under SELECTED_PHOTOS.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", selected));
    }

    @Test
    public void aTutorUploadsAStudentsPhotoAndThenRemovesIt() throws IOException {
        pick(4096);
        waitFor(() -> "Profile image updated".equals(ShadowToast.getTextOfLatestToast()));
        String url = imageUrlOf(21);
        // The stored URL's key starts with u11-, tied to the signed-in tutor (11) and not to the
        // profile owner (21).
        assertTrue(url, url.contains("storage/u11-"));
        // The key is the text after the last slash. For example, a URL ending in storage/u11-x
        // gives u11-x, whose upload record must show the 4096 bytes written.
        JsonObject upload = server.records().find("uploads", "key", url.substring(url.lastIndexOf('/') + 1));
        assertEquals(4096, upload.get("size").getAsInt());

        choose("Delete Photo");
        waitFor(() -> "Profile image removed".equals(ShadowToast.getTextOfLatestToast()));
        // After a delete the field holds an empty string rather than being removed.
        assertEquals("", imageUrlOf(21));
    }

    @Test
    public void aPhotoUnder1KbIsRefusedAndNothingIsSaved() throws IOException {
        pick(100);
        // 100 bytes is below the 1 KB lower bound stated in the toast.
        waitFor(() -> "Profile Pic should be 1KB - 10MB".equals(ShadowToast.getTextOfLatestToast()));
        // The extra wait gives any upload started after the refusal time to appear before the test
        // checks that none was stored.
        Screens.settle(500);
        assertEquals("", imageUrlOf(21));
        assertEquals(0, server.records().list("uploads").size());
    }
}
