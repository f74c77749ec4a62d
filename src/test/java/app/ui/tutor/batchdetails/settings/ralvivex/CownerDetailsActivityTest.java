package app.ui.tutor.batchdetails.settings.ralvivex;

import static org.junit.Assert.assertEquals;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CownerDetailsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(11);
    }

    @Test
    public void addsACoownerByMobileAndRemovesItFromItsRow() {
        CownerDetailsActivity screen = Screens.open(CownerDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CownerDetailsActivity.class).putExtra(CownerDetailsActivity.PARAM_BATCH_CODE, "B103")
                .putExtra(CownerDetailsActivity.PARAM_BATCH_ID, 103));
        screen.nameInput.setText("Nisha Rao");
        screen.mobileInput.setText("9811100001");
        screen.findViewById(R.id.btn_add_cowner).performClick();
        waitFor(() -> screen.adapter.getItemCount() == 1);
        RecyclerView list = screen.findViewById(R.id.rv_cowners);
        Screens.settle(50);
        assertEquals("Nisha Rao", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_student_name)).getText().toString());
        assertEquals("", screen.nameInput.getText().toString());
        JsonArray faculty = server.records().find("batches", "id", 103).getAsJsonArray("facultyIds");
        assertEquals(1, faculty.size());
        assertEquals("Nisha Rao", server.records().find("users", "id", faculty.get(0).getAsInt()).get("name").getAsString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove_student).performClick();
        waitFor(() -> screen.adapter.getItemCount() == 0);
        assertEquals("Co-owner removed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.records().find("batches", "id", 103).getAsJsonArray("facultyIds").size());
    }
}
