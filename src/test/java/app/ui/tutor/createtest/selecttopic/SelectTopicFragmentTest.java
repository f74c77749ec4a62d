package app.ui.tutor.createtest.selecttopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.CoachingApplication;
import app.ui.tutor.createtest.CreateTestActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SelectTopicFragmentTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastMode(server.records().signIn(11));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsTheTutorsTopicsFirstAndTicksSeveral() {
        CreateTestActivity screen = Screens.open(CreateTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTestActivity.class));
        SelectTopicFragment step = SelectTopicFragment.newInstance(902, 901);
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, step).commitNow();
        Screens.waitFor(() -> step.topics.size() == 3);
        Screens.settle(50);
        CheckBox first = step.topicList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_topic);
        assertEquals("Uniform acceleration", first.getText().toString());
        assertEquals("My topic", ((TextView) step.topicList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_topic_owner)).getText().toString());
        first.performClick();
        ((CheckBox) step.topicList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_topic)).performClick();
        assertEquals(2, step.selectedTopicIds.size());
        assertTrue(step.selectedTopicIds.contains(903));
    }
}
