/*
 * Binds each VerticalDayModelSelected to a row showing its day name and day of month. Each row has
 * two independent states: whether it is the one highlighted position (selectedIndex, -1 for none),
 * and a dot shown when its date string is in markedDates. Both setters and a tap rebind the whole
 * list. A tap highlights the tapped row first and only then tells the listener its position.
 */
package app.ui.common.utils.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.calendarview.VerticalDayModelSelected
import co.thanos.ykzsw.R

/**
 * The day strip: each day's name and date, the selected day highlighted and a dot under the days
 * whose dates are marked; a tap gives the day's position.
 */
class VerticalDateListAdapter(private val context: Context?, val dates: ArrayList<VerticalDayModelSelected>) :
    RecyclerView.Adapter<VerticalDateListAdapter.DateViewHolder>() {

    fun interface OnDateClickListener {
        fun onDateClick(position: Int)
    }

    private var selectedIndex = -1
    /**
     * Starts with the dates of the days flagged isSelected; updateSelectedDates later replaces
     * this whole list rather than adding to it.
     */
    private var markedDates: List<String> = dates.filter { it.isSelected }.map { it.date }
    private var listener: OnDateClickListener? = null

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    fun setOnDateClickListener(listener: OnDateClickListener) {
        this.listener = listener
    }

    fun updateSelectedDates(selectedDates: ArrayList<String>) {
        markedDates = selectedDates
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder =
        DateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vertical_date, parent, false))

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val day = dates[position]
        holder.day.text = day.day
        holder.date.text = day.dayOfMonth.toString()
        holder.itemView.isSelected = position == selectedIndex
        // INVISIBLE rather than GONE keeps the dot's space in the layout whether or not a date is
        // marked.
        holder.marked.visibility = if (markedDates.contains(day.date)) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            val clicked = holder.adapterPosition
            // Ignores a tap on a row whose position is no longer known, such as while the list is
            // being rebound.
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            setSelectedIndex(clicked)
            listener?.onDateClick(clicked)
        }
    }

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val day: TextView = itemView.findViewById(R.id.tv_day)
        val date: TextView = itemView.findViewById(R.id.tv_date_of_month)
        val marked: View = itemView.findViewById(R.id.view_marked)
    }
}
