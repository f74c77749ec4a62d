/*
 * Shows each class timing as a row with subject, tutor, time range and attendance state, and sends
 * row taps to the attached view. The list is shared with the caller through the public timings
 * property. updateEvents either clears and refills it or appends a page, then redraws every row.
 * mvpView has to be set after construction for taps to reach markAttendance.
 */
package app.attendance.batchclass

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.chat.enums.ViewUtils
import app.data.model.batch.overview.Timing
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView
import java.util.ArrayList
import java.util.Calendar

class TimingAdapter(private val mContext: Context, var timings: ArrayList<Timing>?, private val showAttendance: Boolean) : RecyclerView.Adapter<TimingAdapter.TimingViewHolder>() {
    /**
     * Stays null until the host sets it; while it is null, taps on rows that allow attendance do
     * nothing.
     */
    var mvpView: ClassEventsMvpView? = null

    /**
     * A null timings list shows no rows, and updateEvents then adds nothing.
     */
    override fun getItemCount(): Int {
        return timings?.size ?: 0
    }


    override fun onBindViewHolder(holder: TimingViewHolder, position: Int) {
        // Binding is skipped when timings is null.
        holder.bind(timings?.get(position) ?: return)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimingViewHolder {
        return TimingViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_tutor_event, parent, false)
        )
    }

    fun updateEvents(events: ArrayList<Timing>, resetDates: Boolean) {
        // resetDates true replaces the rows with events; false appends them after the current
        // rows.
        if (resetDates) {
            this.timings?.clear()
        }
        this.timings?.addAll(events)
        notifyDataSetChanged()
    }

    inner class TimingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val heading: TextView? = itemView.findViewById(R.id.tvHeading)
        private val timings: TextView? = itemView.findViewById(R.id.tv_timings)
        val status: TextView? = itemView.findViewById(R.id.tv_status)
        private val tutorName: TextView? = itemView.findViewById(R.id.tv_tutor_name)
        private val tutorIcon: CircularImageView? = itemView.findViewById(R.id.iv_tutor_icon)
        private val presentText: TextView? = itemView.findViewById(R.id.tv_present)
        private val moreIcon: ImageView? = itemView.findViewById(R.id.iv_more)

        @SuppressLint("SetTextI18n")
        fun bind(option: Timing) {
            heading?.text = option.subjectName
            tutorName?.text = option.facultyName

                // A time range is shown only when both ends exist and classId is not -1; every
                // other case shows No timings.
                if (option.start != null && option.end != null && option.classId != -1) {
                    timings?.text = "${DateUtils2.formatTime(option.start)} - ${DateUtils2.formatTime(option.end)}"
                } else {
                    timings?.text = "No timings"
                }



            ViewUtils.loadImage(tutorIcon, option.facultyImageUrl,
                    ViewUtils.getPlaceholder(option.facultyName, "#1e88f5"))
            val currentDate = Calendar.getInstance().time


            // Holders are recycled, so the more icon and the status colour go back to defaults
            // before the attendance branch sets them for this row.
            moreIcon?.visibility = View.GONE
            status?.setTextColor(mContext.resources.getColor(R.color.color_666666))
                // Three cases apply. If attendance is allowed and already marked, the row shows
                // the present count, such as Present - 18/25 for 18 of 25 students, and Update
                // Attendance. If it is allowed but unmarked, the row shows Mark Attendance.
                // Otherwise the status, the count and the more icon are hidden.
                if (option.canTakeAttendance == AppHelper.Tristate.YES.value) {
                    status?.visibility = View.VISIBLE
                    if (option.marked == AppHelper.Tristate.YES.value) {
                        presentText?.visibility = View.VISIBLE
                        presentText?.text = "Present - ${option.presentStudents}/${option.totalStudents}"
                        status?.text = "Update Attendance"
                        moreIcon?.visibility = View.VISIBLE
                        status?.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
                    } else {
                        status?.text = "Mark Attendance"
                        moreIcon?.visibility = View.VISIBLE
                        presentText?.text = ""
                        presentText?.visibility = View.GONE
                        status?.setTextColor(mContext.resources.getColor(R.color.colorPrimary))

                    }
                } else {
                    presentText?.text = ""
                    presentText?.visibility = View.GONE
                    moreIcon?.visibility = View.GONE
                    status?.visibility = View.GONE
                }
            // Taps are checked first against the status label text, then against
            // canTakeAttendance; only a row that allows attendance reports its adapterPosition to
            // mvpView.
            itemView.setOnClickListener {
                if (status?.text?.equals("Upcoming")!! || status?.text?.equals("Ongoing")!!)
                    Toast.makeText(mContext, "Class is not over yet!", Toast.LENGTH_SHORT).show()
                else {
                    if (option.canTakeAttendance == AppHelper.Tristate.YES.value) {
                        mvpView?.markAttendance(adapterPosition) ?: return@setOnClickListener
                    } else {
                        Toast.makeText(mContext, "You can't take attendance!", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }
}
