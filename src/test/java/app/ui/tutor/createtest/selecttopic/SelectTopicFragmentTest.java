/*
 * Tests the topic step of test creation by placing the fragment, built with the ids 902 and 901,
 * directly into the create-test activity's container rather than walking through the earlier
 * steps. Once three topics have loaded, the first row must show the tutor's own topic with its
 * owner label, and ticking two rows must leave two ids in the fragment's selected set, 903 among
 * them.
 */
package app.ui.tutor.createtest.selecttopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.tutor.createtest.CreateTestActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SelectTopicFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(11);
    }

    @Test
    public void listsTheTutorsTopicsFirstAndTicksSeveral() {
        CreateTestActivity screen = Screens.open(CreateTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTestActivity.class));
        SelectTopicFragment step = SelectTopicFragment.newInstance(902, 901);
        // commitNow attaches the fragment synchronously, so its view and list exist before the
        // wait below starts polling.
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, step).commitNow();
        Screens.waitFor(() -> step.topics.size() == 3);
        Screens.settle(50);
        // Row 0 is expected to hold the tutor's own topic; its checkbox also carries the topic
        // text that is asserted.
        CheckBox first = step.topicList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_topic);
        assertEquals("Uniform acceleration", first.getText().toString());
        assertEquals("My topic", ((TextView) step.topicList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_topic_owner)).getText().toString());
        first.performClick();
        ((CheckBox) step.topicList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_topic)).performClick();
        // Ticking rows 0 and 2 yields two ids, and 903 being among them ties the selection to the
        // rows actually clicked.
        assertEquals(2, step.selectedTopicIds.size());
        assertTrue(step.selectedTopicIds.contains(903));
    }
}
