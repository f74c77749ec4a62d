/*
 * Lists and edits one of four groups chosen by the mode extra: a batch's co-owners, fee
 * caretakers, enquiry caretakers, or tutors to register. The add button sends the trimmed name and
 * mobile to the presenter call for the current mode. Each row's remove button stores the row's id
 * in removingId before asking the presenter to delete it. The presenter answers through the view
 * callbacks: an add either appends to the list held by CownersAdapter or reloads it, and each
 * delete callback calls showRemoved, which drops every row whose id matches removingId.
 */
package app.ui.tutor.batchdetails.settings.coowner;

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
import coowner.CownerDetailsMvpView;
import coowner.CownerDetailsMvpPresenter;

/**
 * By its mode, the co-owners of a batch (the batch screen is told to reload when they change), the
 * tutor's fee or enquiry caretakers, or a tutor to register: a tutor adds one by name and mobile,
 * or removes a co-owner or caretaker from its row.
 */
public class CownerDetailsActivity extends BaseActivity implements CownerDetailsMvpView {

    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    public static final String PARAM_BATCH_ID = "PARAM_BATCH_ID";
    public static final String PARAM_MODE = "PARAM_MODE";
    /**
     * The mode values double as indexes into the cowner_mode_add string array in onCreate, so that
     * array needs an entry at each index from 0 to 3.
     */
    public static final int MODE_COWNERS = 0;
    public static final int MODE_CARETAKERS = 1;
    public static final int MODE_ENQUIRY_CARETAKERS = 2;
    public static final int MODE_ASSIGN = 3;

    public CownerDetailsMvpPresenter<CownerDetailsMvpView> presenter;

    final CownersAdapter adapter = new CownersAdapter();
    EditText nameInput;
    EditText mobileInput;
    /**
     * The id of the row last sent for deletion. The delete callbacks carry no id, so showRemoved
     * matches rows against this field instead. It holds -1 until the first removal.
     */
    private int removingId = -1;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cowner_details);
        // The presenter is injected here, so injection must come before onAttach and before any
        // presenter call below.
        createActivityComponent().injectCownerDetailsActivity(this);
        presenter.onAttach(this);
        nameInput = findViewById(R.id.et_name);
        mobileInput = findViewById(R.id.et_mobile);
        RecyclerView list = findViewById(R.id.rv_cowners);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // A missing extra falls back to co-owner mode. Only the two caretaker modes load a list at
        // start; the other modes begin with an empty list.
        mode = getIntent().getIntExtra(PARAM_MODE, MODE_COWNERS);
        ((TextView) findViewById(R.id.btn_add_cowner)).setText(getResources().getStringArray(R.array.cowner_mode_add)[mode]);
        findViewById(R.id.btn_add_cowner).setOnClickListener(v -> add(nameInput.getText().toString().trim(),
                mobileInput.getText().toString().trim()));
        // The flag picks enquiry caretakers when true and fee caretakers when false.
        if (mode == MODE_CARETAKERS || mode == MODE_ENQUIRY_CARETAKERS) presenter.loadCaretakers(mode == MODE_ENQUIRY_CARETAKERS);
    }

    /**
     * Routes the input by mode. Co-owner mode is the fallback branch, and it also sends the batch
     * code extra.
     */
    private void add(String name, String mobile) {
        if (mode == MODE_CARETAKERS) presenter.addCaretaker(name, mobile);
        else if (mode == MODE_ENQUIRY_CARETAKERS) presenter.addEnquiryCaretaker(name, mobile);
        else if (mode == MODE_ASSIGN) presenter.addAssign(name, mobile);
        else presenter.addCowner(getIntent().getStringExtra(PARAM_BATCH_CODE), name, mobile);
    }

    /**
     * Every mode other than the two caretaker modes reaches deleteCowner. It passes the batch id
     * extra, or 0 when that extra is absent.
     */
    private void remove(int id) {
        removingId = id;
        if (mode == MODE_CARETAKERS) presenter.deleteCaretaker(id);
        else if (mode == MODE_ENQUIRY_CARETAKERS) presenter.deleteEnquiryCaretaker(id);
        else presenter.deleteCowner(getIntent().getIntExtra(PARAM_BATCH_ID, 0), id);
    }

    private void showRemoved(int message) {
        // Stepping i back after a removal rechecks the slot that the next row shifted into, so
        // duplicate rows are all dropped. For example, ids [5, 7, 7, 9] with removingId 7 end as
        // [5, 9].
        for (int i = 0; i < adapter.cowners.size(); i++) {
            if (adapter.cowners.get(i).getId() == removingId) adapter.cowners.remove(i--);
        }
        adapter.notifyDataSetChanged();
        showToast(getString(message));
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
        // RESULT_OK tells the caller to reload the batch. It stays set for the rest of this
        // screen's life.
        setResult(RESULT_OK);
    }

    @Override
    public void closeAddCownerDialog() {
        nameInput.setText("");
        mobileInput.setText("");
    }

    @Override
    public void showCownerDeleted() {
        showRemoved(R.string.cowner_removed);
    }

    @Override
    public void refreshBatchDetails() {
        setResult(RESULT_OK);
    }

    @Override
    public String getCountryCode() {
        return DateUtils2.getCountryCode(this);
    }

    /**
     * Always reloads fee caretakers, because the flag passed is false.
     */
    @Override
    public void refreshCaretakers() {
        closeAddCownerDialog();
        presenter.loadCaretakers(false);
    }

    @Override
    public void showCaretakerDeleted() {
        showRemoved(R.string.caretaker_removed);
    }

    @Override
    public void showEnquiryCaretakerAdded() {
        closeAddCownerDialog();
        // Passes true so the reloaded list shows enquiry caretakers.
        presenter.loadCaretakers(true);
    }

    @Override
    public void showEnquiryCaretakerDeleted() {
        showRemoved(R.string.caretaker_removed);
    }

    @Override
    public void showAssignSuccess() {
        closeAddCownerDialog();
        showToast(getString(R.string.tutor_registered));
    }

    @Override
    public void showCaretakers(ArrayList<NameId> caretakers) {
        // Replaces the rows rather than appending to them, so repeated reloads don't duplicate
        // rows.
        adapter.cowners.clear();
        adapter.cowners.addAll(caretakers);
        adapter.notifyDataSetChanged();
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
            // The click listener captures this position's NameId, so a recycled row view is
            // rebound to the id of the item it now shows.
            NameId cowner = cowners.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_student_name)).setText(cowner.getName());
            holder.itemView.findViewById(R.id.btn_remove_student).setOnClickListener(v -> remove(cowner.getId()));
        }

        @Override
        public int getItemCount() {
            return cowners.size();
        }
    }
}
