/*
 * Drives the parent's link-a-student flow end to end against the stub server. It signs in as
 * parent 31, opens the search screen from the home menu and finds student 23 by mobile number. It
 * then checks that a wrong OTP leaves the parent's parentOf list unchanged and that the right OTP
 * links the student. The server's records supply the real OTP and show the link state after each
 * attempt.
 */
package app.ui.parent.linkstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.parent.home.ParentHomeActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SearchStudentActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aParentFindsTheChildByMobileAndLinksItWithItsOtpNotAWrongOne() {
        server.signIn(31);
        ParentHomeActivity home = Screens.open(ParentHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentHomeActivity.class));
        // The menu click starts the search activity, which Screens.follow picks up as the next
        // started screen.
        shadowOf(home).clickMenuItem(ParentHomeActivity.MENU_LINK_STUDENT);
        SearchStudentActivity screen = (SearchStudentActivity) Screens.follow(home, 1000);
        ((EditText) screen.findViewById(R.id.et_phone)).setText("+91 90000-00023");
        screen.findViewById(R.id.btn_search).performClick();
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("Zoya Student", screen.adapter.students.get(0).getName());
        RecyclerView list = screen.findViewById(R.id.rv_students);
        // Settling lets the list lay out, so the view holder at position 0 exists before it is
        // clicked.
        Screens.settle(50);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_otp).getVisibility());

        // The OTP is read from the first studentLinkCodes record the server wrote when the student
        // was picked. The test never hard-codes it.
        String otp = server.records().list("studentLinkCodes").get(0).getAsJsonObject().get("otp").getAsString();
        ((EditText) screen.findViewById(R.id.et_otp)).setText("x" + otp);
        screen.findViewById(R.id.btn_link_student).performClick();
        Screens.settle(300);
        // After the wrong code the server record must not list student 23 under the parent.
        assertFalse(server.records().find("users", "id", 31).getAsJsonArray("parentOf").contains(new JsonPrimitive(23)));

        ((EditText) screen.findViewById(R.id.et_otp)).setText(otp);
        screen.findViewById(R.id.btn_link_student).performClick();
        waitFor(() -> "Zoya Student is linked to you".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.records().find("users", "id", 31).getAsJsonArray("parentOf").contains(new JsonPrimitive(23)));
        // The presenter's cached students are expected to end with the newly linked student.
        assertEquals("Zoya Student", screen.presenter.getCachedStudents().get(screen.presenter.getCachedStudents().size() - 1).getName());
    }
}
