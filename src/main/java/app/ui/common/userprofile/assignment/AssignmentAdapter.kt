/*
 * Shows a header row followed by one row per assignment in a RecyclerView. setAssignments and
 * clearAssignments replace the list and refresh everything, while setHeaderExpanded rebinds only
 * the header. Binding gives the header the constructor's click callback, the assignment count and
 * the expanded flag. Tapping an assignment row passes it to the listener set through setListener
 * and logs an analytics event.
 */
package app.ui.common.userprofile.assignment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapProfileEvents
import app.data.model.studentprofile.Assignment.AssignmentModel
import co.thanos.ykzsw.R

class AssignmentAdapter(private val clickListener: (Unit) -> Unit) :
    RecyclerView.Adapter<AssignmentViewHolder>() {

    private var listener: AssignmentClickListener? = null
    /**
     * Backing list, kept as one instance that setAssignments clears and refills, so getAssignments
     * returns the live list.
     */
    private var assignments: ArrayList<AssignmentModel> = ArrayList(0)
    private var isHeaderExpanded: Boolean = false

    fun setAssignments(items: ArrayList<AssignmentModel>) {
        assignments.clear()
        assignments.addAll(items)
        notifyDataSetChanged()
    }

    fun clearAssignments() {
        assignments.clear()
        notifyDataSetChanged()
    }

    // One extra row for the header at position 0
    override fun getItemCount(): Int = assignments.size + 1

    /**
     * Each position is its own view type, so onCreateViewHolder can use the type alone to pick the
     * header layout for 0 and the item layout for any other value.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignmentViewHolder {
        val viewHolder: AssignmentViewHolder
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_assignment_profile_header, parent, false)
            viewHolder = AssignmentViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_student_profile_assignment_item,
                parent,
                false
            )
            viewHolder = AssignmentViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: AssignmentViewHolder, position: Int) {
        if (position == 0) {
            holder.bindFilter(clickListener, assignments.size, isHeaderExpanded)
        } else {
            // Rows are shifted by one for the header: with three assignments there are four rows,
            // and row 1 shows assignments[0].
            val assignment = assignments[position - 1]
            holder.bind(assignment)
            holder.itemView.setOnClickListener {
                listener?.onAssignmentClicked(assignments[position - 1])
                logEvent(holder.itemView.context, "Profile_Assignment_Click")
            }
        }
    }

    private fun logEvent(context: Context, action: String) {
        val params: HashMap<String, Any> = HashMap<String, Any>()
        params["ACTION"] = action
        CleverTapProfileEvents.sendUserProfile(context, params, -1)
    }

    fun getAssignments(): ArrayList<AssignmentModel> = assignments

    fun setListener(callback: AssignmentClickListener) {
        listener = callback
    }

    fun getListener(): AssignmentClickListener? = listener

    fun setHeaderExpanded(isExpanded: Boolean) {
        isHeaderExpanded = isExpanded
        // Only the header row is rebound, so the assignment rows keep their bound state.
        notifyItemChanged(0)
    }

    interface AssignmentClickListener {
        fun onAssignmentClicked(assignment: AssignmentModel)
    }
}
