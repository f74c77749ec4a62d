/*
 * Lists students with one checkbox each and keeps the selection as sets of ids, so the selection
 * survives rebinding and paging. In normal mode a student is selected when their id is in
 * selectedIds. In inverted mode, which select-all turns on, every id counts as selected unless it
 * is in excludedIds, so students added later also show as selected. Each checkbox change goes
 * through updateSelection and then notifySelectAllState, which tells the listener whether every
 * loaded student is selected. Rows for AssignmentStudentInfoModel also show an answers count, and
 * a tap on it goes to onAnswersClick.
 */
package app.homework.selection

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.base.StudentBaseModel
import app.data.model.homework.AssignmentStudentInfoModel
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView
import app.chat.enums.ViewUtils
import java.util.HashSet

class StudentSelectionAdapter(private var students: ArrayList<StudentBaseModel>) : RecyclerView.Adapter<StudentSelectionAdapter.StudentViewHolder>() {

    /**
     * Read by isStudentSelected only in normal mode.
     */
    val selectedIds = HashSet<Int>()
    /**
     * Read by isStudentSelected only in inverted mode.
     */
    val excludedIds = HashSet<Int>()
    var isInverted = false
    /**
     * When set, selectAll edits both id sets for each loaded student and leaves isInverted as it
     * is.
     */
    var isBulkMode = false
    var listener: OnSelectAllStateListener? = null
    var onAnswersClick: ((StudentBaseModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        return StudentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.homework_student_selection_item, parent, false))
    }

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {
        val student = students[position]
        // The listener is detached before isChecked is set. Otherwise a recycled holder's old
        // listener would fire and record a change for the student it showed before.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = isStudentSelected(student.studentId)

        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            updateSelection(isChecked, student)
            notifySelectAllState()
        }

        // A row tap only flips the checkbox, so the change still reaches updateSelection through
        // the listener above.
        holder.itemView.setOnClickListener {
            holder.checkBox.isChecked = !holder.checkBox.isChecked
        }

        holder.bind(student)
        // The answers listener is set again on each bind, so it always passes the student
        // currently bound to this row.
        holder.itemView.findViewById<View>(R.id.tv_answers).setOnClickListener { onAnswersClick?.invoke(student) }
    }

    override fun getItemCount(): Int = students.size

    // Check if the student is selected based on the logic for normal and inverted modes
    fun isStudentSelected(studentId: Int): Boolean {
        return if (isInverted) {
            !excludedIds.contains(studentId)
        } else {
            selectedIds.contains(studentId)
        }
    }

    // Select or clear all students
    fun selectAll(select: Boolean) {
        // For example, select = true adds every loaded id to selectedIds and removes it from
        // excludedIds. Because isInverted does not change, normal mode then reads those ids from
        // selectedIds.
        if (isBulkMode) {
            // Handle bulk mode separately
            if (select) {
                students.forEach {
                    selectedIds.add(it.studentId)
                    excludedIds.remove(it.studentId)
                }
            } else {
                students.forEach {
                    selectedIds.remove(it.studentId)
                    excludedIds.add(it.studentId)
                }
            }
        } else {
            // Logic for normal mode and inverted mode
            isInverted = select
            if (select) {
                excludedIds.clear()
            } else {
                selectedIds.clear()
                excludedIds.clear()
            }
        }
        notifyDataSetChanged()
        notifySelectAllState()
    }

    // Update selection based on the checkbox state
    fun updateSelection(isChecked: Boolean, student: StudentBaseModel) {
        if (isChecked) {
            selectedIds.add(student.studentId)
            excludedIds.remove(student.studentId)
        } else {
            if (isInverted) {
                excludedIds.add(student.studentId)
            } else {
                selectedIds.remove(student.studentId)
            }
        }
    }

    // Determine if the "Select All" checkbox should be checked
    fun notifySelectAllState() {
        // Uses the same rule as isStudentSelected. Because all() returns true for an empty list,
        // the listener receives true when no students are loaded.
        val allSelected = students.all {
            if (isInverted) {
                !excludedIds.contains(it.studentId)
            } else {
                selectedIds.contains(it.studentId)
            }
        }
        listener?.onSelectAllStateChanged(allSelected)
    }

    class StudentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val photoView: CircularImageView = itemView.findViewById(R.id.iv_photo)
        private val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val checkBox: CheckBox = itemView.findViewById(R.id.cb_selection)
        private val answersView: TextView = itemView.findViewById(R.id.tv_answers)

        @SuppressLint("SetTextI18n")
        fun bind(student: StudentBaseModel) {
            nameView.text = student.itemName

            ViewUtils.setNameImage(photoView, student.getName())

            if (student is AssignmentStudentInfoModel) {
                answersView.visibility = View.VISIBLE
                answersView.text = "Answers: ${student.attachments}"
            } else {
                answersView.visibility = View.GONE
            }
        }
    }

    /**
     * Items that are not StudentBaseModel are skipped. The list given to the constructor is
     * changed in place.
     */
    fun addStudents(newStudents: ArrayList<*>) {
        for (item in newStudents) {
            if (item is StudentBaseModel) {
                students.add(item)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The selection sets are kept, so a student selected before still shows as selected if they
     * appear in the new list.
     */
    fun setStudents(newStudents: ArrayList<*>) {
        students.clear()
        for (item in newStudents) {
            if (item is StudentBaseModel) {
                students.add(item)
            }
        }
        notifyDataSetChanged()
    }

    interface OnSelectAllStateListener {
        fun onSelectAllStateChanged(isAllSelected: Boolean)
    }
}
