/*
 * Shows one row per day, each with a nested DayTimingAdapter over that day's timing slots. Edits
 * change DayV2.timingList in place; time changes and day removals go to the DayListener. setDays
 * snapshots the first current day's slots as a template that onBindViewHolder copies into any day
 * with none, so the snapshot is taken before the list is replaced.
 */
package app.batch.classes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.chat.enums.DateUtils2
import app.data.model.days.DayV2
import app.data.model.days.DayV2.Timing

class DayAdapter(var days: ArrayList<DayV2>, var listener: DayListener) : RecyclerView.Adapter<DayAdapter.DayViewHolder>() {
    /**
     * Template filled by setDays; it starts empty, so days bound before any setDays call keep no
     * slots.
     */
    private val copiedTimings = ArrayList<Timing>()
    override fun getItemCount()= days.size

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = days[position]
        holder.dayLayout.visibility = View.VISIBLE
        holder.dayName.text =  day.dayText
        val timingAdapter: DayTimingAdapter
        if (day.timingList.size<=0){
            // Adds the template's Timing instances themselves, not copies, so days filled here
            // share them until a slot is replaced.
            day.timingList.addAll(copiedTimings)
        }
        // A new nested adapter and layout manager are made on every bind.
        timingAdapter = DayTimingAdapter(day.timingList, object : DayTimingAdapter.DayTimingListener {

            override fun onTimeClicked(timing: Timing, timingPosition: Int, isFrom: Boolean) {
                day.timingList[timingPosition] = timing
                listener.onTimingChanged(day,timingPosition,position,isFrom)
            }

            override fun onCancelClicked(timingPosition: Int) {
                // Refreshes the outer list; if this empties the day, the next bind refills it from
                // the template.
                day.timingList.removeAt(timingPosition)
                notifyDataSetChanged()
            }
        })
        val linearLayoutManager = LinearLayoutManager(holder.itemView.context,LinearLayoutManager.VERTICAL,false)
        holder.timingList.run {
            layoutManager=linearLayoutManager
            adapter = timingAdapter
        }
        holder.addButton.setOnClickListener {
            // An empty day gets a default Timing(); otherwise, with the last slot ending at T, the
            // new slot runs from T to DateUtils2.addTime(T, 1).
            if (day.timingList.size <= 0) {
                day.timingList.add(Timing())
            } else {
                // A new slot starts where the last one ends
                val last = day.timingList.last()
                day.timingList.add(Timing(last.dayEndTime, DateUtils2.addTime(last.dayEndTime, 1),false))
            }
            timingAdapter.notifyDataSetChanged()
        }
        holder.removeButton.setOnClickListener {
            // Only notifies the listener; the row stays until the caller changes days.
            listener.onDayRemoved(day.dayNumber,day.dayText)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_day_new, parent, false))

    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayName = itemView.findViewById<TextView>(R.id.tv_day_name)
        val timingList = itemView.findViewById<RecyclerView>(R.id.rv_timing)
        val addButton = itemView.findViewById<TextView>(R.id.tv_add_new)
        val dayLayout = itemView.findViewById<RelativeLayout>(R.id.ll_day)
        val removeButton = itemView.findViewById<TextView>(R.id.tv_remove_day)
    }

    interface DayListener {
        fun onTimingChanged(day: DayV2, timingPosition: Int, dayPosition: Int,isFrom:Boolean)
        fun onDayRemoved(dayNumber: Int, dayText: String)
    }

    fun setDays(days: Collection<DayV2>) {
        // Days without timings get a copy of the first current day's timings on bind
        if (this.days.size>0) {
            copiedTimings.clear()
            for (timing in this.days[0].timingList) {
                copiedTimings.add(Timing(timing.dayStartTime, timing.dayEndTime, false))
            }
        }else{
            copiedTimings.clear()
            // With no current days the template is a single default slot.
            copiedTimings.add(Timing())
        }
        // Clearing comes after the snapshot, since the template is read from the old first day.
        this.days.clear()
        this.days.addAll(days)
        notifyDataSetChanged()
    }

    fun updateDay(day: DayV2, position: Int) {
        // Throws if position is outside the list; the whole list is rebound.
        this.days[position]=day
        notifyDataSetChanged()
    }

}
