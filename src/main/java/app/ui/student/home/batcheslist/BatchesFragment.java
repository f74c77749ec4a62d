/*
 * Lists the student's batches in pages and lets the student ask to join a batch by its code.
 * bindViews wires the list, its scroll paging and the join button, then attaches the presenter and
 * requests the first page with true. Every page comes back through showBatches, which hands it to
 * the adapter and updates the count and the empty state. Tapping a batch card's action opens that
 * batch by its code.
 */
package app.ui.student.home.batcheslist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import app.batch.list.BatchListAdapter;
import app.data.model.batchV2.BatchesListingModel;
import app.databinding.BatchListBinding;
import app.student.home.batches.mvp.BatchesMvpPresenter;
import app.student.home.batches.mvp.BatchesView;
import app.ui.student.batchdetails.StudentBatchDetailsActivity;
import app.ui.base.BaseFragment;
import co.thanos.ykzsw.R;

/** A student's batches, page by page (a card opens the batch), and a request to join a batch by its code. */
public class BatchesFragment extends BaseFragment implements BatchesView {

    public BatchesMvpPresenter<BatchesView> presenter;

    public BatchListBinding binding;
    public EditText batchCodeInput;
    public Button joinButton;
    private BatchListAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_batches, container, false);
    }

    @Override
    public void bindViews(View view) {
        binding = BatchListBinding.bind(view.findViewById(R.id.layout_batch));
        batchCodeInput = view.findViewById(R.id.et_batch_code);
        joinButton = view.findViewById(R.id.btn_join_batch);
        // The adapter starts empty; pages are added through showBatches.
        adapter = new BatchListAdapter(requireContext(), new ArrayList<>());
        adapter.setBatchClickListener(new BatchListAdapter.BatchClickListener() {
            @Override
            public void onJoinRequestAccepted(@NonNull BatchesListingModel.BatchNew batch, boolean isAccepted) {
            }

            @Override
            public void onBatchActionClicked(@NonNull BatchesListingModel.BatchNew batch, boolean isAdd) {
                // Only an action with isAdd false opens the batch details. An action with isAdd
                // true, and any join-request answer, does nothing here.
                if (!isAdd) {
                    startActivity(new Intent(requireContext(), StudentBatchDetailsActivity.class)
                            .putExtra(StudentBatchDetailsActivity.PARAM_BATCH_CODE, batch.getBatchCode()));
                }
            }
        });
        binding.batchesList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.batchesList.setAdapter(adapter);
        binding.batchesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A further page is requested only when the list cannot scroll further down, the
                // presenter reports more pages and no load is in progress. The first load passes
                // true and these later loads pass false.
                if (!recyclerView.canScrollVertically(1) && presenter.hasMore() && !presenter.isLoading()) {
                    presenter.loadBatches(false, null, null);
                }
            }
        });
        joinButton.setOnClickListener(v -> requestToJoin());

        createActivityComponent().injectBatchesFragment(this);
        presenter.onAttach(this);
        presenter.loadBatches(true, null, null);
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    private void requestToJoin() {
        // Input is trimmed, so a blank or space-only code is stopped with a toast, and "  AB12 "
        // is sent as "AB12".
        if (batchCodeInput.getText().toString().trim().isEmpty()) {
            showToast("Batch code cannot be empty!");
            return;
        }
        presenter.requestBatch(batchCodeInput.getText().toString().trim());
    }

    @Override
    public void showBatches(BatchesListingModel.TotalBatchesNew batchesNew, Boolean reset) {
        // A null model or null list is handed to the adapter as an empty page.
        ArrayList<BatchesListingModel.BatchNew> page = batchesNew == null || batchesNew.getBatchList() == null
                ? new ArrayList<>() : batchesNew.getBatchList();
        adapter.updateBatches(page, reset);
        // The count is the adapter's total across all loaded pages, not this page's size.
        int count = adapter.getItemCount();
        // Exactly one gives "1 Batch"; zero or more than one gives the plural, such as "0
        // Batches". At zero the list is swapped for the empty layout.
        binding.batchCountText.setText(String.format(Locale.ENGLISH, count == 1 ? "%d Batch" : "%d Batches", count));
        binding.batchesList.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        binding.layoutNoBatches.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
