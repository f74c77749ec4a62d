/*
 * Collects a new enquiry from the form and sends it, with the presenter's tutor id, through the
 * presenter. The tutor spinner is filled when the presenter delivers tutors through showTutors.
 * The tutors list keeps the same order as the spinner entries, so a selected position maps back to
 * a tutor's id. onDataChanged marks the result OK for the caller, and closeScreen finishes.
 */
package app.ui.tutor.enquiry.create;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import app.data.model.enquiry.Enquiry;
import app.ui.base.BaseActivity;
import app.ui.base.Selectable;
import co.thanos.ykzsw.R;
import tutor.enquiry.create.AddEnquiryMvpPresenter;
import tutor.enquiry.create.AddEnquiryMvpView;

/**
 * A new enquiry: the enquirer's name, mobile, subject and notes, and the tutor who follows it up.
 */
public class AddEnquiryActivity extends BaseActivity implements AddEnquiryMvpView {

    @Inject
    public AddEnquiryMvpPresenter<AddEnquiryMvpView> presenter;

    public EditText nameInput;
    public EditText mobileInput;
    public EditText subjectInput;
    public EditText notesInput;
    public Spinner tutorSpinner;
    public TextView addButton;

    /**
     * Same order as the spinner's names; readEnquiry relies on this to map a position to a tutor.
     */
    private final ArrayList<Selectable> tutors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_enquiry);
        createActivityComponent().injectAddEnquiryActivity(this);
        presenter.onAttach(this);

        nameInput = findViewById(R.id.et_enquiry_name);
        mobileInput = findViewById(R.id.et_enquiry_mobile);
        subjectInput = findViewById(R.id.et_enquiry_subject);
        notesInput = findViewById(R.id.et_enquiry_notes);
        tutorSpinner = findViewById(R.id.spinner_caretaker);
        addButton = findViewById(R.id.tv_add_enquiry);
        addButton.setOnClickListener(v -> presenter.addEnquiry(readEnquiry(), presenter.getTutorId()));
        presenter.getTutors();
    }

    /**
     * Builds the enquiry as JSON and lets Gson map it onto Enquiry, so each property name must
     * match the name Gson uses for the matching Enquiry field.
     */
    private Enquiry readEnquiry() {
        JsonObject enquiry = new JsonObject();
        enquiry.addProperty("name", nameInput.getText().toString().trim());
        enquiry.addProperty("mobile", mobileInput.getText().toString().trim());
        enquiry.addProperty("subject", subjectInput.getText().toString().trim());
        enquiry.addProperty("notes", notesInput.getText().toString().trim());
        // New enquiries start with status 1.
        enquiry.addProperty("status", 1);
        int position = tutorSpinner.getSelectedItemPosition();
        // Before tutors arrive the list is empty and the position is out of range, so assignedLead
        // is left out instead of being read from a missing entry.
        if (position >= 0 && position < tutors.size()) {
            // Item ids are strings; a non-numeric id throws NumberFormatException here.
            enquiry.addProperty("assignedLead", Integer.parseInt(tutors.get(position).getItemId()));
        }
        return new Gson().fromJson(enquiry, Enquiry.class);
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
        // Lets the caller know the data changed once this screen closes.
        setResult(RESULT_OK);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
