/*
 * Collects a date, a time and the test's sections, then checks them in onDone. The combined
 * Calendar goes to CreateTestActivity.onTimeChosen. The sections adapter edits the activity's own
 * sections list, so those edits are what the activity saves and restores. onSectionsChanged keeps
 * the count and marks total in step with them. The fragment casts its host to CreateTestActivity,
 * so it works only inside that activity.
 */
package app.ui.tutor.createtest.testtimings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import app.data.model.tests.TestSections;
import app.tutor.createtest.testtimings.TestTimingsMvpPresenter;
import app.tutor.createtest.testtimings.TestTimingsView;
import app.ui.base.BaseFragment;
import app.ui.testmarks.TestSectionsAdapter;
import app.ui.tutor.createtest.CreateTestActivity;
import co.thanos.ykzsw.R;

/**
 * The step that sets when the new test takes place: a date and a time that must not have passed,
 * and its sections, each with a name and maximum marks.
 */
public class TestTimingsFragment extends BaseFragment implements TestTimingsView, TestSectionsAdapter.SectionsChangeListener {

    @Inject
    public TestTimingsMvpPresenter<TestTimingsView> s;

    public EditText dateInput;
    public EditText timeInput;
    public TextView chosenView;
    public Button doneButton;
    public RecyclerView sectionsList;
    public TextView sectionsTotalView;
    public TestSectionsAdapter sectionsAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_timings, container, false);
        createActivityComponent().injectTestTimingsFragment(this);
        s.onAttach(this);
        return view;
    }

    @Override
    public void bindViews(View view) {
        dateInput = view.findViewById(R.id.et_test_date);
        timeInput = view.findViewById(R.id.et_test_time);
        chosenView = view.findViewById(R.id.tv_chosen_time);
        doneButton = view.findViewById(R.id.b_done);
        doneButton.setOnClickListener(v -> onDone());
        sectionsTotalView = view.findViewById(R.id.tv_sections_total);
        sectionsList = view.findViewById(R.id.rv_sections);
        // The adapter works on the activity's sections list, not on a copy.
        sectionsAdapter = new TestSectionsAdapter(requireContext(), ((CreateTestActivity) requireActivity()).sections, true, false, this);
        sectionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        sectionsList.setAdapter(sectionsAdapter);
        view.findViewById(R.id.b_add_section).setOnClickListener(v -> sectionsAdapter.addSection());
        // Called once here so the total shows before any edit, including sections kept through
        // recreation.
        onSectionsChanged();
    }

    @Override
    public void onSectionsChanged() {
        double total = 0;
        for (TestSections section : sectionsAdapter.getSectionList()) {
            // A section without max marks adds nothing. For example, sections with 20, null and 30
            // show a count of 3 and a total of 50.
            if (section.getMaxMarks() != null) total += section.getMaxMarks();
        }
        sectionsTotalView.setText(getString(R.string.test_sections_total, sectionsAdapter.getItemCount(), total));
    }

    private void onDone() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.date_format), Locale.US);
        // Non-lenient parsing rejects an impossible date instead of rolling it into the next
        // month.
        dateFormat.setLenient(false);
        Calendar date = Calendar.getInstance();
        int hour;
        int minute;
        try {
            date.setTime(dateFormat.parse(dateInput.getText().toString().trim()));
            // "9:5" gives 9 and 5. "0930" has no second part and throws, and "ab:cd" fails to
            // parse. The hour and minute are not range-checked here.
            String[] time = timeInput.getText().toString().trim().split(":");
            hour = Integer.parseInt(time[0]);
            minute = Integer.parseInt(time[1]);
        } catch (ParseException | RuntimeException e) {
            showToast(getString(R.string.test_timing_format));
            return;
        }
        // The checks run in order: format, then complete sections, then a time that has not
        // passed.
        if (!sectionsAdapter.validateSections()) {
            showToast(getString(R.string.test_sections_incomplete));
            return;
        }
        // The date still sits at the parsed day's midnight, so the hour and minute are passed in
        // separately for the comparison.
        if (s.isBeforeTime(date, hour, minute)) {
            showToast(getString(R.string.test_time_past));
            return;
        }
        // Hour and minute are applied only after the checks pass. Seconds and milliseconds keep
        // the zero the parsed date gave.
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.MINUTE, minute);
        chosenView.setText(s.formatMonthYearTime(date));
        ((CreateTestActivity) requireActivity()).onTimeChosen(date);
    }

    @Override
    public void onDestroyView() {
        s.onDetach();
        super.onDestroyView();
    }
}
