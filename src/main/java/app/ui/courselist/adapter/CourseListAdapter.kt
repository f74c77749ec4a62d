/*
 * Shows live courses as a checkable list and keeps each course's selection in its isSelected
 * field, where 1 means selected. updateCourses replaces or appends rows, the view holder maps a
 * model to a row, and checkbox clicks flip the model's flag and report it through
 * CourseListAdapterListener. The course whose id equals defaultCourseId is drawn grey with its
 * checkbox disabled and is held selected. getSelectedCourseIds and getSelectedCourses read the
 * flags back.
 */
package app.ui.courselist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.model.liveClasses.courseList.LiveCourseModel
import co.thanos.ykzsw.R

class CourseListAdapter(
    private var liveCourseModelList: ArrayList<LiveCourseModel>,
    private var courseListAdapterListener: CourseListAdapterListener,
    val defaultCourseId: Int
) : RecyclerView.Adapter<CourseListAdapter.CourseViewHolder>() {

    override fun getItemCount(): Int = liveCourseModelList.size

    /**
     * The list passed to the constructor is changed in place, so with clear set the caller's
     * original list is emptied too; the whole list is then redrawn.
     */
    fun updateCourses(clear : Boolean, liveCourseModelList: ArrayList<LiveCourseModel>) {
        if (clear) {
            this.liveCourseModelList.clear()
        }
        this.liveCourseModelList.addAll(liveCourseModelList)
        notifyDataSetChanged()
    }

    /**
     * Selected courses with a null courseId are skipped, so the result can be shorter than
     * getSelectedCourses.
     */
    fun getSelectedCourseIds(): ArrayList<Int> {
        val selectedCourses = ArrayList<Int>()
        for (item in liveCourseModelList) {
            if (item.isSelected == 1) {
                item.courseId?.let {
                    selectedCourses.add(item.courseId!!)
                }
            }
        }
        return selectedCourses
    }

    fun getSelectedCourses(): ArrayList<LiveCourseModel> {
        val selectedCourses = ArrayList<LiveCourseModel>()
        for (item in liveCourseModelList) {
            if (item.isSelected == 1) {
                selectedCourses.add(item)
            }
        }
        return selectedCourses
    }

    override fun onBindViewHolder(holder: CourseListAdapter.CourseViewHolder, position: Int) {
        holder.bind(liveCourseModelList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CourseListAdapter.CourseViewHolder {

        return CourseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_course_list_live,
                parent,
                false
            )
        )
    }


    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val llCourse: LinearLayout = itemView.findViewById(R.id.ll_course_live)
        private val tvCourseName: TextView = itemView.findViewById(R.id.tv_course_name_live)
        private val cbSelection: CheckBox = itemView.findViewById(R.id.cb_course_selection)


        fun bind(liveCourseModel: LiveCourseModel) {
            tvCourseName.text = liveCourseModel.name
            // The checked-change listener is cleared before isChecked is set, so a recycled row's
            // programmatic update triggers none; selection is handled by the click listener below.
            cbSelection.setOnCheckedChangeListener(null)
            cbSelection.isChecked = liveCourseModel.isSelected == 1
            // Only the default course gets the grey background and a disabled checkbox; every
            // other row resets both, which a recycled row needs.
            if (liveCourseModel.courseId == defaultCourseId) {
                llCourse.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_ECECEC
                    )
                )
                cbSelection.isEnabled = false
            } else {
                llCourse.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_white
                    )
                )
                cbSelection.isEnabled = true
            }

            cbSelection.setOnClickListener{

                if (liveCourseModel.courseId == defaultCourseId) {
                    // The default course's flag is forced back to 1 and a toast explains it cannot
                    // be removed.
                    liveCourseModel.isSelected = 1
                    Toast.makeText(
                        itemView.context,
                        itemView.context.getString(R.string.cant_remove_default_course),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Flips 0 to 1 and every other value to 0.
                    liveCourseModel.isSelected = if(liveCourseModel.isSelected == 0) 1 else 0
                    val position = adapterPosition
                    // A holder no longer bound to a position skips the callback, though the model
                    // flag has already changed; the isSelected passed on is the checkbox's state
                    // after the click.
                    if (position != RecyclerView.NO_POSITION) {
                        courseListAdapterListener.onCourseSelectionChanged(
                            liveCourseModelList[position],
                            position,
                            cbSelection.isChecked
                        )
                    }
                }
            }


        }


    }

    /**
     * Notified when the selection state of a course changes.
     */
    interface CourseListAdapterListener {
        fun onCourseSelectionChanged(courseModel: LiveCourseModel, position: Int, isSelected: Boolean)
    }

}
