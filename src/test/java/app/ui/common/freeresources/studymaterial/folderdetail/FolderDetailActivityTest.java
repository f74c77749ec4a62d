/*
 * Drives the folder detail screen under Robolectric against the stub server from ServerRule,
 * signed in as user 11 on folder 860. Each test opens the screen through open(), which waits for
 * the two stored attachments to render. It then acts on the views and checks both the list and the
 * server's records, so record assertions only run after the list has caught up.
 */
package app.ui.common.freeresources.studymaterial.folderdetail;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class FolderDetailActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs in before opening because the screen loads the folder over the stub server. Returning
     * only once two rows exist gives later counts (3 after upload, 1 after delete) a fixed
     * starting point.
     */
    private FolderDetailActivity open() {
        server.signIn(11);
        FolderDetailActivity screen = Screens.open(FolderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FolderDetailActivity.class)
                        .putExtra(FolderDetailActivity.PARAM_FOLDER_ID, 860));
        waitFor(() -> screen.attachmentList.getChildCount() == 2);
        return screen;
    }

    @Test
    public void aPickedFileIsUploadedAndAddedToTheFolder() throws IOException {
        FolderDetailActivity screen = open();
        screen.findViewById(R.id.tv_add_attachment).performClick();
        // The add tap must start an activity for result, and receiveResult below answers that
        // exact intent, so the picker request is captured first.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File pdf = new File(screen.getCacheDir(), "matrices.pdf");
        // A real file in the cache dir gives the returned file Uri readable bytes to upload.
        Files.write(pdf.toPath(), "%PDF-1.4 matrices".getBytes(StandardCharsets.US_ASCII));

        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("SELECTED_DOCS", new ArrayList<>(Arrays.asList(Uri.fromFile(pdf)))));

        // Growing from 2 to 3 rows marks the upload as done. Only then is the attachment record
        // looked up by file name and checked to belong to folder 860.
        waitFor(() -> screen.attachmentList.getChildCount() == 3);
        assertEquals(860, server.records().find("attachments", "fileName", "matrices.pdf").get("folderId").getAsInt());
    }

    @Test
    public void showsTheFolderFilesRemovesOneThenDeletesTheFolder() {
        FolderDetailActivity screen = open();
        assertEquals("Algebra notes", screen.folderName.getText().toString());
        assertEquals("Quadratics.pdf",
                ((TextView) screen.attachmentList.getChildAt(0).findViewById(R.id.tv_attachment_name)).getText().toString());

        // Deleting the first row, Quadratics.pdf, is expected to remove attachment 870 on the
        // server and leave one row.
        screen.attachmentList.getChildAt(0).findViewById(R.id.iv_delete_attachment).performClick();
        waitFor(() -> screen.attachmentList.getChildCount() == 1);
        assertNull(server.records().find("attachments", "id", 870));

        screen.deleteFolderButton.performClick();
        // Deleting the folder ends the screen, and record 860 must be gone afterwards.
        waitFor(screen::isFinishing);
        assertNull(server.records().find("folders", "id", 860));
    }
}
