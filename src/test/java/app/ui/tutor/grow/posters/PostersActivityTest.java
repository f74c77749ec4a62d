/*
 * Tests poster creation for a tutor: opening a poster from the list, editing its heading in a
 * bottom sheet, keeping that sheet usable across recreation, and sharing or downloading it.
 * tapFirstPoster is the shared entry point, and each test follows or builds the editor from the
 * intent it starts. Bottom sheets are found in the fragment manager by tag. Storage permission and
 * the content resolver are driven through Robolectric shadows so the download path runs to the
 * saved bytes.
 */
package app.ui.tutor.grow.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PostersActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The posters screen, after its first poster is tapped. */
    private static PostersActivity tapFirstPoster() {
        // Waits for both posters before tapping the first poster image, which starts the editor;
        // callers pick up that started screen themselves.
        PostersActivity posters = Screens.open(PostersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostersActivity.class));
        waitFor(() -> posters.posterList.getChildCount() == 2);
        posters.posterList.getChildAt(0).findViewById(R.id.iv_poster).performClick();
        return posters;
    }

    @Test
    public void tutorOpensAPosterAndEditsItsHeading() {
        // The contact line joins the app name with the device token set here.
        server.signIn(11).setDeviceToken("+9000000011");
        PostersActivity posters = tapFirstPoster();
        EditPosterActivity editor = (EditPosterActivity) Screens.follow(posters, 2000);
        assertEquals("Admissions open\nNew batches for class 11\nPhysics and Chemistry", editor.posterText.getText().toString());
        assertEquals(editor.getString(R.string.app_name) + " · +9000000011", editor.contactText.getText().toString());

        editor.findViewById(R.id.tv_edit_poster).performClick();
        Screens.settle(300);
        // The edit sheet is found by its tag once it has had time to show; its enter_tip1 field is
        // expected hidden.
        Fragment sheet = editor.getSupportFragmentManager().findFragmentByTag("EditPosterBottomSheet");
        View form = sheet.getView();
        assertEquals(View.GONE, form.findViewById(R.id.enter_tip1).getVisibility());
        ((EditText) form.findViewById(R.id.enter_heading)).setText("  Admissions closing soon ");
        form.findViewById(R.id.btn_save).performClick();
        Screens.settle(300);

        // The heading is saved trimmed and replaces the first line of the poster text, which is
        // why the text must start with it plus a newline.
        assertTrue(editor.posterText.getText().toString().startsWith("Admissions closing soon\n"));
    }

    @Test
    public void anEditSheetShownWhileTheScreenIsRecreatedCanStillBeClosed() {
        server.signIn(11);
        PostersActivity posters = tapFirstPoster();
        // The editor is built from the intent the posters screen started, through a controller, so
        // it can be recreated with the sheet open.
        ActivityController<EditPosterActivity> controller = Robolectric.buildActivity(EditPosterActivity.class,
                org.robolectric.Shadows.shadowOf(posters).getNextStartedActivity()).setup();
        Screens.settle(500);
        controller.get().findViewById(R.id.tv_edit_poster).performClick();
        Screens.settle(300);

        // After recreation the fragment manager restores the sheet under the same tag; tapping
        // save must still dismiss it and leave the untouched poster text as it was.
        controller.recreate();
        Screens.settle(300);
        Fragment sheet = controller.get().getSupportFragmentManager().findFragmentByTag("EditPosterBottomSheet");
        sheet.requireView().findViewById(R.id.btn_save).performClick();
        Screens.settle(300);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("EditPosterBottomSheet"));
        assertEquals("Admissions open\nNew batches for class 11\nPhysics and Chemistry", controller.get().posterText.getText().toString());
    }

    @Test
    public void aPosterIsSharedOnWhatsAppAndSavedToDownloadsOnceStorageIsAllowed() {
        server.signIn(11);
        PostersActivity posters = tapFirstPoster();
        EditPosterActivity poster = (EditPosterActivity) Screens.follow(posters, 2000);

        poster.findViewById(R.id.tv_download_share).performClick();
        Screens.settle(300);
        Fragment sheet = poster.getSupportFragmentManager().findFragmentByTag("DownloadAndShareBottomSheet");
        sheet.requireView().findViewById(R.id.whatsApp).performClick();
        Intent shared = org.robolectric.Shadows.shadowOf(poster).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        // The shared intent targets com.whatsapp, and its data carries the poster text
        // form-encoded, with spaces written as plus signs.
        assertTrue(shared.getData().toString().contains("Admissions+open"));

        // The sheet is opened again before tapping download.
        poster.findViewById(R.id.tv_download_share).performClick();
        Screens.settle(300);
        poster.getSupportFragmentManager().findFragmentByTag("DownloadAndShareBottomSheet")
                .requireView().findViewById(R.id.download).performClick();
        // Download asks for WRITE_EXTERNAL_STORAGE first. The test grants it and calls
        // onRequestPermissionsResult itself, since Robolectric does not answer the request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                org.robolectric.Shadows.shadowOf(poster).getLastRequestedPermission().requestedPermissions[0]);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowContentResolver resolver = org.robolectric.Shadows.shadowOf(poster.getContentResolver());
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        // Bytes written to the inserted Downloads row at /1 go into saved, so the test can check
        // that a non-empty file was written.
        resolver.registerOutputStream(android.net.Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        poster.onRequestPermissionsResult(EditPosterActivity.REQUEST_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("Poster saved to Downloads", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.size() > 0);
        // The first insert into the resolver must use a display name with the given prefix.
        assertTrue(resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("poster 80001 "));
    }
}
