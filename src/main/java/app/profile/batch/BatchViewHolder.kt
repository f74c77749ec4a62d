/*
 * Binds one batch progress row. It fills the name, course and category text. It shows the options
 * icon unless the holder cannot edit and the item's permission is not the YES tristate value, and
 * it shows an inactive label unless isActive equals YES. Attendance counts become an
 * "attended/total" string and a percentage, and that percentage sets the label, the progress bar
 * value and a tint chosen from three colour bands. Row clicks and options clicks go to the
 * optional listener, which may be null, so nothing happens on click without one.
 */
package app.profile.batch

import android.annotation.SuppressLint
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.ViewUtils
import app.data.model.studentprofile.batch.BatchProgressModel
import co.thanos.ykzsw.R
import java.util.Locale

/**
 * canEdit applies to every row bound by this holder and, when true, overrides the per-item
 * permission for showing and using the options icon.
 */
class BatchViewHolder(itemView: View, private val canEdit: Boolean) : RecyclerView.ViewHolder(itemView) {

    val batchName: TextView = itemView.findViewById(R.id.tvBatchName)
    val courseName: TextView = itemView.findViewById(R.id.tvCourseName)
    val categoryName: TextView = itemView.findViewById(R.id.tvCategoryName)
    val inactiveLabel: TextView = itemView.findViewById(R.id.tv_inactive_label)
    val optionsIcon: ImageView = itemView.findViewById(R.id.ivOptions)
    val attendancePercentage: TextView = itemView.findViewById(R.id.tvAttendancePercentage)
    val attendanceText: TextView = itemView.findViewById(R.id.tvAttendance)
    val progressBar: ProgressBar = itemView.findViewById(R.id.pb_view_progress)

    @SuppressLint("SetTextI18n")
    fun bind(item: BatchProgressModel, actionListener: BatchProgressAdapter.Listener?) {
        // The row click passes whether the item's permission equals YES, together with the batch
        // code.
        itemView.setOnClickListener(View.OnClickListener { v: View? ->
            if (actionListener != null) {
                actionListener.onBatchSelected(
                    item.hasPermission == AppHelper.Tristate.YES.value,
                    item.batchCode
                )
            }
        })

        batchName.text = item.name
        courseName.text = item.courseName
        categoryName.text = item.categoryName

        // INVISIBLE keeps the icon's layout space, and the icon is hidden only when both checks
        // fail.
        if (!canEdit && item.hasPermission != AppHelper.Tristate.YES.value) {
            optionsIcon.visibility = View.INVISIBLE
        } else {
            optionsIcon.visibility = View.VISIBLE
            optionsIcon.setOnClickListener(View.OnClickListener { v: View ->
                if (!canEdit && item.hasPermission != AppHelper.Tristate.YES.value) {
                    Toast.makeText(
                        itemView.context,
                        "You don't have permission",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (actionListener != null) {
                    // Passes id, code, active flag and created date so the listener can act
                    // without looking the batch up again.
                    actionListener.onBatchActionRequested(
                        item.batchId, item.batchCode, item.isActive,
                        item.createdDate
                    )
                }
            })
        }

        // Any isActive value other than YES shows the inactive label.
        if (item.isActive == AppHelper.Tristate.YES.value) {
            inactiveLabel.visibility = View.INVISIBLE
        } else {
            inactiveLabel.visibility = View.VISIBLE
        }

        var n = 0f // variable to store the attendance percentage
        // Missing attendance shows "0/0" and leaves the percentage at 0.
        if (item.attendace == null) {
            attendanceText.text = "" + 0 + "/" + 0
            n = 0f
        }

        if (item.attendace != null) {
            val locale = Locale.getDefault()
            attendanceText.text = String.format(
                locale,
                "%d/%d", item.attendace.classesAttended, item.attendace.totalClasses
            )
            // no classes held yet: keep 0%
            if (item.attendace.totalClasses > 0) {
                // The float conversion comes before the division so the result is not truncated; 7
                // of 9 classes gives 77.77…, shown as "77.78".
                n = item.attendace.classesAttended.toFloat() / item.attendace.totalClasses * 100
            }
        }

        // Zero from missing attendance, no classes held or none attended all use the fixed label
        // without decimals.
        if (n == 0f) {
            attendancePercentage.text = "Classes attended (0%)"
        } else {
            // The closing "%)" is appended outside the format pattern, so no percent sign has to
            // be escaped in it.
            attendancePercentage.text = String.format(
                Locale.getDefault(),
                "Classes attended (%.2f", n
            ) + "%)"
        }

        // A value below 31 takes the 0–30 colour and one below 60 takes the 31–60 colour; e.g.
        // 30.5 falls in the first band and 60.0 in the last.
        val n3: Int = when {
            n < 31 -> R.color.progress_0_30
            n < 60 -> R.color.progress_31_60
            else -> R.color.progress_61_100
        }

        // Only the progress layer of the LayerDrawable is tinted, and the background layer is left
        // alone.
        val drawable = progressBar.progressDrawable as LayerDrawable
        val d = drawable.findDrawableByLayerId(android.R.id.progress)
        ViewUtils.setTint(d, ContextCompat.getColor(itemView.context, n3))
        // toInt drops the fraction, so 77.78 sets the bar to 77.
        progressBar.progress = n.toInt()
    }

}
