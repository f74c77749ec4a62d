/*
 * A RecyclerView adapter that lists course models, each row showing a thumbnail, title, enrolment
 * date, expiry date and, for items whose permission is YES, an options icon. Both dates arrive as
 * strings, are parsed with two resource-defined patterns and are re-rendered in one shared display
 * pattern. A date block is hidden when its string is empty or fails to parse. Row and options
 * clicks first send a CleverTap profile event and then call the OnCourseClickListener, while
 * updateCourses replaces the list contents in place and rebinds everything.
 */
package app.profile.course

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapProfileEvents
import app.chat.enums.AppHelper
import app.chat.enums.ViewUtils
import app.data.model.studentprofile.course.CourseModel
import co.thanos.ykzsw.R
import java.text.SimpleDateFormat
import java.util.Locale

class CourseAdapter(
    private var context: Context, courseList: ArrayList<CourseModel>,
    private var listener: OnCourseClickListener
) : RecyclerView.Adapter<CourseAdapter.CourseViewHolder?>() {

    /**
     * updateCourses clears and refills this same ArrayList, so the list passed to the constructor
     * is changed too.
     */
    var courseList: ArrayList<CourseModel>? = courseList
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The formats are built once and reused on every bind, so rows should be bound from a single
     * thread.
     */
    private var enrollDateFormat: SimpleDateFormat
    private var expiryDateFormat: SimpleDateFormat
    private var displayDateFormat: SimpleDateFormat


    /**
     * Patterns come from string resources and use the device locale as it is at construction.
     */
    init {
        enrollDateFormat = SimpleDateFormat(
            context.getString(R.string.date_format_Z_gmt),
            Locale.getDefault()
        )

        expiryDateFormat = SimpleDateFormat(
            context.getString(R.string.date_format),
            Locale.getDefault()
        )

        displayDateFormat = SimpleDateFormat(
            context.getString(R.string.date_format_day_month_year_slash),
            Locale.getDefault()
        )
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are bound.
        return courseList?.size ?: 0
    }

    /**
     * The event name is stored under "ACTION", and a null context returns before anything is sent.
     */
    fun trackEvent(context: Context?, event: String?) {
        val attribMap = HashMap<String, Any?>()
        attribMap["ACTION"] = event

        CleverTapProfileEvents.sendUserProfile(context ?: return, attribMap as HashMap<String, Any>, -1)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {

        // Binding only happens for positions below getItemCount, which is 0 for a null list.
        val item: CourseModel = courseList!![position]

        ViewUtils.loadImage(holder.thumbnail, item.thumbnail, R.drawable.course_placeholder)
        holder.title.text = item.name

        if (!TextUtils.isEmpty(item.buyDate)) {
            // Visibility is set on every bind because recycled holders may carry the hidden state
            // of a previous item.
            holder.enrollDateLayout.visibility = View.VISIBLE
            try {
                // buyDate is parsed with the GMT format from resources. If parsing fails, the
                // layout is made invisible.
                val date = enrollDateFormat.parse(item.buyDate)
                holder.enrollDateValue.text = displayDateFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                holder.enrollDateLayout.visibility = View.INVISIBLE
            }
        } else {
            holder.enrollDateLayout.visibility = View.INVISIBLE
        }

        // Expiry uses the plain date pattern rather than the GMT one, and it follows the same
        // show, parse and hide rules.
        if (!TextUtils.isEmpty(item.expiresAt)) {
            holder.expiryDateLayout.visibility = View.VISIBLE
            try {
                val date = expiryDateFormat.parse(item.expiresAt)
                holder.expiryDateValue.text = displayDateFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                holder.expiryDateLayout.visibility = View.INVISIBLE
            }
        } else {
            holder.expiryDateLayout.visibility = View.INVISIBLE
        }


        // Listeners are set again on each bind so they capture the current item, not one from an
        // earlier bind.
        holder.itemView.setOnClickListener {
            trackEvent(holder.itemView.context, "ProfileIndvCourseClick")
            listener.onCourseClick(item)
        }

        // Unlike batch rows, only the item's own permission decides whether the icon appears here.
        if (item.hasPermission == AppHelper.Tristate.YES.value) {
            holder.optionsIcon.visibility = View.VISIBLE
            holder.optionsIcon.setOnClickListener {
                trackEvent(holder.itemView.context, "ProfileMoreIconClick")
                listener.onMoreClick(item)
            }
        } else {
            holder.optionsIcon.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return CourseViewHolder(inflater.inflate(R.layout.layout_user_profile_course_item, parent, false))
    }

    /**
     * A null argument leaves the list as it is, while an empty list clears all rows.
     */
    fun updateCourses(updateCourses: ArrayList<CourseModel>?) {
        if (updateCourses != null) {
            courseList?.clear()
            courseList?.addAll(updateCourses)
            // A full refresh is used because no per-item change detail is computed.
            notifyDataSetChanged()
        }
    }


    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val optionsIcon: ImageView = itemView.findViewById(R.id.ivOptions)
        val enrollDateLayout: LinearLayout = itemView.findViewById(R.id.llEnrollDate)
        val enrollDateValue: TextView = itemView.findViewById(R.id.tvEnrollDateValue)
        val expiryDateLayout: LinearLayout = itemView.findViewById(R.id.llExpiryDate)
        val expiryDateValue: TextView = itemView.findViewById(R.id.tvExpiryDateValue)

    }

    /**
     * onCourseClick serves the row and onMoreClick the options icon, and each runs after its
     * tracking event.
     */
    interface OnCourseClickListener {
        fun onMoreClick(item: CourseModel)
        fun onCourseClick(item: CourseModel)
    }
}
