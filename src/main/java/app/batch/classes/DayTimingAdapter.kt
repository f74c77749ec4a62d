/*
 * Shows a list of Timing entries, each as a from-time row and a to-time row, and passes taps back
 * to a DayTimingListener instead of changing the list itself. onBindViewHolder fills each row and
 * wires its three tap targets to private handlers. Those handlers call the listener with the row's
 * Timing and position. The list given to the constructor is read again on every bind.
 */
package app.batch.classes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.chat.enums.DateUtils2
import app.data.model.days.DayV2.Timing

class DayTimingAdapter(
    private var timings: ArrayList<Timing>,
    val listener: DayTimingListener
) : RecyclerView.Adapter<DayTimingAdapter.DayTimingViewHolder>() {

    override fun getItemCount() = timings.size

    override fun onBindViewHolder(holder: DayTimingViewHolder, position: Int) {
        val currentDay = timings[position]

        // The remove icon is hidden while only one timing is left, so the last row offers no
        // remove tap. Because this depends on the list size, rows bound earlier keep their old
        // visibility until they are bound again.
        holder.cancelIconRemove.visibility = if (timings.size == 1) View.GONE else View.VISIBLE

        holder.fromTimeTV.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_chevron_right_black,
            0
        )
        holder.toTimeTV.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_chevron_right_black,
            0
        )

        // Both times are shown through DateUtils2.formatTime; nothing else here reads the Timing
        // fields.
        holder.fromTimeTV.text = DateUtils2.formatTime(currentDay.dayStartTime)
        holder.toTimeTV.text = DateUtils2.formatTime(currentDay.dayEndTime)

        // The handlers capture the position from bind time, so the listener gets that index. The
        // from/to flag tells the listener which end of the timing was tapped.
        holder.fromTimeLayout.setOnClickListener { onFromClick(currentDay, position, it) }
        holder.toTimeLayout.setOnClickListener { onToClick(currentDay, position, it) }
        holder.cancelIconRemove.setOnClickListener { onCancelClick(position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayTimingViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_day_timing, parent, false)
        return DayTimingViewHolder(view)
    }

    private fun onFromClick(day: Timing, position: Int, view: View) {
        listener.onTimeClicked(day, position, true)
    }

    private fun onToClick(day: Timing, position: Int, view: View) {
        listener.onTimeClicked(day, position, false)
    }

    private fun onCancelClick(position: Int, view: View) {
        listener.onCancelClicked(position)
    }

    interface DayTimingListener {
        /**
         * from is true for the start-time row and false for the end-time row.
         */
        fun onTimeClicked(day: Timing, position: Int, from: Boolean)

        fun onCancelClicked(position: Int)
    }

    inner class DayTimingViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fromTimeLayout: RelativeLayout = itemView.findViewById(R.id.rl_day_from)
        val toTimeLayout: RelativeLayout = itemView.findViewById(R.id.rl_day_to)
        val fromTimeTV: TextView = itemView.findViewById(R.id.tv_day_from_time)
        val toTimeTV: TextView = itemView.findViewById(R.id.tv_day_to_time)
        val cancelIconRemove: ImageView = itemView.findViewById(R.id.iv_cancel_class)
    }

}
