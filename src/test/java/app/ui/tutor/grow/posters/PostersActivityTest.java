package app.ui.tutor.grow.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PostersActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void tutorOpensAPosterAndEditsItsHeading() {
        server.signIn(11);
        PostersActivity posters = Screens.open(PostersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostersActivity.class));
        waitFor(() -> posters.posterList.getChildCount() == 2);

        posters.posterList.getChildAt(0).findViewById(R.id.iv_poster).performClick();
        EditPosterActivity editor = (EditPosterActivity) Screens.follow(posters, 2000);
        assertEquals("Admissions open\nNew batches for class 11\nPhysics and Chemistry", editor.posterText.getText().toString());

        editor.findViewById(R.id.tv_edit_poster).performClick();
        Screens.settle(300);
        Fragment sheet = editor.getSupportFragmentManager().findFragmentByTag("EditPosterBottomSheet");
        View form = sheet.getView();
        assertEquals(View.GONE, form.findViewById(R.id.enter_tip1).getVisibility());
        ((EditText) form.findViewById(R.id.enter_heading)).setText("  Admissions closing soon ");
        form.findViewById(R.id.btn_save).performClick();
        Screens.settle(300);

        assertTrue(editor.posterText.getText().toString().startsWith("Admissions closing soon\n"));
    }
}
