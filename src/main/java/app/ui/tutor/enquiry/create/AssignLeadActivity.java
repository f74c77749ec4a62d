/*
 * Assigns the enquiries whose ids arrive as an int array in the Intent to the tutor picked in the
 * spinner. It reuses the add-enquiry presenter: getTutors fills the spinner through showTutors,
 * and assignEnquiries receives one JSON object that holds the id array and the tutor id. The
 * result is set to OK on a data change and again on close, so the caller sees OK.
 */
package app.ui.tutor.enquiry.create;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import app.ui.base.BaseActivity;
import app.ui.base.Selectable;
import co.thanos.ykzsw.R;
import tutor.enquiry.create.AddEnquiryMvpPresenter;
import tutor.enquiry.create.AddEnquiryMvpView;

/**
 * Hands the chosen enquiries over to one tutor, who follows them up from then on.
 */
public class AssignLeadActivity extends BaseActivity implements AddEnquiryMvpView {

    public static final String PARAM_ENQUIRY_IDS = "PARAM_ENQUIRY_IDS";

    @Inject
    public AddEnquiryMvpPresenter<AddEnquiryMvpView> presenter;

    public Spinner tutorSpinner;
    public TextView assignButton;

    private final ArrayList<Selectable> tutors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_lead);
        createActivityComponent().injectAssignLeadActivity(this);
        presenter.onAttach(this);

        tutorSpinner = findViewById(R.id.spinner_caretaker);
        assignButton = findViewById(R.id.tv_assign_lead);
        assignButton.setOnClickListener(v -> assign());
        presenter.getTutors();
    }

    private void assign() {
        int position = tutorSpinner.getSelectedItemPosition();
        // Covers both no selection (position -1) and a spinner that is not filled yet.
        if (position < 0 || position >= tutors.size()) {
            showToast(getString(R.string.select_tutor_first));
            return;
        }
        JsonArray ids = new JsonArray();
        int[] enquiryIds = getIntent().getIntArrayExtra(PARAM_ENQUIRY_IDS);
        // A missing extra sends an empty enquiryIds array instead of failing.
        if (enquiryIds != null) {
            for (int id : enquiryIds) ids.add(id);
        }
        JsonObject vars = new JsonObject();
        vars.add("enquiryIds", ids);
        // Throws NumberFormatException if the item id is not a number.
        vars.addProperty("assignedLead", Integer.parseInt(tutors.get(position).getItemId()));
        presenter.assignEnquiries(vars);
    }

    @Override
    public void showTutors(ArrayList<? extends Selectable> arr) {
        tutors.clear();
        tutors.addAll(arr);
        ArrayList<String> names = new ArrayList<>();
        for (Selectable tutor : tutors) names.add(tutor.getItemName());
        tutorSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    public void onDataChanged() {
        setResult(RESULT_OK);
    }

    @Override
    public void closeScreen() {
        // Set here as well, so the result is OK whenever the screen closes through this callback.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
