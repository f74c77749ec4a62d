/*
 * Adds a class to a batch from the intent's batch id, code, owner name and one day number and
 * label, which seed the day list. Subjects and faculties load through the presenter, which fills
 * the spinners via showSubjects and showFaculties; a spinner selection writes the chosen item back
 * to the presenter. Time taps change a slot through a time picker and redraw that day. Save hands
 * the day list and batch id to addClass, and showClassAdded closes with RESULT_OK.
 */
package app.ui.tutor.createclass

import android.app.Activity
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.batch.classes.BatchClassContract
import app.batch.classes.BatchClassView
import app.batch.classes.DayAdapter
import app.data.model.base.NameId
import app.data.model.days.DayV2
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import java.util.Locale
import javax.inject.Inject

/**
 * Adds a class to a batch: its subject and faculty, and the time slots of the weekday the
 * timings tab was on; saving sends every slot and closes with RESULT_OK.
 */
class CreateClassActivity : BaseActivity(), BatchClassView, DayAdapter.DayListener {

    @Inject
    lateinit var classPresenter: BatchClassContract<BatchClassView>

    lateinit var subjectSpinner: Spinner
    lateinit var facultySpinner: Spinner
    lateinit var daysList: RecyclerView
    lateinit var saveButton: Button
    lateinit var dayAdapter: DayAdapter

    /**
     * Stays -1 when the intent has no batch id.
     */
    private var batchId = -1
    /**
     * Holds the single day from the intent; this list is what save sends.
     */
    private val days = ArrayList<DayV2>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_class)
        createActivityComponent().injectCreateClassActivity(this)
        classPresenter.onAttach(this)

        subjectSpinner = findViewById(R.id.spinner_subject)
        facultySpinner = findViewById(R.id.spinner_faculty)
        daysList = findViewById(R.id.rv_days)
        saveButton = findViewById(R.id.b_save_class)

        batchId = intent.getIntExtra("PARAM_BATCH_ID", -1)
        // Missing extras give day 1 and an empty label.
        days.add(DayV2(intent.getIntExtra("PARAM_DAY_SELECTED", 1), intent.getStringExtra("PARAM_DAY_SELECTED_STR") ?: ""))
        dayAdapter = DayAdapter(ArrayList(), this)
        dayAdapter.setDays(days)
        daysList.layoutManager = LinearLayoutManager(this)
        daysList.adapter = dayAdapter

        // The position indexes the presenter's list that fill used for this spinner's names.
        subjectSpinner.onItemSelectedListener = selection { classPresenter.subject = classPresenter.subjects[it] }
        facultySpinner.onItemSelectedListener = selection { classPresenter.faculty = classPresenter.faculties[it] }
        saveButton.setOnClickListener { classPresenter.addClass(days, batchId) }

        classPresenter.loadSubjects(batchId)
        classPresenter.loadBatchFaculties(intent.getStringExtra("PARAM_BATCH_CODE"), batchId,
                intent.getStringExtra("PARAM_BATCH_OWNER_NAME") ?: "")
    }

    override fun showSubjects() = fill(subjectSpinner, classPresenter.subjects, classPresenter.subject)

    override fun showFaculties() = fill(facultySpinner, classPresenter.faculties, classPresenter.faculty)

    /**
     * Shows names only; a selection the presenter already holds is restored, and a null or unknown
     * one gives -1 and keeps the default.
     */
    private fun fill(spinner: Spinner, items: ArrayList<NameId>, selected: NameId?) {
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items.map { it.name })
        val index = items.indexOf(selected)
        if (index >= 0) spinner.setSelection(index)
    }

    override fun showLoadError() {
        showErrorRes(R.string.some_error)
    }

    override fun showClassAdded() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Not used by the add flow.
     */
    override fun showClassUpdated() {
    }

    override fun onTimingChanged(day: DayV2, timingPosition: Int, dayPosition: Int, isFrom: Boolean) {
        val timing = day.timingList[timingPosition]
        // The time is split on ':' and the first two parts are hour and minute, so "09:30:00"
        // opens the picker at 9:30; picking 14:05 stores "14:05:00".
        val current = (if (isFrom) timing.dayStartTime else timing.dayEndTime).split(":")
        TimePickerDialog(this, { _, hour, minute ->
            val time = String.format(Locale.ENGLISH, "%02d:%02d:00", hour, minute)
            if (isFrom) timing.dayStartTime = time else timing.dayEndTime = time
            dayAdapter.updateDay(day, dayPosition)
        }, current[0].toInt(), current[1].toInt(), false).show()
    }

    /**
     * The day is not removed here; only the toast is shown.
     */
    override fun onDayRemoved(dayNumber: Int, dayText: String) {
        showToast(getString(R.string.class_needs_a_day))
    }

    override fun onDestroy() {
        classPresenter.onDetach()
        super.onDestroy()
    }

    /**
     * Wraps a position callback as a spinner listener, ignoring the no-selection case.
     */
    private fun selection(onSelected: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected(position)

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
