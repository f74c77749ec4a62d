/*
 * Robolectric tests of the question paper panel in UpdateTestActivity for test 60001, which has
 * ten questions, 4 marks for a correct answer and 1 for a wrong one. The tests edit the marking
 * scheme, attach a picked PDF through the upload bottom sheet, press done and then check the
 * server's batchTests and uploads records. openWithPapers builds the intent and returns the
 * fl_question_paper view that every helper works on. openSheet grants storage permissions before
 * opening the sheet, and pickPdf answers the picker's request with a file.
 */
package app.ui.tutor.testdetails.testupdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.settle;
import static stubs.run.Screens.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.CoachingApplication;
import app.data.model.base.TestBaseModel;
import app.data.model.notices.history.Attachment;
import app.tutor.createtest.assigntest.module.UploadBottomSheet;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class UpdateTestQuestionPaperTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private View open() {
        // One existing attachment, so the heading starts at (1) and a picked file makes it (2).
        return openWithPapers(new Gson().fromJson("{\"url\":\"uploads/dpp-1-paper.pdf\",\"fileName\":\"dpp-1-paper.pdf\"}", Attachment.class));
    }

    private View openWithPapers(Attachment... papers) {
        server.signIn(11);
        TestBaseModel test = new Gson().fromJson("{\"batchTestId\":60001,\"batchCode\":\"B101\",\"testName\":\"Daily Practice Paper 1\","
                + "\"testType\":3,\"startTime\":\"2027-01-22T04:30:00.000Z\"}", TestBaseModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateTestActivity.class)
                .putExtra(UpdateTestActivity.PARAM_TEST, test)
                .putExtra(UpdateTestActivity.PARAM_TEST_ID, 60001)
                .putExtra(UpdateTestActivity.PARAM_TOTAL_QUESTIONS, 10)
                .putExtra(UpdateTestActivity.PARAM_CORRECT_MARKS, 4.0)
                .putExtra(UpdateTestActivity.PARAM_INCORRECT_MARKS, 1.0);
        // With no papers the attachment extra is left out entirely, which is the case the
        // zero-count test covers.
        if (papers.length > 0) {
            intent.putParcelableArrayListExtra(UpdateTestActivity.PARAM_ATTACHMENT, new ArrayList<>(Arrays.asList(papers)));
        }
        // Returns the panel view rather than the Activity; helpers reach the Activity later
        // through this view's context.
        return Screens.open(UpdateTestActivity.class, intent).findViewById(R.id.fl_question_paper);
    }

    private static String text(View paper, int id) {
        return ((TextView) paper.findViewById(id)).getText().toString();
    }

    private JsonObject record() {
        return server.records().find("batchTests", "id", 60001);
    }

    @Test
    public void savesTheEditedMarkingSchemeWithThePaper() {
        View paper = open();
        assertEquals("Question paper files (1)", text(paper, R.id.tvHeadingFileCount));
        // 40.0 is 10 questions times 4 marks for a correct answer.
        assertEquals("40.0", text(paper, R.id.tvSetMaxMarks));

        ((TextView) paper.findViewById(R.id.noOfQue)).setText("25");
        // Changing the count recomputes the maximum at once: 25 × 4 = 100.0.
        assertEquals("100.0", text(paper, R.id.tvSetMaxMarks));
        paper.findViewById(R.id.b_done).performClick();

        // Waiting on totalQuestions makes sure the save reached the server before the other fields
        // are compared.
        waitFor(() -> record().get("totalQuestions").getAsInt() == 25);
        assertEquals(100.0, record().get("maxMarks").getAsDouble(), 0);
        assertEquals(1.0, record().get("incorrectMarks").getAsDouble(), 0);
        assertEquals("uploads/dpp-1-paper.pdf", record().getAsJsonArray("attachments").get(0).getAsJsonObject()
                .get("attachment").getAsString());
    }

    @Test
    public void marksTypedOverTheShownOnesKeepTheirFirstDigit() {
        View paper = open();
        ((TextView) paper.findViewById(R.id.etCorrectMarks)).setText("5.5");
        ((TextView) paper.findViewById(R.id.etInCorrectMarks)).setText("2");
        // 10 questions × 5.5 = 55.0; the incorrect marks of 2 do not change the maximum.
        assertEquals("55.0", text(paper, R.id.tvSetMaxMarks));
        paper.findViewById(R.id.b_done).performClick();

        waitFor(() -> record().get("correctMarks").getAsDouble() == 5.5);
        assertEquals(2.0, record().get("incorrectMarks").getAsDouble(), 0);
        assertEquals(55.0, record().get("maxMarks").getAsDouble(), 0);
    }

    private static UploadBottomSheet openSheet(View paper) {
        // The storage permissions are granted through the application shadow before the add-files
        // click that opens the sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        paper.findViewById(R.id.addFiles).performClick();
        settle(200);
        Fragment host = ((UpdateTestActivity) paper.getContext()).getSupportFragmentManager()
                .findFragmentById(R.id.fl_question_paper);
        // The sheet is a child of the fragment hosted in fl_question_paper, so it is looked up by
        // tag in that fragment's child manager.
        return (UploadBottomSheet) host.getChildFragmentManager().findFragmentByTag("UploadQuePaperBottomSheet");
    }

    private static void pickPdf(View paper) throws IOException {
        openSheet(paper).getView().findViewById(R.id.tv_upload_pdf).performClick();
        UpdateTestActivity screen = (UpdateTestActivity) paper.getContext();
        // The PDF option starts an Activity for a result; the test takes that recorded request and
        // answers it itself.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        File pdf = new File(screen.getCacheDir(), "dpp-1-answers.pdf");
        // These 16 ASCII bytes are the size the upload test later expects in the uploads record.
        Files.write(pdf.toPath(), "%PDF-1.4 answers".getBytes(StandardCharsets.US_ASCII));
        // Delivers RESULT_OK to the recorded request, with the file's URI in a SELECTED_DOCS list.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("SELECTED_DOCS", new ArrayList<>(Arrays.asList(Uri.fromFile(pdf)))));
    }

    @Test
    public void uploadsAPickedPaperBeforeSavingIt() throws IOException {
        View paper = open();
        pickPdf(paper);
        assertEquals("Question paper files (2)", text(paper, R.id.tvHeadingFileCount));
        paper.findViewById(R.id.b_done).performClick();

        // Two attachments show that the picked file was uploaded and then saved next to the
        // existing paper.
        waitFor(() -> record().getAsJsonArray("attachments").size() == 2);
        JsonObject added = record().getAsJsonArray("attachments").get(1).getAsJsonObject();
        assertEquals("dpp-1-answers.pdf", added.get("fileName").getAsString());
        assertEquals("pdf", added.get("type").getAsString());
        String url = added.get("attachment").getAsString();
        // The upload key is the url's last path segment; for example, a url ending in /k.pdf gives
        // the key k.pdf.
        JsonObject upload = server.records().find("uploads", "key", url.substring(url.lastIndexOf('/') + 1));
        assertEquals(16, upload.get("size").getAsInt());
    }

    @Test
    public void anUploadRefusedForAnExpiredSessionLeavesThePaperUnsaved() throws IOException {
        View paper = open();
        pickPdf(paper);
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastMode("expired-token");
        paper.findViewById(R.id.b_done).performClick();

        // The refused upload ends in this toast, and the checks below show that neither the
        // attachment list nor the question count changed.
        waitFor(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, record().getAsJsonArray("attachments").size());
        assertEquals(10, record().get("totalQuestions").getAsInt());
    }

    @Test
    public void refusesImagesBesidePdfsAndAPaperWithoutAQuestionCount() {
        View paper = open();
        // One PDF is already attached, so choosing images is refused with a toast.
        openSheet(paper).getView().findViewById(R.id.tv_upload_image).performClick();
        assertEquals("Only similar file type is allowed. Please try and upload images instead.",
                ShadowToast.getTextOfLatestToast());

        ((TextView) paper.findViewById(R.id.noOfQue)).setText("");
        paper.findViewById(R.id.b_done).performClick();
        settle(300);
        assertEquals(View.VISIBLE, paper.findViewById(R.id.noQueError).getVisibility());
        assertEquals(10, record().get("totalQuestions").getAsInt());
    }

    @Test
    public void aTestWithoutQuestionPaperFilesShowsAFileCountOfZero() {
        // Leaving out PARAM_ATTACHMENT still gives a count of zero.
        assertEquals("Question paper files (0)", text(openWithPapers(), R.id.tvHeadingFileCount));
    }
}
