package app.ui.common.freeresources.studymaterial.folderdetail;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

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

    @Test
    public void showsTheFolderFilesRemovesOneThenDeletesTheFolder() {
        server.signIn(11);
        FolderDetailActivity screen = Screens.open(FolderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FolderDetailActivity.class)
                        .putExtra(FolderDetailActivity.PARAM_FOLDER_ID, 860));
        waitFor(() -> screen.attachmentList.getChildCount() == 2);
        assertEquals("Algebra notes", screen.folderName.getText().toString());
        assertEquals("Quadratics.pdf",
                ((TextView) screen.attachmentList.getChildAt(0).findViewById(R.id.tv_attachment_name)).getText().toString());

        screen.attachmentList.getChildAt(0).findViewById(R.id.iv_delete_attachment).performClick();
        waitFor(() -> screen.attachmentList.getChildCount() == 1);
        assertNull(server.records().find("attachments", "id", 870));

        screen.deleteFolderButton.performClick();
        waitFor(screen::isFinishing);
        assertNull(server.records().find("folders", "id", 860));
    }
}
