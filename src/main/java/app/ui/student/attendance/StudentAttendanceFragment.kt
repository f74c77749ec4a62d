/*
 * Shows a month of one batch's attendance, loaded in pages through the presenter, which holds the
 * selected month, the loading flag and whether more pages remain. A load with true replaces the
 * list, a load with false appends to it, and both land in showAttendance. The first visible load
 * and each month change refresh, while scrolling to the end fetches the next page. Rating an entry
 * changes it in place and submits it, and showFeedbackSaved then redraws the list.
 */
package app.ui.student.attendance

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.attendance.StudentAttendance
import app.data.model.attendance.StudentAttendanceModel
import app.data.model.base.StudentBaseModel
import app.student.attendance.StudentAttendanceMvpView
import app.student.attendance.StudentAttendanceMvpPresenter
import app.ui.base.BaseFragment
import co.thanos.ykzsw.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * A student's attendance in one batch for the chosen month, thirty entries a page; an entry is
 * tapped to rate it and leave feedback.
 */
class StudentAttendanceFragment : BaseFragment(), StudentAttendanceMvpView {

    @Inject
    lateinit var presenter: StudentAttendanceMvpPresenter<StudentAttendanceMvpView>

    /**
     * The only copy of the loaded entries; the adapter reads it directly.
     */
    private val attendances = ArrayList<StudentAttendance>()
    private var batchId = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_student_attendance, container, false)
        // Injected and attached before the view is returned, and detached in onDestroyView.
        createActivityComponent()!!.inject(this)
        presenter.onAttach(this)
        return view
    }

    override fun bindViews(view: View) {
        // Gives -1 when no batch id argument was set.
        batchId = requireArguments().getInt(PARAM_BATCH_ID, -1)
        presenter.setSelectedStudent(requireArguments().getParcelable(PARAM_STUDENT))
        // Starts at the current month; changeMonth then moves this same Calendar.
        presenter.setSelectedDate(Calendar.getInstance())
        view.findViewById<View>(R.id.iv_prev_month).setOnClickListener { changeMonth(-1) }
        view.findViewById<View>(R.id.iv_next_month).setOnClickListener { changeMonth(1) }
        view.findViewById<RecyclerView>(R.id.rv_attendance).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = AttendanceAdapter()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Pages when the last visible row is the last loaded one, for example row 29
                    // of 30 loaded, unless the presenter has no more or is already loading.
                    if (last >= attendances.size - 1 && presenter.canLoadMore() && !presenter.isLoading) {
                        presenter.loadAttendance(batchId, false)
                    }
                }
            })
        }
        showMonth()
    }

    override fun onViewReady() {
        // isFragmentVisible lets this first load run only once, and only when the view exists.
        if (!isFragmentVisible && view != null) {
            isFragmentVisible = true
            presenter.loadAttendance(batchId, true)
        }
    }

    private fun changeMonth(by: Int) {
        // Calendar.add rolls the year, so one month back from January gives December of the year
        // before. The list then reloads from its first page.
        presenter.selectedDate.add(Calendar.MONTH, by)
        showMonth()
        presenter.loadAttendance(batchId, true)
    }

    private fun showMonth() {
        requireView().findViewById<TextView>(R.id.tv_month).text =
            SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(presenter.selectedDate.time)
    }

    override fun showAttendance(attendanceData: StudentAttendanceModel.AttendanceData?, isRefresh: Boolean) {
        // A refresh clears first and a page appends. Null data adds nothing but still redraws and
        // updates the empty view.
        if (isRefresh) attendances.clear()
        attendanceData?.studentAttendances?.let { attendances.addAll(it) }
        requireView().findViewById<RecyclerView>(R.id.rv_attendance).adapter?.notifyDataSetChanged()
        requireView().findViewById<View>(R.id.tv_empty_attendance).visibility =
            if (attendances.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showFeedbackSaved(attendance: StudentAttendance) {
        showToast("Feedback saved")
        // The entry was already changed in askFeedback, so a redraw shows the saved values.
        requireView().findViewById<RecyclerView>(R.id.rv_attendance).adapter?.notifyDataSetChanged()
    }

    private fun askFeedback(attendance: StudentAttendance) {
        val form = layoutInflater.inflate(R.layout.dialog_attendance_feedback, null)
        val rating = form.findViewById<RatingBar>(R.id.rb_attendance_rating)
        val feedback = form.findViewById<EditText>(R.id.et_attendance_feedback)
        // Prefilled from the entry, with null feedback shown as empty.
        rating.rating = attendance.rating.toFloat()
        feedback.setText(attendance.feedback ?: "")
        AlertDialog.Builder(requireContext())
            .setTitle("Rate this class")
            .setView(form)
            .setPositiveButton("Submit") { _, _ ->
                attendance.rating = rating.rating.toInt()
                attendance.feedback = feedback.text.toString().trim()
                presenter.submitFeedback(batchId, attendance)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    private inner class AttendanceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_student_attendance, parent, false)) {}

        override fun getItemCount(): Int = attendances.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val attendance = attendances[position]
            holder.itemView.findViewById<TextView>(R.id.tv_attendance_date).text =
                attendance.date?.let { presenter.convertDate(it) } ?: ""
            holder.itemView.findViewById<TextView>(R.id.tv_attendance_status).text =
                if (attendance.present == 1) "Present" else "Absent"
            holder.itemView.findViewById<TextView>(R.id.tv_attendance_feedback).text =
                if (attendance.rating > 0) "${attendance.rating}/5 ${attendance.feedback ?: ""}".trim() else "Rate"
            // The position is read at tap time rather than bind time, so the entry matches the row
            // even after the list has changed.
            holder.itemView.setOnClickListener { askFeedback(attendances[holder.adapterPosition]) }
        }
    }

    companion object {
        const val PARAM_BATCH_ID = "PARAM_BATCH_ID"
        const val PARAM_STUDENT = "PARAM_STUDENT"

        /**
         * Both values travel in the arguments, which survive recreation; the student may be null.
         */
        fun newInstance(batchId: Int, student: StudentBaseModel?): StudentAttendanceFragment =
            StudentAttendanceFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_BATCH_ID, batchId)
                    putParcelable(PARAM_STUDENT, student)
                }
            }
    }
}
