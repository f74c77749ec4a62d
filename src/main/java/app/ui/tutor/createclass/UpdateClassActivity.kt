/*
 * Edits one existing class timing, with subject, faculty, start time and end time. The start and
 * end times are seeded from the passed Timing. The subject and faculty lists arrive through the
 * showSubjects and showFaculties callbacks after the two load calls at the end of onCreate.
 * Spinner picks and chosen times are stored only in classPresenter's fields, never in the
 * activity, and save passes just the timing id and batch id to updateClass. The presenter is
 * attached right after injection and detached in onDestroy.
 */
package app.ui.tutor.createclass

import android.app.Activity
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import app.batch.classes.BatchClassContract
import app.batch.classes.BatchClassView
import app.chat.enums.DateUtils2
import app.data.model.base.NameId
import app.data.model.batch.overview.Timing
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import java.util.Locale
import javax.inject.Inject

/**
 * Changes one class of a batch (PARAM_TIMING): its subject, faculty, start and end; saving closes
 * with RESULT_OK so the day's timings reload.
 */
class UpdateClassActivity : BaseActivity(), BatchClassView {

    @Inject
    lateinit var classPresenter: BatchClassContract<BatchClassView>

    lateinit var subjectSpinner: Spinner
    lateinit var facultySpinner: Spinner
    lateinit var startText: TextView
    lateinit var endText: TextView
    lateinit var saveButton: Button

    /**
     * Stays -1 when the launching intent carries no PARAM_BATCH_ID, and is passed on unchanged to
     * the load and update calls.
     */
    private var batchId = -1
    private var timing: Timing? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_class)
        createActivityComponent().injectUpdateClassActivity(this)
        classPresenter.onAttach(this)

        subjectSpinner = findViewById(R.id.spinner_subject)
        facultySpinner = findViewById(R.id.spinner_faculty)
        startText = findViewById(R.id.tv_class_start)
        endText = findViewById(R.id.tv_class_end)
        saveButton = findViewById(R.id.b_save_class)

        batchId = intent.getIntExtra("PARAM_BATCH_ID", -1)
        timing = intent.getParcelableExtra("PARAM_TIMING")
        // With no timing both times become "", which showTimes and pickTime must accept. pickTime
        // then opens the dialog at 9:00.
        classPresenter.startTime = timing?.start ?: ""
        classPresenter.endTime = timing?.end ?: ""
        showTimes()

        startText.setOnClickListener { pickTime(true) }
        endText.setOnClickListener { pickTime(false) }
        // The spinner position is used as an index into the presenter's list. This holds because
        // fill builds each adapter from that same list, in the same order.
        subjectSpinner.onItemSelectedListener = selection { classPresenter.subject = classPresenter.subjects[it] }
        facultySpinner.onItemSelectedListener = selection { classPresenter.faculty = classPresenter.faculties[it] }
        // Without a timing the id sent is -1.
        saveButton.setOnClickListener { classPresenter.updateClass(timing?.id ?: -1, batchId) }

        classPresenter.loadSubjects(batchId)
        classPresenter.loadBatchFaculties(intent.getStringExtra("PARAM_BATCH_CODE"), batchId,
                intent.getStringExtra("PARAM_BATCH_OWNER_NAME") ?: "")
    }

    private fun showTimes() {
        startText.text = DateUtils2.formatTime(classPresenter.startTime)
        endText.text = DateUtils2.formatTime(classPresenter.endTime)
    }

    private fun pickTime(isStart: Boolean) {
        // "14:30:00" splits into ["14","30","00"] and opens the dialog at 14:30. "" splits into
        // [""], so both getOrNull lookups fall back, to 9 and 0.
        val current = (if (isStart) classPresenter.startTime else classPresenter.endTime).split(":")
        // The final false argument makes the dialog use a 12-hour clock. The chosen hour still
        // arrives in 0–23 form.
        TimePickerDialog(this, { _, hour, minute ->
            val time = String.format(Locale.ENGLISH, "%02d:%02d:00", hour, minute)
            if (isStart) classPresenter.startTime = time else classPresenter.endTime = time
            showTimes()
        }, current.getOrNull(0)?.toIntOrNull() ?: 9, current.getOrNull(1)?.toIntOrNull() ?: 0, false).show()
    }

    override fun showSubjects() {
        // The subject is matched by name against the timing's subjectName. If no name matches, the
        // presenter keeps whatever subject it already held.
        classPresenter.subject = classPresenter.subjects.firstOrNull { it.name == timing?.subjectName } ?: classPresenter.subject
        fill(subjectSpinner, classPresenter.subjects, classPresenter.subject)
    }

    override fun showFaculties() {
        // The faculty follows the same rule, matched by the timing's facultyName or else left as
        // it was.
        classPresenter.faculty = classPresenter.faculties.firstOrNull { it.name == timing?.facultyName } ?: classPresenter.faculty
        fill(facultySpinner, classPresenter.faculties, classPresenter.faculty)
    }

    private fun fill(spinner: Spinner, items: ArrayList<NameId>, selected: NameId?) {
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items.map { it.name })
        // indexOf compares with equals. A null or absent selection gives -1, and the spinner stays
        // on its first row.
        val index = items.indexOf(selected)
        if (index >= 0) spinner.setSelection(index)
    }

    override fun showLoadError() {
        showErrorRes(R.string.some_error)
    }

    override fun showClassAdded() {
    }

    override fun showClassUpdated() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so presenter callbacks stop before the activity is torn
        // down.
        classPresenter.onDetach()
        super.onDestroy()
    }

    /**
     * Adapts a position-only lambda to the listener interface. onNothingSelected is ignored, so
     * the last choice stays in the presenter.
     */
    private fun selection(onSelected: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected(position)

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
