/*
 * Lists report types as checkbox rows and keeps the ids of checked rows in one set. Tapping a row
 * toggles its checkbox. The checkbox listener passes the row position up through
 * CheckChangeListener; the adapter adds or removes that item's id and hands the same set to
 * SelectionListener. Binding detaches the checkbox listener while it restores the checked state,
 * so recycled rows don't change the selection.
 */
package app.chat.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.data.model.chatV2.ReportAbuseType
import app.databinding.ReportTypeItemBinding

class ReportTypeAdapter(
    private var reportTypes: ArrayList<ReportAbuseType>,
    private val listener: SelectionListener
) : RecyclerView.Adapter<ReportTypeAdapter.ReportTypeViewHolder>() {


    /**
     * Items whose id is null never enter this set. They can be ticked, but they show unchecked
     * after rebinding and never count toward a selection.
     */
    private var selectedIds = HashSet<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportTypeViewHolder {
        val binding = ReportTypeItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ReportTypeViewHolder(binding, object : CheckChangeListener {
            override fun onCheckChanged(isChecked: Boolean, position: Int) {
                if (isChecked)
                    // The set is updated by the item's id, and the listener receives this same set
                    // object each time.
                    this@ReportTypeAdapter.reportTypes[position].id?.let { selectedIds.add(it) }
                else
                    this@ReportTypeAdapter.reportTypes[position].id?.let{selectedIds.remove(it)}
                listener.onSelectionChanged(selectedIds)
            }
        })
    }

    override fun getItemCount(): Int {
        return reportTypes.size
    }

    override fun onBindViewHolder(holder: ReportTypeViewHolder, position: Int) {
        // Without detaching first, setting isChecked on a recycled row would fire the listener and
        // report a change the user never made.
        holder.binding.checkBox.setOnCheckedChangeListener(null)
        holder.binding.checkBox.isChecked =
            reportTypes[position].id?.let { selectedIds.contains(it) } ?: false
        holder.bind(reportTypes[position])
    }

    fun interface SelectionListener {
        fun onSelectionChanged(selectedIds: HashSet<Int>)
    }

    fun interface CheckChangeListener {
        fun onCheckChanged(isChecked: Boolean, position: Int)
    }

    class ReportTypeViewHolder(
        val binding: ReportTypeItemBinding,
        private val listener: CheckChangeListener
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Clicking anywhere on the row toggles the box. Once bind has attached the listener,
            // that toggle reports the change.
            binding.root.setOnClickListener(this::onItemClick)
        }

        private fun onItemClick(view: View) {
            binding.checkBox.toggle()
        }


        /**
         * Checked state is not restored here; the adapter sets it from the selection before
         * calling bind.
         */
        fun bind(reportAbuseType: ReportAbuseType) {
            binding.title.text = reportAbuseType.text
            // The listener is attached after the title is set; the adapter removes it before rebinding.
            binding.checkBox.setOnCheckedChangeListener(this::onCompoundCheckedChange)
        }

        private fun onCompoundCheckedChange(cb: CompoundButton, isChecked: Boolean) {
            // Passes the holder's current position, which the adapter uses to look up the item's
            // id.
            listener.onCheckChanged(isChecked, position)
        }

    }
}
