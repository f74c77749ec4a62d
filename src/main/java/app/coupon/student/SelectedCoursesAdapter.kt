/*
 * RecyclerView adapter listing courses, each row showing name, creator, original and discounted
 * price, percent off and a thumbnail. The adapter owns one list, which setCourses replaces and
 * addCourses extends. Both ignore null and redraw every row through notifyDataSetChanged. Rows are
 * inflated from coupon_course_selected_item and filled by the holder's bind, which treats discount
 * as an amount subtracted from price.
 */
package app.coupon.student

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.chat.enums.ViewUtils

import app.ui.tutor.couponManagement.couponModels.CoursesModel
import co.thanos.ykzsw.R

import com.github.siyamed.shapeimageview.RoundedImageView

class SelectedCoursesAdapter(var context: Context) : RecyclerView.Adapter<SelectedCoursesAdapter.CourseViewHolder>() {
    /**
     * Backing list read by getItemCount and onBindViewHolder; it starts empty, so nothing shows
     * until courses are given.
     */
    private var courses = ArrayList<CoursesModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedCoursesAdapter.CourseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.coupon_course_selected_item, parent, false)
        return CourseViewHolder(view)
    }

    override fun onBindViewHolder(holder: SelectedCoursesAdapter.CourseViewHolder, position: Int) {
        holder.bind(courses[position])
    }

    override fun getItemCount(): Int {
        return courses.size
    }

    fun addCourses(courses: ArrayList<CoursesModel>?) {
        courses?.let {
            this.courses.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to that list appear here after the next redraw.
     */
    fun setCourses(courses: ArrayList<CoursesModel>?) {
        courses?.let {
            this.courses = it
            notifyDataSetChanged()
        }
    }

    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(courseDetails: CoursesModel) {
            // Views are looked up on every bind rather than cached in the holder.
            val imgThumbnail = itemView.findViewById<RoundedImageView>(R.id.img_Thumbnail)
            val heading = itemView.findViewById<TextView>(R.id.heading)
            val subheading = itemView.findViewById<TextView>(R.id.tv_subheading)
            val tvDiscPriceText = itemView.findViewById<TextView>(R.id.tv_disc_price_text)
            val tvStrikedPriceText = itemView.findViewById<TextView>(R.id.tv_striked_price_text)
            val tvOffPercentText = itemView.findViewById<TextView>(R.id.tv_off_percent_text)

            heading.text = courseDetails.name
            subheading.text = "Created By : ${courseDetails.createdBy?.name}"
            // Original price, formatted with no decimals and preceded by the rupee_symbol string
            // resource.
            tvStrikedPriceText.text = "${context.getString(R.string.rupee_symbol)} ${String.format("%.0f", courseDetails.price)}/-"
            if (courseDetails.discount == 0f) {
                courseDetails.price
                tvOffPercentText.visibility = View.GONE
                // No discount: the price ends up shown without strike-through
                tvStrikedPriceText.paintFlags = tvStrikedPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvStrikedPriceText.paintFlags = tvStrikedPriceText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            } else {
                // Visibility is restored because a recycled row may last have been bound with a
                // zero discount, which hid the percent label.
                tvStrikedPriceText.visibility = View.VISIBLE
                tvOffPercentText.visibility = View.VISIBLE
                tvStrikedPriceText.paintFlags = tvStrikedPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                courseDetails.price
                courseDetails.discount
            }
            // Example: price 500 and discount 100 show 400 here and 20.0% OFF below. With discount
            // 0 the percent text is still set, but its view is hidden.
            tvDiscPriceText.text = "${context.getString(R.string.rupee_symbol)} ${String.format("%.0f", (courseDetails.price - courseDetails.discount))}/-"
            tvOffPercentText.text = "${String.format("%.1f", ((courseDetails.discount / courseDetails.price) * 100))}% OFF"
            ViewUtils.loadImageWithPlaceholder(imgThumbnail, courseDetails.imageUrl,
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_default_placeholder_course))

        }
    }
}
