/*
 * Robolectric tests of rescheduling a batch test. Each test starts the ApiServer on its default
 * port, opens UpdateTestActivity for test 571 signed in as user 11, edits the time field and
 * saves. It then reads the server's batchTests record to see what was stored. The default time
 * zone is set to GMT for each test, so the shown 04:30 matches the stored instant ending in Z.
 */
package app.ui.tutor.testdetails.testupdate;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import app.CoachingApplication;
import app.data.model.base.TestBaseModel;
import stubs.run.Screens;
import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTestActivityTest {

    private ApiServer server;
    private TimeZone zone;

    @Before
    public void startServer() throws Exception {
        // The previous zone is kept so stopServer can restore it and later tests in the same JVM
        // do not run in GMT.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        TimeZone.setDefault(zone);
    }

    /**
     * Signs in by passing the value from records().signIn(11) to setLastMode, then hands the test
     * over as a TestBaseModel parsed from JSON.
     */
    private UpdateTestActivity open() {
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastMode(server.records().signIn(11));
        TestBaseModel test = new Gson().fromJson("{\"batchTestId\":571,\"batchCode\":\"B101\",\"testName\":\"Unit Test 1\","
                + "\"startTime\":\"2027-01-20T04:30:00.000Z\",\"resultCheck\":0}", TestBaseModel.class);
        return Screens.open(UpdateTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateTestActivity.class)
                        .putExtra(UpdateTestActivity.PARAM_TEST, test));
    }

    private JsonObject record() {
        return server.records().find("batchTests", "id", 571);
    }


    @Test
    public void reschedulesTheTestAndShowsItsResult() {
        UpdateTestActivity screen = open();
        assertEquals("Unit Test 1", screen.testNameView.getText().toString());
        assertEquals("2027-01-20 04:30", screen.testTimeInput.getText().toString());

        screen.testTimeInput.setText("2027-02-01 09:00");
        screen.resultVisibleBox.setChecked(true);
        screen.saveButton.performClick();
        // The record is read only after this toast appears, so the save has finished when the
        // fields are compared.
        waitFor(() -> "Test scheduled for 2027-02-01 09:00".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2027-02-01T09:00:00.000Z", record().get("testTime").getAsString());
        assertEquals(1, record().get("resultCheck").getAsInt());
    }

    @Test
    public void aTimeInThePastIsRefusedWithTheServersMessage() {
        UpdateTestActivity screen = open();
        screen.testTimeInput.setText("2020-01-01 10:00");
        screen.saveButton.performClick();
        // No success toast comes for a refused save, so the test waits until the progress dialog
        // exists and has been hidden again.
        waitFor(() -> screen.progressDialog != null && !screen.progressDialog.isShowing());
        assertEquals("Test time cannot be in the past", ShadowToast.getTextOfLatestToast());
        // The stored time is still the original one, so a refused save leaves the record as it
        // was.
        assertEquals("2027-01-20T04:30:00.000Z", record().get("testTime").getAsString());
    }
}
