/*
 * Binds either one assignment row or the assignment list's filter header, depending on which
 * method is called. Each method looks up its views by id on every call, so itemView must contain
 * the ids that method uses.
 */
package app.ui.common.userprofile.assignment

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DateUtils2
import app.chat.enums.ViewUtils
import app.data.model.studentprofile.Assignment.AssignmentModel
import co.thanos.ykzsw.R

class AssignmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @SuppressLint("SetTextI18n")
    fun bind(assignment: AssignmentModel) {
        val tvAssignmentName: TextView = itemView.findViewById(R.id.tvAssignmentName)
        val tvCreatorName: TextView = itemView.findViewById(R.id.tvCreatorName)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val tvHwStatus: TextView = itemView.findViewById(R.id.tv_hw_status)
        tvAssignmentName.text = assignment.topic
        tvCreatorName.text = "Created by ${assignment.tutorName}"
        // Converts submissionDate from the pattern in the date_format_Z_gmt resource into day,
        // short month, year and 12-hour time with an AM/PM marker.
        tvDate.text = DateUtils2.formatDate(assignment.submissionDate, itemView.context.getString(R.string.date_format_Z_gmt), "dd MMM yyyy, hh:mm aa")
        tvHwStatus.text = assignment.status
        val bg = tvHwStatus.background
        // Color.parseColor throws IllegalArgumentException for a colour string it does not accept.
        ViewUtils.setDrawableColor(bg, Color.parseColor(assignment.statusColor))
    }

    fun bindFilter(clickListener: (Unit) -> Unit,
                   count: Int,
                   isFilteredApplied: Boolean) {
        val tvAssignmentText: TextView = itemView.findViewById(R.id.tvAssignmentText)
        val llFilter: RelativeLayout = itemView.findViewById(R.id.ll_filter)
        val ivDot: ImageView = itemView.findViewById(R.id.iv_dot)
        tvAssignmentText.text = "Assignments ($count)"
        llFilter.setOnClickListener {
            clickListener(Unit)
        }

        // GONE also removes the dot's space, so the dot shows only while a filter is applied.
        if (isFilteredApplied) ivDot.visibility = View.VISIBLE
        else ivDot.visibility = View.GONE
    }
}
