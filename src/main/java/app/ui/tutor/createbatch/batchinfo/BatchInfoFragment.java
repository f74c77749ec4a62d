/*
 * Form shared by the create and update batch screens. Each change to the code field restarts a 500
 * ms timer; when it fires, the code is recorded in sentCode and sent to the presenter, whose
 * answer comes back through setControlsEnabled to show or hide the warning. codeCheckPending
 * tracks whether the shown warning belongs to an older code, and readBatch refuses to build a
 * batch until it does not. The presenter holds the start date and the course and subject lists,
 * which are fetched on the first tap and shown in pick dialogs. Arguments holding PARAM_BATCH
 * switch the form to edit mode.
 */
package app.ui.tutor.createbatch.batchinfo;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;
import app.ui.base.BaseFragment;
import app.ui.batch.info.di.BatchInfoMvpView;
import app.ui.batch.info.di.BatchInfoPresenterContract;
import app.ui.tutor.createbatch.CreateBatchActivity;
import app.ui.tutor.createbatch.batchupdate.UpdateBatchActivity;
import co.thanos.ykzsw.R;

/**
 * The batch's name, code (checked with the server as it is typed), start date, course and
 * subject.
 */
public class BatchInfoFragment extends BaseFragment implements BatchInfoMvpView {

    /**
     * Milliseconds of quiet after the last keystroke before the code is checked.
     */
    static final long CODE_CHECK_DELAY = 500;

    @Inject
    public BatchInfoPresenterContract<BatchInfoMvpView> presenter;

    public EditText batchName;
    public EditText batchCode;
    public TextView codeWarning;
    public TextView startDate;
    public TextView course;
    public TextView subject;

    /**
     * Only the delayed code checks are posted here, so removeCallbacksAndMessages(null) cancels
     * just those.
     */
    private final Handler codeCheck = new Handler(Looper.getMainLooper());
    private NameId selectedCourse;
    private NameId selectedSubject;
    /**
     * True from a keystroke until an answer arrives whose code matches the field.
     */
    private boolean codeCheckPending;
    /**
     * The last code sent for checking; setControlsEnabled compares the field with it.
     */
    private String sentCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_batch_info, container, false);
    }

    @Override
    public void bindViews(View view) {
        createActivityComponent().injectBatchInfoFragment(this);
        presenter.onAttach(this);
        batchName = view.findViewById(R.id.et_batch_name);
        batchCode = view.findViewById(R.id.et_batch_code);
        codeWarning = view.findViewById(R.id.tv_code_warning);
        startDate = view.findViewById(R.id.tv_start_date);
        course = view.findViewById(R.id.tv_course);
        subject = view.findViewById(R.id.tv_subject);

        batchCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke cancels the waiting check, so typing "ab12" quickly sends only
                // one check, for "ab12".
                codeCheck.removeCallbacksAndMessages(null);
                String code = s.toString().trim();
                // An empty code hides the warning and clears pending without a server call;
                // readBatch still stops on the empty field.
                if (code.isEmpty()) {
                    setControlsEnabled(false, false);
                } else {
                    codeCheckPending = true;
                    // The lambda holds the code as it was at this keystroke.
                    codeCheck.postDelayed(() -> {
                        sentCode = code;
                        presenter.checkBatchCode(code);
                    }, CODE_CHECK_DELAY);
                }
            }
        });
        showStartDate();
        // Edit mode only when arguments hold a batch; UpdateBatchActivity passes its intent extras
        // here.
        if (getArguments() != null && getArguments().containsKey(UpdateBatchActivity.PARAM_BATCH)) {
            fillBatch(getArguments().getParcelable(UpdateBatchActivity.PARAM_BATCH),
                    getArguments().getString(UpdateBatchActivity.PARAM_COURSE_NAME),
                    getArguments().getString(UpdateBatchActivity.PARAM_SUBJECTS));
        }
        startDate.setOnClickListener(v -> pickStartDate());
        // The first tap fetches courses, for the presenter's program or, if none, an "all courses"
        // entry with id 0; later taps show the list.
        course.setOnClickListener(v -> {
            if (presenter.getCourses() == null) {
                NameId program = presenter.getSelectedProgram();
                presenter.fetchCourses(program != null ? program : new NameId(getString(R.string.all_courses), 0), true);
            } else {
                showCoursesDropdown();
            }
        });
        subject.setOnClickListener(v -> {
            // Subjects depend on the chosen course, so a course must be picked first.
            if (selectedCourse == null) {
                showToast(getString(R.string.select_course_first));
            } else if (presenter.getSubjects() == null) {
                presenter.fetchSubjects(selectedCourse, true);
            } else {
                showSubjectsDropdown();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A check still waiting would call the presenter after it is detached, so it is cancelled
        // first.
        codeCheck.removeCallbacksAndMessages(null);
        presenter.onDetach();
        super.onDestroyView();
    }

    /** The batch as filled in, or null (with the reason shown) when the form is not complete. */
    public BatchBaseModel readBatch() {
        String name = batchName.getText().toString().trim();
        String code = batchCode.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            batchName.setError(getString(R.string.enter_batch_name));
            return null;
        }
        if (TextUtils.isEmpty(code)) {
            batchCode.setError(getString(R.string.enter_batch_code));
            return null;
        }
        // A code the server has not answered for is sent now, and no batch is returned; the next
        // tap after the answer can go ahead.
        if (codeCheckPending) {
            codeCheck.removeCallbacksAndMessages(null);
            sentCode = code;
            presenter.checkBatchCode(code);
            return null;
        }
        // The visible warning is copied as the field's error and blocks the batch.
        if (codeWarning.getVisibility() == View.VISIBLE) {
            batchCode.setError(codeWarning.getText());
            return null;
        }
        // Stored in the format of the date_format_Z_gmt resource, which UpdateBatchActivity and
        // fillBatch parse back.
        String created = new SimpleDateFormat(getString(R.string.date_format_Z_gmt), Locale.ENGLISH)
                .format(presenter.getStartDate().getTime());
        BatchBaseModel batch = new BatchBaseModel(name, code, created);
        // An unchosen course or subject is sent as 0; UpdateBatchActivity leaves out ids that are
        // not above 0.
        batch.setCourse(selectedCourse != null ? selectedCourse.getId() : 0, selectedSubject != null ? selectedSubject.getId() : 0);
        presenter.setBatch(batch);
        return batch;
    }

    /** Edit mode: the batch's details filled in; its code, which names the batch, cannot change. */
    private void fillBatch(BatchBaseModel batch, String courseName, String subjectNames) {
        presenter.setEditMode(true);
        presenter.setBatch(batch);
        batchName.setText(batch.getName());
        // setText fires the TextWatcher, which schedules a check; it is cancelled and pending
        // cleared right after, so the batch's own code is never sent.
        batchCode.setText(batch.getBatchCode());
        batchCode.setEnabled(false);
        codeCheck.removeCallbacksAndMessages(null);
        codeCheckPending = false;
        // An unparsable date leaves the presenter's start date, already shown, as it is.
        try {
            SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format_Z_gmt), Locale.ENGLISH);
            Calendar start = Calendar.getInstance();
            start.setTime(format.parse(batch.getCreatedDate()));
            presenter.setStartDate(start);
            showStartDate();
        } catch (java.text.ParseException ignored) {
        }
        // Course is restored only for an id above 0; selectedSubject is not set here, so readBatch
        // sends subject 0 unless one is picked again.
        if (batch.getCourseId() > 0) {
            selectedCourse = new NameId(courseName, batch.getCourseId());
            course.setText(courseName);
            subject.setText(subjectNames);
        }
    }

    private void showStartDate() {
        // Shown as, for example, "05 Mar 2024", unlike the stored format.
        startDate.setText(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(presenter.getStartDate().getTime()));
    }

    private void pickStartDate() {
        Calendar date = presenter.getStartDate();
        // date is the Calendar the presenter returns; it is changed in place and handed back.
        new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            date.set(year, month, day);
            presenter.setStartDate(date);
            showStartDate();
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void clearCourses() {
        selectedCourse = null;
        selectedSubject = null;
        course.setText(null);
        subject.setText(null);
    }

    @Override
    public void clearSubjects() {
        selectedSubject = null;
        subject.setText(null);
    }

    /** The warning that the code is taken (or could not be checked); the batch is created only without it. */
    @Override
    public void setControlsEnabled(boolean enabled, boolean visible) {
        // If the field changed after sentCode went out, for example "ab1" sent and "ab12" now
        // typed, pending stays true and readBatch checks again; a matching field clears it.
        String current = batchCode.getText().toString().trim();
        codeCheckPending = sentCode != null && !current.isEmpty() && !current.equals(sentCode);
        codeWarning.setEnabled(enabled);
        codeWarning.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Only the create screen has a button to toggle; in update mode only the warning changes.
        if (getActivity() instanceof CreateBatchActivity) {
            ((CreateBatchActivity) getActivity()).setCreateEnabled(!visible);
        }
    }

    @Override
    public void showCoursesDropdown() {
        pick(presenter.getCourses(), picked -> {
            selectedCourse = picked;
            course.setText(picked.getName());
            // Subjects belong to the previous course, so they are dropped and the next subject tap
            // fetches them again.
            presenter.setSubjects(null);
            clearSubjects();
        });
    }

    @Override
    public void showSubjectsDropdown() {
        pick(presenter.getSubjects(), picked -> {
            selectedSubject = picked;
            subject.setText(picked.getName());
        });
    }

    private void pick(ArrayList<NameId> items, java.util.function.Consumer<NameId> onPicked) {
        // A null or empty list shows a toast instead of an empty dialog.
        if (items == null || items.isEmpty()) {
            showToast(getString(R.string.nothing_to_choose));
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        // The dialog's position indexes back into items, since names were built in the same order.
        new AlertDialog.Builder(requireContext()).setItems(names, (dialog, which) -> onPicked.accept(items.get(which))).show();
    }
}
