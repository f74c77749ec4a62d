/*
 * Shows students in a list with a checkbox on each row and reports selection changes through a
 * listener. Checkbox clicks write selectionMap and selectedCount, while selectAll and deselectAll
 * rewrite the map for the loaded rows. A details tap copies the row's name, course names and batch
 * names into public fields, then invokes the callback so the caller can read them. After
 * selectAll, pages added later with addStudents arrive checked until deselectAll or setStudents
 * turns that mode off.
 */
package app.coupon.selection

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView
/**
 * The callback carries no data; its receiver reads selectedName, selectedCourseNames and
 * selectedBatchNames.
 */
class StudentSelectionAdapter(var listener: SelectionListener, var callback: (Unit) -> Unit) :
        RecyclerView.Adapter<StudentSelectionAdapter.SelectionViewHolder>() {

    private var students: MutableList<StudentNode> = ArrayList()
    // Checked state keyed by user id
    var selectionMap: HashMap<String?, Boolean> = HashMap()
    /**
     * Kept by hand through checkbox clicks and recounted by selectAll; deselectAll, setStudents and
     * preselection in addStudents do not change it, so it can drift from selectionMap.
     */
    var selectedCount = 0
    /**
     * Set by selectAll and cleared by deselectAll and setStudents; it decides whether addStudents
     * checks new rows.
     */
    private var allSelected = false
    var selectable = true
    var selectedName = ""
    var selectedCourseNames = ArrayList<String?>()
    var selectedBatchNames = ArrayList<String?>()
    fun addStudents(students: List<StudentNode>?) {
        students?.let {
            this.students.addAll(it)
        }
        if (allSelected && students != null) {
            for (student in students)
                selectionMap[student.user?.id] = true
            selectedCount = selectionMap.count { it.value }
        }
        notifyDataSetChanged()
    }

    fun selectAll() {
        for (student in students)
            selectionMap[student.user?.id] = true
        // Counts every true entry in the map, not just the loaded rows. For example, 3 ids checked
        // before setStudents plus 5 new rows gives 8.
        selectedCount = selectionMap.count { it.value }
        allSelected = true
        notifyDataSetChanged()
    }

    fun deselectAll() {
        for (student in students) selectionMap[student.user?.id] = false
        selectedCount = selectionMap.count { it.value }
        allSelected = false
        notifyDataSetChanged()
    }

    /**
     * Only the rows are replaced. selectionMap keeps the earlier ids, so a returning id shows its
     * old check state.
     */
    fun setStudents(students: List<StudentNode>?) {
        this.students.clear()
        students?.let { this.students.addAll(it) }
        allSelected = false
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return students.size
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        val baseUser = students[position]
        val user = baseUser.user
        holder.nameView.text = user?.name
        holder.numberView.text = user?.mobile
        ViewUtils.loadProfileImage(holder.photoView, user?.imageUrl, user?.name)
        if (selectable)
            holder.checkBox.visibility = View.VISIBLE
        else holder.checkBox.visibility = View.GONE
        // Rows whose user or id is null all share the null key, so checking one shows all of them
        // as checked.
        if (selectionMap.containsKey(user?.id)) {
            holder.checkBox.isChecked = selectionMap[user?.id] ?: false
        } else {
            holder.checkBox.isChecked = false
        }
        // Listeners are set on every bind because holders are reused for other rows.
        holder.checkBox.setOnClickListener {
            onCheckChanged(holder, this, user, it)
        }
        holder.aboutStudentIcon.setOnClickListener {
            onDetailsClicked(this, user, baseUser, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.coupon_student_selection_item, parent, false)
        return SelectionViewHolder(itemView)
    }

    private fun onCheckChanged(holder: SelectionViewHolder, adapter: StudentSelectionAdapter, user: StudentUser?, view: View) {
        // A CheckBox toggles itself before its click listener runs, so this is the state after the
        // click.
        val isChecked = holder.checkBox.isChecked
        // The listener receives each id through toString, so a null id arrives as the string
        // "null".
        if (isChecked) {
            adapter.selectionMap[user?.id] = true
            adapter.selectedCount++
            adapter.listener.onStudentSelected(user?.id.toString())
        } else {
            adapter.selectionMap[user?.id] = false
            adapter.selectedCount--
            adapter.listener.onStudentDeselected(user?.id.toString())
        }
        adapter.listener.onSelectionCountChanged(adapter.selectedCount)

    }

    private fun onDetailsClicked(adapter: StudentSelectionAdapter, user: StudentUser?, baseUser: StudentNode, view: View) {
        adapter.selectedName = user?.name ?: ""
        // Cleared first so that the lists hold only the tapped row's names.
        adapter.selectedCourseNames.clear()
        baseUser?.myCourses?.let {
            for (course in it) {
                adapter.selectedCourseNames?.add(course.name)
            }
        }
        Log.d("STUDENTCOURSES", "studentC : ${adapter.selectedCourseNames}")
        Log.d("STUDENTCOURSES", "baseuser batches : ${baseUser.batches}")
        Log.d("STUDENTCOURSES", "baseuser courses : ${baseUser.myCourses}")

        adapter.selectedBatchNames.clear()
        baseUser?.batches?.let {
            for (course in it) {
                adapter.selectedBatchNames.add(course.name)
            }
        }
        // Called only after all three fields are filled.
        callback(Unit)
    }

    class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.tv_name)
        val numberView = itemView.findViewById<TextView>(R.id.tv_number)
        val photoView = itemView.findViewById<CircularImageView>(R.id.iv_photo)
        val checkBox = itemView.findViewById<CheckBox>(R.id.chkSelected)
        val aboutStudentIcon = itemView.findViewById<ImageView>(R.id.aboutStudent)

    }

    /**
     * Receives each checkbox click: the id first, then selectedCount after the change.
     */
    interface SelectionListener {
        fun onSelectionCountChanged(count: Int)
        fun onStudentSelected(id: String)
        fun onStudentDeselected(id: String)
    }

}
