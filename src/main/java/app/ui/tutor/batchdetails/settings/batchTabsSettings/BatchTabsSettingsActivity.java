/*
 * The adapter's own tab list is the only copy. showTabsOrder refills it in place from the
 * presenter's fetch, drags reorder it through onItemMove, and Save serializes it with tabsOrder in
 * its current order. A successful save shows a toast, sets RESULT_OK and closes. The drag callback
 * allows only vertical moves and no swipes.
 */
package app.ui.tutor.batchdetails.settings.batchTabsSettings;

import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import app.data.model.batch.settings.BatchTabsOrderSettings;
import app.data.model.batch.settings.BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel;
import app.ui.base.BaseActivity;
import batch.tabs.BatchTabsAdapter;
import batch.tabs.BatchTabsMvpView;
import batch.tabs.BatchTabsMvpPresenter;
import co.thanos.ykzsw.R;

/**
 * The batch's tabs in the order its detail screen shows them: each can be switched off (all but
 * the fixed one) and dragged to another place; saving sends the order and the switches.
 */
public class BatchTabsSettingsActivity extends BaseActivity implements BatchTabsMvpView {

    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_BATCH_TYPE = "PARAM_BATCH_TYPE";

    @Inject
    public BatchTabsMvpPresenter<BatchTabsMvpView> presenter;

    public RecyclerView tabsList;
    public Button saveButton;
    public BatchTabsAdapter adapter;
    /**
     * Read once in onCreate and used for both the fetch and the save; null if the extra was not
     * sent.
     */
    private String batchCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_tabs_settings);
        createActivityComponent().injectBatchTabsSettingsActivity(this);
        // Attached before fetchBatchSettings is called at the end of onCreate.
        presenter.onAttach(this);
        setTitle(R.string.edit_batch_tabs);
        batchCode = getIntent().getStringExtra(PARAM_BATCH_CODE);

        tabsList = findViewById(R.id.rv_batch_tabs);
        saveButton = findViewById(R.id.btn_save_tabs);
        adapter = new BatchTabsAdapter(this, new ArrayList<>());
        // The batch type reaches the adapter only when the extra was sent.
        if (getIntent().hasExtra(PARAM_BATCH_TYPE)) {
            adapter.setBatchType(getIntent().getStringExtra(PARAM_BATCH_TYPE));
        }
        tabsList.setLayoutManager(new LinearLayoutManager(this));
        tabsList.setAdapter(adapter);
        // ItemTouchHelper starts a drag on long press by default.
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(tabsList);
        // The body is built at click time, so it reflects the moves and switches made up to then.
        saveButton.setOnClickListener(v -> presenter.saveTabsOrder(tabsOrder(adapter.getTabList()), batchCode));
        presenter.fetchBatchSettings(batchCode);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Builds {"tabs":[{"id","isActive"},...]} in list order; the array position alone carries the
     * order. For example, A on then B off gives [{A,true},{B,false}]. An empty list gives an empty
     * array.
     */
    static JsonObject tabsOrder(ArrayList<BatchTabsModel> tabs) {
        JsonArray list = new JsonArray();
        for (BatchTabsModel tab : tabs) {
            JsonObject item = new JsonObject();
            item.addProperty("id", tab.getId());
            item.addProperty("isActive", tab.isActive());
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("tabs", list);
        return body;
    }

    @Override
    public void showTabsOrder(BatchTabsOrderSettings batchTabsOrderSettings) {
        ArrayList<BatchTabsModel> tabs = adapter.getTabList();
        // Cleared even when data or tabs are null, which leaves the list empty.
        tabs.clear();
        if (batchTabsOrderSettings.getData() != null && batchTabsOrderSettings.getData().getTabs() != null) {
            tabs.addAll(batchTabsOrderSettings.getData().getTabs());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTabsSavedSuccess() {
        showToast(getString(R.string.tabs_saved));
        setResult(RESULT_OK);
        finish();
    }

    private final class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Up and down only; swipe flags of 0 disable swiping.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                              @NonNull RecyclerView.ViewHolder to) {
            // Returns the adapter's answer on whether the move took place.
            return adapter.onItemMove(from, to);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Forwards a newly selected holder, and also the idle state that arrives with a null
            // holder when a drag ends.
            if (viewHolder != null || actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                adapter.onItemSelected(viewHolder, actionState);
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
