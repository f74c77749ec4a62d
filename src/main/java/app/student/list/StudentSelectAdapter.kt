/*
 * Lists students with a tap-to-toggle selection marker and keeps the selection as sets of student
 * ids rather than per item. With inverted false, selectedIds holds the chosen students. With
 * inverted true, every student counts as selected except those in deselectedIds, so students added
 * later also show as selected. After each change, notifySelectAllState works out whether every
 * loaded student is selected and reports it through AllSelectedListener.
 */
package app.student.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ErrorLogger
import app.data.model.base.StudentBaseModel
import co.thanos.ykzsw.R

class StudentSelectAdapter(
    val studentsList: ArrayList<StudentBaseModel>, private val interactionListener: AllSelectedListener
) : RecyclerView.Adapter<StudentSelectAdapter.StudentSelectViewHolder>() {
    var selectedIds = HashSet<Int>()
        private set
    var deselectedIds = HashSet<Int>()
        private set
    /**
     * Chooses how selectAll works: true edits the id sets for each loaded student, false switches
     * inverted instead.
     */
    var selectAllMode = false
    var inverted = false

    override fun getItemCount(): Int {
        return studentsList.size
    }

    override fun onBindViewHolder(holder: StudentSelectViewHolder, position: Int) {
        val currentItem = studentsList[position]

        holder.nameTV.text = currentItem.name

        holder.topLayout.setOnClickListener(null)

        val isSelected = isStudentSelected(currentItem.studentId)
        this.updateItemBackground(holder, isSelected)
        // The tag stores the state shown, and onItemClicked flips it to get the new state.
        holder.topLayout.tag = isSelected
        holder.topLayout.setOnClickListener {
            onItemClicked(holder, position, currentItem, it)
        }
    }

    private fun onItemClicked(
        holder: StudentSelectViewHolder, position: Int,
        item: StudentBaseModel, it: View
    ) {
        // A missing or non-Boolean tag counts as unselected, so the first tap selects.
        val newState = !(it.tag as? Boolean ?: false)
        updateItemBackground(holder, newState)
        // The requested rebind reads isStudentSelected again, so the tag is refreshed from the
        // sets updated below.
        notifyItemChanged(position)
        updateSelection(newState, item)
        notifySelectAllState()
    }

    /**
     * Selecting always adds the id to selectedIds and removes it from deselectedIds. Deselecting
     * records the id in deselectedIds when inverted, and otherwise removes it from selectedIds.
     * Example: inverted with id 7 deselected gives deselectedIds {7}, so isStudentSelected(7) is
     * false until 7 is selected again.
     */
    fun updateSelection(isSelected: Boolean, item: StudentBaseModel) {
        when (isSelected) {
            true -> {
                selectedIds.add(item.studentId)
                deselectedIds.remove(item.studentId)
            }
            else -> {
                when (inverted) {
                    true -> {
                        deselectedIds.add(item.studentId)
                    }
                    false -> {
                        selectedIds.remove(item.studentId)
                    }
                }
            }
        }
    }

    fun isStudentSelected(studentId: Int): Boolean {
        return when (inverted) {
            true -> !deselectedIds.contains(studentId)
            else -> selectedIds.contains(studentId)
        }
    }

    fun updateItemBackground(holder: StudentSelectViewHolder, isSelected: Boolean) {
        val id = if (isSelected)
            R.drawable.shape_circle_filled_green
        else
            R.drawable.shape_circle_filled_white_gray_outline
        holder.selectedLayout.setBackgroundDrawable(
            ErrorLogger.getDrawable(id,
                holder.itemView.context
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentSelectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_select_single,
            parent, false
        )
        return StudentSelectViewHolder(view)
    }

    fun replaceStudents(students: List<Any?>) {
        this.studentsList.clear()
        addStudents(students)
    }

    /**
     * Only StudentBaseModel entries are kept, and other values and nulls are skipped. The whole
     * list is redrawn, and the selection sets are left as they are.
     */
    fun addStudents(students: List<Any?>) {
        students.forEach { if (it is StudentBaseModel) this.studentsList.add(it) }
        notifyDataSetChanged()
    }

    fun selectAll(isSelectAll: Boolean) {
        // In selectAllMode only students already loaded change, and their ids move between the two
        // sets. Otherwise inverted takes the requested state: true selects everything by clearing
        // deselectedIds, and false clears both sets so nothing is selected.
        when (this.selectAllMode) {
            true -> {
                when (isSelectAll) {
                    true -> {
                        studentsList.forEach {
                            selectedIds.add(it.studentId)
                            deselectedIds.remove(it.studentId)
                        }
                    }
                    else -> {
                        studentsList.forEach {
                            selectedIds.remove(it.studentId)
                            deselectedIds.add(it.studentId)
                        }
                    }
                }
            }

            else -> {
                this.inverted = isSelectAll
                when (isSelectAll) {
                    true -> {
                        deselectedIds.clear()
                    }
                    else -> {
                        selectedIds.clear()
                        deselectedIds.clear()
                    }
                }
            }
        }
        notifyDataSetChanged()
        notifySelectAllState()
    }


    fun notifySelectAllState() {
        // Any loaded student that is not selected makes the result false; an empty list reports
        // true.
        var areAllItemsSelected = true
        for (sampleItem in studentsList) {
            val areSelected = if (inverted)
                !deselectedIds.contains(sampleItem.studentId)
            else
                selectedIds.contains(sampleItem.studentId)
            if (!areSelected) {
                areAllItemsSelected = false
                break
            }
        }
        interactionListener.onAllSelectedChanged(areAllItemsSelected)
    }

    inner class StudentSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTV: TextView
        val selectedLayout: RelativeLayout
        val topLayout: LinearLayout

        init {
            nameTV = itemView.findViewById(R.id.tv_name)
            selectedLayout = itemView.findViewById(R.id.rl_selected)
            topLayout = itemView.findViewById(R.id.ll_select_item_top)
        }
    }

    interface AllSelectedListener {
        fun onAllSelectedChanged(allSelected: Boolean)
    }

}
