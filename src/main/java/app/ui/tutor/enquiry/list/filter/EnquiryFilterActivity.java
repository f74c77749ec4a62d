/*
 * Lets the user pick a sort and tick statuses, follow-up types, tutors and batches for the enquiry
 * list, and hands the choices back as extras under the same PARAM_ keys it reads them from. The
 * sort buttons and the status and follow-up boxes are built in onCreate from the sort enum and two
 * string arrays. The tutor and batch boxes are built later, when the presenter calls showTutors
 * and showBatches. Each box's view id is the value handed back: its position plus one for the
 * fixed lists, and the tutor or batch id for the loaded ones. The tutor and batch ids to tick wait
 * in two fields until those lists arrive.
 */
package app.ui.tutor.enquiry.list.filter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import javax.inject.Inject;

import app.chat.enums.AppHelper;
import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;
import app.data.model.caretaker.GetTutorsModel;
import app.data.model.enquiry.EnquiryListModel;
import app.ui.base.BaseActivity;
import app.ui.enquiry.list.presenter.EnquiryListMvpPresenter;
import app.ui.enquiry.list.presenter.EnquiryListMvpView;
import co.thanos.ykzsw.R;

/**
 * The enquiry list's filters: the sort, the statuses, the follow-up types, the tutors and the batches; Apply
 * hands the ticked values back to the list, Clear unticks them all.
 */
public class EnquiryFilterActivity extends BaseActivity implements EnquiryListMvpView {

    /**
     * These keys serve the incoming extras, the result extras and the saved-state bundle alike;
     * the sort is an EnquirySortType ordinal and the rest are lists of box ids.
     */
    public static final String PARAM_SORT = "PARAM_SORT";
    public static final String PARAM_STATUSES = "PARAM_STATUSES";
    public static final String PARAM_FOLLOWUPS = "PARAM_FOLLOWUPS";
    public static final String PARAM_TUTORS = "PARAM_TUTORS";
    public static final String PARAM_BATCHES = "PARAM_BATCHES";

    @Inject
    public EnquiryListMvpPresenter<EnquiryListMvpView> presenter;

    public RadioGroup sortGroup;
    public LinearLayout statusList;
    public LinearLayout followupList;
    public LinearLayout tutorList;
    public LinearLayout batchList;
    /**
     * Ids to tick once the tutor and batch lists load, taken from the saved state after a
     * re-creation and from the starting intent otherwise; a null list ticks nothing.
     */
    private ArrayList<Integer> tickedTutors;
    private ArrayList<Integer> tickedBatches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_filter);
        createActivityComponent().injectEnquiryFilterActivity(this);
        presenter.onAttach(this);

        sortGroup = findViewById(R.id.rg_filter_sort);
        statusList = findViewById(R.id.ll_filter_statuses);
        followupList = findViewById(R.id.ll_filter_followups);
        tutorList = findViewById(R.id.ll_filter_tutors);
        batchList = findViewById(R.id.ll_filter_batches);
        int sort = getIntent().getIntExtra(PARAM_SORT, 0);
        for (AppHelper.EnquirySortType type : AppHelper.EnquirySortType.values()) {
            RadioButton button = new RadioButton(this);
            // Ids start at one, so a sort ordinal maps to id ordinal + 1 here and back with - 1 on
            // Apply; a missing sort extra gives 0, which checks the first type.
            button.setId(type.ordinal() + 1);
            button.setText(type.getName());
            sortGroup.addView(button);
        }
        sortGroup.check(sort + 1);
        addBoxes(statusList, getResources().getStringArray(R.array.enquiry_statuses), getIntent().getIntegerArrayListExtra(PARAM_STATUSES));
        addBoxes(followupList, getResources().getStringArray(R.array.enquiry_followup_types), getIntent().getIntegerArrayListExtra(PARAM_FOLLOWUPS));
        findViewById(R.id.tv_filter_clear).setOnClickListener(v -> {
            // Clear leaves the sort as it is and does not finish; only Apply returns a result.
            for (LinearLayout list : new LinearLayout[]{statusList, followupList, tutorList, batchList}) {
                for (int i = 0; i < list.getChildCount(); i++) ((CheckBox) list.getChildAt(i)).setChecked(false);
            }
        });
        findViewById(R.id.tv_filter_apply).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra(PARAM_SORT, sortGroup.getCheckedRadioButtonId() - 1)
                    .putIntegerArrayListExtra(PARAM_STATUSES, ticked(statusList))
                    .putIntegerArrayListExtra(PARAM_FOLLOWUPS, ticked(followupList))
                    .putIntegerArrayListExtra(PARAM_TUTORS, ticked(tutorList))
                    .putIntegerArrayListExtra(PARAM_BATCHES, ticked(batchList)));
            finish();
        });
        // A saved bundle wins over the intent, so ticks made before a re-creation survive even
        // when the lists had not loaded yet (see onSaveInstanceState).
        tickedTutors = savedInstanceState != null ? savedInstanceState.getIntegerArrayList(PARAM_TUTORS)
                : getIntent().getIntegerArrayListExtra(PARAM_TUTORS);
        tickedBatches = savedInstanceState != null ? savedInstanceState.getIntegerArrayList(PARAM_BATCHES)
                : getIntent().getIntegerArrayListExtra(PARAM_BATCHES);
        // Both loads report back through showTutors and showBatches, which read the two fields
        // above, so those fields must be set first.
        presenter.loadTutors();
        presenter.loadBatches();
    }

    /**
     * Box i gets id i + 1, so three names give ids 1, 2 and 3, and a box is ticked when its id is
     * in ticked. Saving is off, so a box does not keep its own checked state; its ticks come from
     * ticked here and from tick() on restore.
     */
    private void addBoxes(LinearLayout list, String[] names, ArrayList<Integer> ticked) {
        for (int i = 0; i < names.length; i++) {
            CheckBox box = new CheckBox(this);
            box.setId(i + 1);
            box.setSaveEnabled(false);
            box.setText(names[i]);
            box.setChecked(ticked != null && ticked.contains(i + 1));
            list.addView(box);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList(PARAM_STATUSES, ticked(statusList));
        outState.putIntegerArrayList(PARAM_FOLLOWUPS, ticked(followupList));
        // A tutor or batch list that has not loaded yet has no boxes, so the pending ids are saved
        // instead of an empty list.
        outState.putIntegerArrayList(PARAM_TUTORS, tutorList.getChildCount() > 0 ? ticked(tutorList) : tickedTutors);
        outState.putIntegerArrayList(PARAM_BATCHES, batchList.getChildCount() > 0 ? ticked(batchList) : tickedBatches);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The boxes share their ids with the sort buttons, whose states are restored by id into
        // them too; each list is then ticked as it was saved.
        super.onRestoreInstanceState(savedInstanceState);
        tick(statusList, savedInstanceState.getIntegerArrayList(PARAM_STATUSES));
        tick(followupList, savedInstanceState.getIntegerArrayList(PARAM_FOLLOWUPS));
    }

    /**
     * Ticks each box whose view id is in ids and unticks every other box; a null list unticks all
     * of them.
     */
    private static void tick(LinearLayout list, ArrayList<Integer> ids) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ((CheckBox) list.getChildAt(i)).setChecked(ids != null && ids.contains(list.getChildAt(i).getId()));
        }
    }

    /**
     * Collects the view ids of the ticked boxes in list order; an empty layout gives an empty
     * list, not null.
     */
    private static ArrayList<Integer> ticked(LinearLayout list) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((CheckBox) list.getChildAt(i)).isChecked()) ids.add(list.getChildAt(i).getId());
        }
        return ids;
    }

    @Override
    public void showTutors(GetTutorsModel model) {
        // Rebuilds the list from scratch, so a second call replaces the boxes and ticks them again
        // from tickedTutors, not from the boxes it removes.
        ArrayList<Integer> ticked = tickedTutors;
        tutorList.removeAllViews();
        for (NameId tutor : model.getTutors()) {
            CheckBox box = new CheckBox(this);
            box.setId(tutor.getId());
            box.setSaveEnabled(false);
            box.setText(tutor.getName());
            box.setChecked(ticked != null && ticked.contains(tutor.getId()));
            tutorList.addView(box);
        }
    }

    @Override
    public void showBatches(ArrayList<BatchBaseModel> batches) {
        // Works as showTutors does, keyed by batch id.
        ArrayList<Integer> ticked = tickedBatches;
        batchList.removeAllViews();
        for (BatchBaseModel batch : batches) {
            CheckBox box = new CheckBox(this);
            box.setId(batch.getBatchId());
            box.setSaveEnabled(false);
            box.setText(batch.getName());
            box.setChecked(ticked != null && ticked.contains(batch.getBatchId()));
            batchList.addView(box);
        }
    }

    /**
     * Required by EnquiryListMvpView; this screen shows no enquiries.
     */
    @Override
    public void showEnquiries(EnquiryListModel enquiryListModel) {
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
