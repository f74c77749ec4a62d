/*
 * Shows the tutor's batches as rows of name and code through an inline adapter over the batches
 * field. Loading is requested in bindViews, and showBatches replaces the list's contents. A tap
 * hands the batch to CreateTestActivity.onBatchSelected, which moves the wizard on to the chapter
 * step.
 */
package app.ui.tutor.createtest.testtype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

import app.data.model.base.BatchBaseModel;
import app.ui.base.BaseFragment;
import app.ui.tutor.createtest.CreateTestActivity;
import app.ui.tutor.testtype.batches.TestTypeBatchPresenter;
import app.ui.tutor.testtype.batches.TestTypeBatchView;
import co.thanos.ykzsw.R;

/**
 * The first step of a new test: the tutor's batches, one of which the test is for.
 */
public class TestTypeFragment extends BaseFragment implements TestTypeBatchView {

    @Inject
    public TestTypeBatchPresenter<TestTypeBatchView> presenter;

    public RecyclerView batchesList;
    public TextView emptyView;
    /**
     * Final, because the adapter reads this list directly. showBatches clears it and refills it
     * rather than replacing it.
     */
    public final ArrayList<BatchBaseModel> batches = new ArrayList<>();

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_single_row_two_texts, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BatchBaseModel batch = batches.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_first)).setText(batch.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_second)).setText(batch.getBatchCode());
            // Requires the host to be CreateTestActivity. The click hands over the batch bound to
            // this row at bind time.
            holder.itemView.setOnClickListener(v -> ((CreateTestActivity) requireActivity()).onBatchSelected(batch));
        }

        @Override
        public int getItemCount() {
            return batches.size();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_type, container, false);
        createActivityComponent().injectTestTypeFragment(this);
        // Attached here and detached in onDestroyView, so the presenter follows the view's
        // lifetime and not the fragment's.
        presenter.onAttach(this);
        return view;
    }

    @Override
    public void bindViews(View view) {
        batchesList = view.findViewById(R.id.rv_batches);
        emptyView = view.findViewById(R.id.tv_empty);
        batchesList.setLayoutManager(new LinearLayoutManager(getContext()));
        batchesList.setAdapter(adapter);
        presenter.loadBatches();
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void showBatches(ArrayList<BatchBaseModel> items) {
        batches.clear();
        // A null list leaves no rows and shows the empty view.
        if (items != null) batches.addAll(items);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(batches.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
