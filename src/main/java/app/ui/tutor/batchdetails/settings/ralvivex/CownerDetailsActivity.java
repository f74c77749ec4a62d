package app.ui.tutor.batchdetails.settings.ralvivex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.enums.DateUtils2;
import app.data.model.base.NameId;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;
import ralvivex.CownerDetailsMvpView;
import ralvivex.CownerDetailsView;

/**
 * The co-owners of a batch: a tutor adds one by name and mobile, or removes one from its row; the
 * batch screen is told to reload when they change.
 */
public class CownerDetailsActivity extends BaseActivity implements CownerDetailsMvpView {

    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_BATCH_ID = "PARAM_BATCH_ID";

    public CownerDetailsView<CownerDetailsMvpView> presenter;

    final CownersAdapter adapter = new CownersAdapter();
    EditText nameInput;
    EditText mobileInput;
    private int removingId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cowner_details);
        createActivityComponent().injectCownerDetailsActivity(this);
        presenter.onAttach(this);
        nameInput = findViewById(R.id.et_name);
        mobileInput = findViewById(R.id.et_mobile);
        RecyclerView list = findViewById(R.id.rv_cowners);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_add_cowner).setOnClickListener(v -> presenter.addCowner(
                getIntent().getStringExtra(PARAM_BATCH_CODE), nameInput.getText().toString().trim(),
                mobileInput.getText().toString().trim()));
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showAddedCowner(NameId cowner) {
        adapter.cowners.add(cowner);
        adapter.notifyDataSetChanged();
        setResult(RESULT_OK);
    }

    @Override
    public void closeAddCownerDialog() {
        nameInput.setText("");
        mobileInput.setText("");
    }

    @Override
    public void showCownerDeleted() {
        for (int i = 0; i < adapter.cowners.size(); i++) {
            if (adapter.cowners.get(i).getId() == removingId) adapter.cowners.remove(i--);
        }
        adapter.notifyDataSetChanged();
        showToast(getString(R.string.cowner_removed));
    }

    @Override
    public void refreshBatchDetails() {
        setResult(RESULT_OK);
    }

    @Override
    public String getCountryCode() {
        return DateUtils2.getCountryCode(this);
    }

    @Override
    public void refreshCaretakers() {
    }

    @Override
    public void showCaretakerDeleted() {
    }

    @Override
    public void showEnquiryCaretakerAdded() {
    }

    @Override
    public void showEnquiryCaretakerDeleted() {
    }

    @Override
    public void showAssignSuccess() {
    }

    final class CownersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final ArrayList<NameId> cowners = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_student, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NameId cowner = cowners.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_student_name)).setText(cowner.getName());
            holder.itemView.findViewById(R.id.btn_remove_student).setOnClickListener(v -> {
                removingId = cowner.getId();
                presenter.deleteCowner(getIntent().getIntExtra(PARAM_BATCH_ID, 0), cowner.getId());
            });
        }

        @Override
        public int getItemCount() {
            return cowners.size();
        }
    }
}
