/*
 * Lists app sign-ups in pages and lets the tutor tick users and batches, then sends the ticked
 * user ids to the presenter to be added to those batches. Two id lists are shared state: the
 * adapter's row checkboxes fill selected, and the batch checkboxes that showBatches builds fill
 * pickedBatches. The scroll listener drives paging, which pauses while a search is active, and
 * showSignUps clears the presenter's in-flight flag when a page arrives. After a successful add,
 * closeAddDialog empties both selections.
 */
package app.ui.tutor.signups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.model.base.BatchBaseModel;
import app.data.model.base.StudentBaseModel;
import app.data.model.signups.SignUpsModel;
import app.signups.mvp.SignUpsMvpPresenter;
import app.signups.mvp.SignUpsMvpView;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * The students who downloaded the app (sign-ups), paged and searchable; the ticked ones are added
 * to the batches picked among the tutor's batches.
 */
public class SignUpsActivity extends BaseActivity implements SignUpsMvpView {

    public SignUpsMvpPresenter<SignUpsMvpView> presenter;

    final SignUpsAdapter adapter = new SignUpsAdapter();
    /**
     * User ids ticked in the list. They are kept here rather than on the rows, because
     * onBindViewHolder restores each row's tick from this list when views are recycled.
     */
    final ArrayList<Integer> selected = new ArrayList<>();
    /**
     * Batch ids whose checkboxes are ticked, in the order they were ticked.
     */
    final ArrayList<Integer> pickedBatches = new ArrayList<>();
    boolean searchActive;
    LinearLayout batchGroup;
    EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_ups);
        createActivityComponent().injectSignUpsActivity(this);
        presenter.onAttach(this);
        batchGroup = findViewById(R.id.rg_batches);
        searchInput = findViewById(R.id.et_search);
        RecyclerView list = findViewById(R.id.rv_sign_ups);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page only when the last row is visible, no search is active,
                // no request is pending and the presenter reports more pages.
                if (!searchActive && !presenter.isRequestInFlight() && presenter.hasMorePages()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    presenter.loadSignUps(false, 0, null);
                }
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(v -> {
            String search = searchInput.getText().toString().trim();
            // A blank or all-space query is sent as null rather than as an empty string.
            presenter.loadSignUps(true, 0, search.isEmpty() ? null : search);
        });
        findViewById(R.id.btn_add_to_batch).setOnClickListener(v -> {
            if (selected.isEmpty()) {
                showToast(getString(R.string.select_sign_ups));
            } else if (pickedBatches.isEmpty()) {
                showEmptyBatchesMessage();
            } else if (pickedBatches.size() == 1) {
                // Copies are passed so that clearing selected in closeAddDialog cannot change the
                // list the presenter is still holding.
                presenter.addStudentsToSingleBatch(0, new ArrayList<>(selected), pickedBatches.get(0));
            } else {
                presenter.addStudentsToMultipleBatches(0, false, new ArrayList<>(selected), new ArrayList<>(),
                        new ArrayList<>(pickedBatches));
            }
        });
        presenter.loadSignUps(true, 0, null);
        presenter.loadBatches();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void showBatches(ArrayList<BatchBaseModel> data) {
        // Rebuilds the checkbox group from scratch. pickedBatches is emptied along with it,
        // because otherwise ids from the old boxes would stay picked with no box left to untick
        // them.
        batchGroup.removeAllViews();
        pickedBatches.clear();
        if (data == null) {
            return;
        }
        for (BatchBaseModel batch : data) {
            CheckBox box = new CheckBox(this);
            box.setId(batch.getBatchId());
            box.setText(batch.getName());
            box.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    pickedBatches.add(batch.getBatchId());
                } else {
                    // Integer.valueOf makes this remove the id by value; with a plain int, batch
                    // id 3 would instead remove the element at index 3.
                    pickedBatches.remove(Integer.valueOf(batch.getBatchId()));
                }
            });
            batchGroup.addView(box);
        }
    }

    @Override
    public void closeAddDialog() {
        selected.clear();
        // Unticking each box fires its listener, which removes that batch id from pickedBatches,
        // so this loop also empties that list.
        for (int i = 0; i < batchGroup.getChildCount(); i++) {
            ((CheckBox) batchGroup.getChildAt(i)).setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSignUps(boolean clear, SignUpsModel data) {
        // A page has arrived, so the scroll listener may request the next one.
        presenter.setRequestInFlight(false);
        if (clear) {
            adapter.users.clear();
        }
        adapter.users.addAll(data.getSignUps().getUsersList());
        adapter.notifyDataSetChanged();
        // The empty-state text shows only when no rows are left after this page has been applied.
        findViewById(R.id.tv_no_sign_ups).setVisibility(adapter.users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSearchActive(boolean b) {
        // While this is true, the scroll listener requests no further pages.
        searchActive = b;
    }

    @Override
    public void showEmptyBatchesMessage() {
        showToast(getString(R.string.select_a_batch));
    }

    @Override
    public void onStudentsAdded() {
        closeAddDialog();
    }

    final class SignUpsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final ArrayList<StudentBaseModel> users = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delete_user, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StudentBaseModel user = users.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_user_name)).setText(user.getName());
            CheckBox box = holder.itemView.findViewById(R.id.cb_user);
            // Detaches the previous listener before setting the checked state; otherwise a
            // recycled row's old listener would add or remove the previous user's id.
            box.setOnCheckedChangeListener(null);
            box.setChecked(selected.contains(user.getId()));
            box.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    selected.add(user.getId());
                } else {
                    selected.remove(Integer.valueOf(user.getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
