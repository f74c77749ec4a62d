package app.live.recordings;

import static org.junit.Assert.assertEquals;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.CoachingApplication;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRecordingsFragmentTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private LiveRecordingsHostActivity open(int userId, int batchId) {
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastMode(server.records().signIn(userId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRecordingsHostActivity.class)
                .putExtra(LiveRecordingsHostActivity.EXTRA_ID, batchId)
                .putExtra(LiveRecordingsHostActivity.EXTRA_TYPE, 3);
        return Screens.open(LiveRecordingsHostActivity.class, intent);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBatchsRecordingsWithTheirCount() {
        LiveRecordingsHostActivity host = open(11, 102);
        RecyclerView list = host.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Organic chemistry live", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        assertEquals("Total Count (2)", text(host.getWindow().getDecorView(), R.id.tv_total_count));
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_data).getVisibility());

        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Alkanes revision", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
    }
}
