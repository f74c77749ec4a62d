/*
 * Loads a batch's students, starts with all of them present, lets the tutor untick absentees, and
 * sends the present ids for the date. Two shared collections carry the state: students holds the
 * loaded list in display order, and presentIds holds the ids ticked present. The adapter reads
 * both, and its checkboxes write presentIds. saveAttendance picks the update or the mark call from
 * the class's marked flag. Requests go into a local CompositeDisposable that is cleared in
 * onDestroy.
 */
package app.ui.tutor.attendance

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.data.model.base.BaseResponseModel
import app.data.model.base.StudentBaseModel
import app.data.model.batch.list.BatchList
import app.data.model.batch.overview.Timing
import app.data.network.retrofit.RetrofitException
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable

/**
 * Marks a class's attendance for a date (or the day's attendance when no class is given): the
 * batch's students, each ticked when present, saved as a new mark or as an update of the class's
 * mark; a saved mark ends the screen with RESULT_OK.
 */
class AttendanceActivity : BaseActivity() {

    private val disposables = CompositeDisposable()
    private val students = ArrayList<StudentBaseModel>()
    /**
     * Ids of students ticked present, kept in step with students by loadStudents and by the
     * checkboxes.
     */
    private val presentIds = HashSet<Int>()
    private var batch: BatchList? = null
    private var timing: Timing? = null
    /**
     * Sent unchanged as attDate and shown in the header.
     */
    private var date: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance)
        createActivityComponent().injectAttendanceActivity(this)
        batch = intent.getParcelableExtra("param_batch_details")
        timing = intent.getParcelableExtra("PARAM_EVENT")
        date = intent.getStringExtra("PARAM_DATE")

        findViewById<TextView>(R.id.tv_class_name).text = timing?.subjectName ?: batch?.name
        // With a class, the header reads the date followed by its start and end times; without
        // one, it shows only the date.
        findViewById<TextView>(R.id.tv_class_date).text = timing?.let {
            "$date  ${DateUtils2.formatTime(it.start)} - ${DateUtils2.formatTime(it.end)}"
        } ?: date
        val list = findViewById<RecyclerView>(R.id.rv_students)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = StudentsAdapter()
        val save = findViewById<TextView>(R.id.btn_save)
        // Saving stays disabled unless the caller passes true for PARAM_CAN_TAKE_ATTENDANCE.
        save.isEnabled = intent.getBooleanExtra("PARAM_CAN_TAKE_ATTENDANCE", false)
        save.setOnClickListener { saveAttendance() }
        loadStudents()
    }

    /**
     * True only when the class's marked value equals Tristate YES. With no class, timing is null
     * and a new mark is made.
     */
    private fun isUpdate(): Boolean = timing?.marked == AppHelper.Tristate.YES.value

    private fun loadStudents() {
        showProgress()
        disposables.add(dataManager.getBatchStudents(dataManager.getStoredSecret(), batch?.batchCode,
                AppHelper.Tristate.YES.value, null, 500, 0, null)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                hideProgress()
                students.clear()
                // A response without students leaves the list empty and the count at 0/0.
                it.studentsList?.students?.let { found -> students.addAll(found) }
                presentIds.clear()
                // Everyone starts present, so a fresh list of 30 reads 30/30 until boxes are
                // unticked.
                students.forEach { s -> presentIds.add(s.id) }
                findViewById<RecyclerView>(R.id.rv_students).adapter?.notifyDataSetChanged()
                findViewById<TextView>(R.id.tv_present_count).text = presentText()
            }, {
                hideProgress()
                showToast((it as? RetrofitException)?.getErrorMessage() ?: getString(R.string.some_error))
            }))
    }

    /**
     * For example, 28 ticked out of 30 loaded gives "Present - 28/30".
     */
    private fun presentText(): String = "Present - ${presentIds.size}/${students.size}"

    private fun saveAttendance() {
        val body = JsonObject()
        // classId is sent only when a class was given; the day's attendance omits it.
        timing?.let { body.addProperty("classId", it.classId) }
        body.addProperty("attDate", date)
        val present = JsonArray()
        // Present ids are sent in list order, filtered against the loaded students.
        students.filter { presentIds.contains(it.id) }.forEach { present.add(it.id) }
        body.add("presentStudentIds", present)
        // Without a batch, -1 is sent as the batch id.
        val batchId = batch?.batchId ?: -1
        val call = if (isUpdate()) dataManager.updateAttendance(dataManager.getStoredSecret(), batchId, body)
        else dataManager.markAttendance(dataManager.getStoredSecret(), batchId, body)
        showProgress()
        disposables.add(call.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response: BaseResponseModel ->
                hideProgress()
                showToast(response.message)
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                hideProgress()
                showToast((it as? RetrofitException)?.getErrorMessage() ?: getString(R.string.some_error))
            }))
    }

    override fun onDestroy() {
        // Clearing disposes pending requests, so their callbacks do not run against the destroyed
        // screen.
        disposables.clear()
        super.onDestroy()
    }

    private inner class StudentsAdapter : RecyclerView.Adapter<StudentsAdapter.StudentHolder>() {

        override fun getItemCount(): Int = students.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentHolder =
            StudentHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_attendance_student, parent, false))

        override fun onBindViewHolder(holder: StudentHolder, position: Int) {
            val student = students[position]
            // The listener is removed before isChecked is set. Without this, rebinding a recycled
            // row would fire the previous student's listener and add or remove the wrong id.
            holder.present.setOnCheckedChangeListener(null)
            holder.present.text = student.name
            holder.present.isChecked = presentIds.contains(student.id)
            holder.present.setOnCheckedChangeListener { _, checked ->
                if (checked) presentIds.add(student.id) else presentIds.remove(student.id)
                // Each tick or untick updates the count line at once.
                findViewById<TextView>(R.id.tv_present_count).text = presentText()
            }
        }

        inner class StudentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val present: CheckBox = itemView.findViewById(R.id.cb_present)
        }
    }
}
