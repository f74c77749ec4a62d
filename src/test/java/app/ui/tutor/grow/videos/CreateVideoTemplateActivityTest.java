/*
 * Robolectric tests for the video-template form, reached by signing in as user 11, opening type-1
 * templates through a deeplink and tapping the first template. The helpers build on each other:
 * tapFirstTemplateOfTypeOne leaves a started intent, openFirstTemplateOfTypeOne follows it into a
 * loaded form, and editFirstVariable types into the "INPUT_SHEET" sheet without submitting it.
 * Each test then submits, recreates, checks validation or picks an image. Results are read back
 * from the rule's "growVideos" records.
 */
package app.ui.tutor.grow.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.chat.enums.DeeplinkRouter;
import app.data.model.common.deeplink.DeeplinkModel;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CreateVideoTemplateActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The templates of type 1, opened by their deeplink as the tutor, after the first is tapped. */
    private VideoTemplatesActivity tapFirstTemplateOfTypeOne() {
        // Sign-in comes first because the templates screen loads its list as soon as it opens.
        server.signIn(11);
        DeeplinkModel deeplink = new DeeplinkModel();
        deeplink.setScreen("GROW_VIDEO_TEMPLATES");
        deeplink.setParamOne("1");
        VideoTemplatesActivity templates = Screens.open(VideoTemplatesActivity.class,
                DeeplinkRouter.buildDeeplinkIntent(RuntimeEnvironment.getApplication(), deeplink));
        RecyclerView list = templates.findViewById(R.id.rv_video_templates);
        // The list fills asynchronously, and findViewHolderForAdapterPosition returns null until
        // row 0 is laid out, so the test waits for both templates.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The tap only starts the form's intent, so callers can either follow it or build their
        // own controller from it, as the recreate test does.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return templates;
    }

    private CreateVideoTemplateActivity openFirstTemplateOfTypeOne() {
        VideoTemplatesActivity templates = tapFirstTemplateOfTypeOne();
        // The instanceof check makes a tap that opened some other screen fail here rather than on
        // a later cast.
        Activity form = Screens.follow(templates, 2000);
        assertTrue(form instanceof CreateVideoTemplateActivity);
        RecyclerView variables = form.findViewById(R.id.rv_template_variables);
        // The adapter can still be null while the template loads, so the null check guards the
        // count of three variables.
        Screens.waitFor(() -> variables.getAdapter() != null && variables.getAdapter().getItemCount() == 3);
        return (CreateVideoTemplateActivity) form;
    }

    /**
     * Stops at setText so each caller decides what comes next: submitting, checking the inline
     * error, or recreating with the sheet open.
     */
    private static Fragment editFirstVariable(CreateVideoTemplateActivity form, String text) {
        RecyclerView variables = form.findViewById(R.id.rv_template_variables);
        variables.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The pause lets the sheet's fragment transaction commit; otherwise findFragmentByTag
        // returns null.
        Screens.settle(300);
        Fragment sheet = form.getSupportFragmentManager().findFragmentByTag("INPUT_SHEET");
        ((EditText) sheet.requireView().findViewById(R.id.et_input_data)).setText(text);
        return sheet;
    }

    @Test
    public void fillingInATemplatesTextAndCreatingMakesAProcessingVideoWithThatText() {
        CreateVideoTemplateActivity form = openFirstTemplateOfTypeOne();

        Fragment sheet = editFirstVariable(form, "Bright Minds");
        sheet.requireView().findViewById(R.id.btn_submit).performClick();
        Screens.settle(300);
        RecyclerView variables = form.findViewById(R.id.rv_template_variables);
        // After submit, row 0 of the form shows the submitted text in place of its old value.
        assertEquals("Bright Minds", ((TextView) variables.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.et_field_value)).getText().toString());
        form.findViewById(R.id.btn_create_video).performClick();
        // Creating closes the form, and the server record is read only after that.
        Screens.waitFor(form::isFinishing);

        assertEquals("Your video is being made", ShadowToast.getTextOfLatestToast());
        // The newest record is last in the list, so the video just made is taken from the end.
        JsonArray videos = server.records().list("growVideos");
        JsonObject made = videos.get(videos.size() - 1).getAsJsonObject();
        assertEquals("t101", made.get("templateId").getAsString());
        assertEquals(11, made.get("ownerId").getAsInt());
        assertEquals(0, made.get("status").getAsInt());
        JsonObject values = made.getAsJsonObject("templateVariables");
        assertEquals("Bright Minds", values.get("Institute name").getAsString());
        // The second variable was never edited, yet it is still sent with the value it already
        // had.
        assertEquals("1 January", values.get("Batch start date").getAsString());
    }

    @Test
    public void aTextSheetShownWhileTheFormIsRecreatedComesBackAndCloses() {
        VideoTemplatesActivity templates = tapFirstTemplateOfTypeOne();
        // Building the controller from the started intent, rather than using Screens.follow, gives
        // a handle that can call recreate.
        ActivityController<CreateVideoTemplateActivity> controller = Robolectric.buildActivity(
                CreateVideoTemplateActivity.class, Shadows.shadowOf(templates).getNextStartedActivity()).setup();
        RecyclerView variables = controller.get().findViewById(R.id.rv_template_variables);
        Screens.waitFor(() -> variables.getAdapter() != null && variables.getAdapter().getItemCount() == 3);
        editFirstVariable(controller.get(), "Bright Minds");

        // Recreating with the sheet open checks that the fragment manager restores it under the
        // same tag.
        controller.recreate();
        Screens.settle(500);
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("INPUT_SHEET");
        sheet.requireDialog().cancel();
        Screens.settle(100);
        // The restored sheet must still be removable by cancelling its dialog.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("INPUT_SHEET"));
    }

    @Test
    public void textOutsideTheVariablesLimitsCannotBeSaved() {
        CreateVideoTemplateActivity form = openFirstTemplateOfTypeOne();

        // "Br" has two characters, one below the minimum of three, and the error shows as soon as
        // the text changes.
        Fragment sheet = editFirstVariable(form, "Br");

        EditText input = sheet.requireView().findViewById(R.id.et_input_data);
        assertEquals("Enter at least 3 characters", String.valueOf(input.getError()));
        assertFalse(sheet.requireView().findViewById(R.id.btn_submit).isEnabled());
        // This text has 31 characters, one over the maximum of 30, so the submit button stays
        // disabled.
        input.setText("Bright Minds Coaching Institute");
        assertEquals("Enter at most 30 characters", String.valueOf(input.getError()));
        assertFalse(sheet.requireView().findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void anImagePickedForASceneElementIsSentAsThatVariable() {
        CreateVideoTemplateActivity form = openFirstTemplateOfTypeOne();
        RecyclerView scenes = form.findViewById(R.id.rv_scenes);
        Screens.waitFor(() -> scenes.getAdapter().getItemCount() == 2);
        // The second scene, at position 1, holds the element list, and its element at position 1
        // is the topper image slot.
        RecyclerView elements = scenes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_scene_elements);
        View topper = elements.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Image size 1920 x 1080", ((TextView) topper.findViewById(R.id.tv_size)).getText().toString());
        TextView add = topper.findViewById(R.id.tv_add_image);
        assertEquals("Add image 2", add.getText().toString());

        add.performClick();
        ShadowActivity shadow = Shadows.shadowOf(form);
        // Tapping "Add image" starts a picker for a result, and that picker intent is later
        // answered in place of a real gallery.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://photos.example/topper");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 54 x 96 PNG is served for the URI so that the form can read the picked image
        // through its content resolver.
        Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Shadows.shadowOf(form.getContentResolver()).registerInputStreamSupplier(photo,
                () -> new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Screens.settle(300);
        RecyclerView picked = form.findViewById(R.id.rv_selected_images);
        assertEquals(1, picked.getAdapter().getItemCount());
        form.findViewById(R.id.btn_create_video).performClick();
        Screens.waitFor(form::isFinishing);

        JsonArray videos = server.records().list("growVideos");
        JsonObject values = videos.get(videos.size() - 1).getAsJsonObject().getAsJsonObject("templateVariables");
        // The picked image is sent as its URI string under the variable's name.
        assertEquals(photo.toString(), values.get("Topper photo").getAsString());
        // An image variable with nothing picked is left out of templateVariables, not sent empty.
        assertFalse(values.has("Classroom photo"));
    }
}
