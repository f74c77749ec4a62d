/*
 * Robolectric test for editing one profile section of student 21 while signed in as user 11. The
 * section model is built from JSON and passed in a bundle, and the screen shows one editable row
 * per sub-section. Save either refuses an empty mandatory field or writes the value to
 * profileDetails. On success it finishes with RESULT_OK and hands back the position it was given.
 */
package app.ui.common.edituserprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static stubs.run.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.data.model.studentprofile.info.InfoAdapterModel;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class EditUserProfileTest {

    /**
     * One Academic Details section with a single mandatory, editable TEXT sub-section, School, id
     * 30031. Its value is what the screen must show first.
     */
    private static final String SECTION = "{\"sectionId\":3,\"sectionName\":\"Academic Details\",\"isValueEditable\":1,"
            + "\"subSections\":[{\"orgId\":1,\"sectionId\":3,\"subSectionId\":30031,\"subSectionName\":\"School\",\"type\":\"TEXT\","
            + "\"key\":\"school\",\"isMandatory\":1,\"isValueEditable\":1,\"isActive\":1,\"value\":\"City Public School\"}]}";

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(11);
    }

    /**
     * Stored value for student 21 and sub-section 30031 among the profileDetails records, or null
     * when no such record exists.
     */
    private String storedSchool() {
        for (JsonElement e : server.records().list("profileDetails")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("userId").getAsInt() == 21 && d.get("subSectionId").getAsInt() == 30031) return d.get("value").getAsString();
        }
        return null;
    }

    @Test
    public void savesTheEditedFieldAndRefusesAnEmptyMandatoryOne() {
        Bundle bundle = new Bundle();
        // The Gson-parsed model goes into a Bundle, and that Bundle is itself the INFO_MODEL
        // extra. Position 2 is only carried through to the result.
        bundle.putParcelable(EditUserProfile.INFO_MODEL, new Gson().fromJson(SECTION, InfoAdapterModel.class));
        EditUserProfile screen = Screens.open(EditUserProfile.class, new Intent(RuntimeEnvironment.getApplication(), EditUserProfile.class)
                .putExtra(EditUserProfile.INFO_MODEL, bundle).putExtra(EditUserProfile.USER_ID, 21).putExtra(EditUserProfile.POSITION, 2));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Row 0 is the School sub-section, the section's only one.
        EditText school = list.getChildAt(0).findViewById(R.id.value);
        assertEquals("City Public School", school.getText().toString());

        school.setText("");
        screen.findViewById(R.id.btn_save).performClick();
        // Because isMandatory is 1, the empty value fails with "School is required"; the screen
        // stays open and nothing is stored.
        assertEquals("School is required", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        school.setText("Hill View School");
        screen.findViewById(R.id.btn_save).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Hill View School", storedSchool());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // The result intent must return the position it was opened with, 2, unchanged.
        assertEquals(2, Shadows.shadowOf(screen).getResultIntent().getIntExtra(EditUserProfile.POSITION, -1));
    }
}
