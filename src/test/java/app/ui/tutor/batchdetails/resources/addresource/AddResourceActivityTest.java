package app.ui.tutor.batchdetails.resources.addresource;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.model.base.BatchBaseModel;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AddResourceActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private AddResourceActivity open() {
        server.signIn(11);
        BatchBaseModel batch = new Gson().fromJson("{\"batchCode\":\"B101\",\"name\":\"Physics Class 11\"}", BatchBaseModel.class);
        AddResourceActivity screen = Screens.open(AddResourceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddResourceActivity.class)
                        .putExtra(AddResourceActivity.PARAM_BATCH, batch));
        waitFor(() -> screen.tagList.getChildCount() == 3);
        return screen;
    }

    @Test
    public void aCheckedVideoIsAddedToTheBatchResources() {
        AddResourceActivity screen = open();
        screen.urlInput.setText("https://www.youtube.com/watch?v=kX3nB4PpJko");
        screen.checkButton.performClick();
        waitFor(() -> screen.previewLayout.getVisibility() == View.VISIBLE);
        assertEquals("Newton's laws in 12 minutes", screen.titleView.getText().toString());

        screen.addButton.performClick();

        waitFor(screen::isFinishing);
        JsonObject resource = server.records().list("resources").get(0).getAsJsonObject();
        assertEquals("B101", resource.get("batchCode").getAsString());
        assertEquals("Newton's laws in 12 minutes", resource.get("title").getAsString());
        assertEquals("kX3nB4PpJko", resource.get("key").getAsString());
    }

    @Test
    public void aLinkWithNoVideoShowsTheEmptyStateAndCannotBeAdded() {
        AddResourceActivity screen = open();
        screen.urlInput.setText("https://youtu.be/doesNotExist");
        screen.checkButton.performClick();

        waitFor(() -> screen.emptyView.getVisibility() == View.VISIBLE);
        assertFalse(screen.addButton.isEnabled());
    }
}
