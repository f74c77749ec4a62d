/*
 * Draws one horizontal strip of course cards, each with a thumbnail, a name and an optional
 * colored tag label, and reports card taps to a CourseClickListener. When a view holder is created
 * it records the label's original text colors and background. Binding restores these whenever a
 * course's tag leaves a color empty, so recycled cards don't keep another course's styling. The
 * adapter keeps the caller's list object rather than a copy.
 */
package app.course.overview.presenter2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.data.model.videostore.course.CourseBaseModel
import co.thanos.ykzsw.R
import java.util.ArrayList

class CourseListAdapter(context: Context, list: ArrayList<CourseBaseModel>, listner: CourseClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var context: Context = context
    private var list: ArrayList<CourseBaseModel> = list
    private var listener: CourseClickListener = listner

    interface CourseClickListener {
        fun onCourseClicked(course: CourseBaseModel)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CourseViewHolder
        val course = list[position]
        ViewUtils.setImageWithPlaceholder(vh.thumbView, course.thumbnail, R.drawable.course_placeholder)
        vh.titleView.text = course.name
        // The label block shows only when a tag exists with non-empty text. Otherwise the whole
        // block is hidden.
        if(course.tag != null
            && !TextUtils.isEmpty(course.tag?.text)){
            vh.labelLayout.visibility = View.VISIBLE
            vh.labelView.text = course.tag?.text
            // The tag's color is used when given, otherwise the holder's saved default, so a
            // recycled card doesn't keep the previous course's color.
            if(!TextUtils.isEmpty(course.tag?.color))
                vh.labelView.setTextColor(Color.parseColor(course.tag?.color))
            else
                vh.labelView.setTextColor(vh.defaultLabelTextColors)

            // A tag background color tints both the label and its triangle. Without one, the saved
            // background is restored and the triangle's tint is removed.
            if(!TextUtils.isEmpty(course.tag?.bgColor)) {
                vh.labelView.setBackgroundColor(
                    Color.parseColor(course.tag?.bgColor)
                )
                vh.triangleView.setColorFilter(Color.parseColor(course.tag?.bgColor))
            } else {
                // A new drawable is made from the saved constant state each time, so the card
                // doesn't reuse one drawable object across binds.
                vh.labelView.background = vh.defaultLabelBackground?.constantState?.newDrawable()
                vh.triangleView.clearColorFilter()
            }
        }else{
            vh.labelLayout.visibility = View.GONE
        }

        // The tap uses the position captured at this bind.
        holder.itemView.setOnClickListener { onItemClick(this, position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_store_course_footer, parent, false)
        return CourseViewHolder(view)
    }

    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbView: ImageView = itemView.findViewById(R.id.iv_course_cover)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val labelLayout: LinearLayout = itemView.findViewById(R.id.ll_left_label)
        val labelView: TextView = itemView.findViewById(R.id.tv_left_label)
        val triangleView: ImageView = itemView.findViewById(R.id.iv_left_label_triangle)
        /**
         * Read from the freshly inflated layout, before any bind changes the label, to serve as
         * the defaults restored during binding.
         */
        val defaultLabelTextColors = labelView.textColors
        val defaultLabelBackground = labelView.background?.constantState?.newDrawable()

    }

    companion object {
        /**
         * Looks up the course at the given position in the adapter's list and passes it to the
         * listener.
         */
        private fun onItemClick(courseListAdapter: CourseListAdapter, position: Int, view: View) {
            courseListAdapter.listener.onCourseClicked(courseListAdapter.list[position])

        }
    }
}
