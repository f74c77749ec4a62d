package app.ui.common.freeresources.studymaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static stubs.run.Screens.waitFor;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.model.base.NameId;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StudyMaterialFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private StudyMaterialFragment open() {
        server.signIn(11);
        StudyMaterialHostActivity host = Screens.open(StudyMaterialHostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyMaterialHostActivity.class));
        StudyMaterialFragment material = (StudyMaterialFragment) host.getSupportFragmentManager()
                .findFragmentById(StudyMaterialHostActivity.CONTAINER);
        waitFor(() -> !material.folders.isEmpty());
        return material;
    }

    private NameId folderNamed(StudyMaterialFragment material, String name) {
        for (NameId folder : material.folders) {
            if (folder.getName().equals(name)) return folder;
        }
        throw new AssertionError("no folder " + name);
    }

    @Test
    public void openingAFolderShowsItsFilesAndDeletingOneRemovesItOnTheServer() {
        StudyMaterialFragment material = open();
        material.openFolder(folderNamed(material, "Algebra notes"));
        waitFor(() -> !material.attachments.isEmpty());
        assertEquals("Study material > Algebra notes", material.breadcrumbsText.getText().toString());
        int files = material.attachments.size();
        int quadratics = material.attachments.get(0).getId();

        material.folderList.getChildAt(0).findViewById(R.id.tv_study_material_delete).performClick();

        waitFor(() -> material.attachments.size() == files - 1);
        assertNull(server.records().find("attachments", "id", quadratics));
    }

    @Test
    public void goingBackUpShowsTheTopFoldersAgain() {
        StudyMaterialFragment material = open();
        int top = material.folders.size();
        material.openFolder(folderNamed(material, "Algebra notes"));
        waitFor(() -> !material.attachments.isEmpty());

        material.breadcrumbsText.performClick();

        waitFor(() -> material.folders.size() == top);
        assertEquals("Study material", material.breadcrumbsText.getText().toString());
    }
}
