/*
 * Robolectric tests for two batch-list adapters, driven directly with no activity or RecyclerView.
 * Each test builds its rows from JSON parsed by Gson, binds a holder through the bound helper and
 * clicks views on that holder. The first test checks that the selection indicator and selectAll
 * write the selected flag into the very list the adapter was given. The second checks how a batch
 * card shows its student count and avatars, and that tapping the card hands the batch to the
 * callback.
 */
package app.batch.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.data.model.batch.list.BatchList;
import app.data.model.batchV2.BatchesListingModel.BatchNew;
import co.thanos.ykzsw.R;

@RunWith(RobolectricTestRunner.class)
public class BatchPickersTest {

    private static final Gson GSON = new Gson();

    /**
     * Wrapping the application in R.style.AppTheme lets rows inflated by the adapters resolve the
     * app theme's attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Does the two steps a RecyclerView would do, creating a holder of view type 0 under a
     * throwaway FrameLayout parent and then binding it at the position, with no layout pass. Both
     * tests only ever bind position 0.
     */
    private static <VH extends RecyclerView.ViewHolder> VH bound(RecyclerView.Adapter<VH> adapter, Context context, int position) {
        VH holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Each name is pasted into the JSON text as it is, so names must not contain quotes or
     * backslashes. Every field other than name keeps its Gson default.
     */
    private static ArrayList<BatchList> batches(String... names) {
        ArrayList<BatchList> out = new ArrayList<>();
        for (String name : names) out.add(GSON.fromJson("{\"name\":\"" + name + "\"}", BatchList.class));
        return out;
    }

    @Test
    public void tickingTheIndicatorTogglesOneBatchAndSelectAllSetsEvery() {
        ArrayList<BatchList> list = batches("Physics Class 11", "Maths Foundation");
        BatchSelectAdapter adapter = new BatchSelectAdapter(context, list);

        BatchSelectAdapter.BatchViewHolder first = bound(adapter, context, 0);
        assertEquals("Physics Class 11", first.getNameView().getText().toString());
        // The click writes straight into the BatchList objects of the list passed in, which is why
        // selection is read from the list. Only the bound row's item changes.
        first.getSelectedLayout().performClick();
        assertTrue(list.get(0).isSelected());
        assertFalse(list.get(1).isSelected());
        // A second click on the same row clears the flag again, so the indicator toggles rather
        // than only setting.
        first.getSelectedLayout().performClick();
        assertFalse(list.get(0).isSelected());

        // selectAll sets or clears the flag on every item, including rows that were never bound.
        adapter.selectAll(true);
        assertTrue(list.get(0).isSelected() && list.get(1).isSelected());
        adapter.selectAll(false);
        assertFalse(list.get(0).isSelected() || list.get(1).isSelected());
    }

    @Test
    public void tappingABatchCardPicksItWithTheEditControlsHidden() {
        ArrayList<BatchNew> list = new ArrayList<>();
        // Four current students but only one entry in students. The count text therefore comes
        // from currentStudentsCount, not from the array length, while the avatar slots follow the
        // array, so only the first one shows.
        list.add(GSON.fromJson("{\"name\":\"Biology NEET\",\"currentStudentsCount\":4,\"requestedStudentsCount\":2,"
                + "\"students\":[{\"id\":21,\"name\":\"Meera Student\",\"imageUrl\":\"\"}]}", BatchNew.class));
        List<BatchNew> picked = new ArrayList<>();
        // The fully qualified name picks the other adapter with the same simple name. picked::add
        // is its click callback, so each tap appends the bound batch to picked.
        app.batch.list.presenter.BatchSelectAdapter adapter =
                new app.batch.list.presenter.BatchSelectAdapter(list, picked::add);

        app.batch.list.presenter.BatchSelectAdapter.BatchSelectViewHolder row = bound(adapter, context, 0);
        assertEquals("4 Students", row.getBinding().tvStudentsCount.getText().toString());
        // The add-student and asked-to-join controls both stay hidden, even though
        // requestedStudentsCount is 2.
        assertEquals(View.GONE, row.getBinding().tvAddStudent.getVisibility());
        assertEquals(View.GONE, row.getBinding().tvAskedToJoin.getVisibility());
        assertEquals(View.VISIBLE, row.getBinding().ivStudent1.getVisibility());
        assertEquals(View.GONE, row.getBinding().ivStudent2.getVisibility());

        row.getBinding().cardView.performClick();
        assertEquals(1, picked.size());
        assertEquals("Biology NEET", picked.get(0).getName());
    }
}
