/*
 * Shows course records as RecyclerView rows, each inflated from one layout and filled with title,
 * description, prices, purchase state, labels and like counts. The list passed to the constructor
 * is the one the adapter reads and changes: addCourses appends to it, clearCourses empties it, and
 * both redraw every row. onCreateViewHolder inflates a row and its holder looks up the views once.
 * onBindViewHolder then hides the optional sections before showing the ones the current course
 * needs, because rows are reused for other courses. A tap on a row hands that row's course to the
 * listener given at construction.
 */
package app.ui.store.coursetab

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.ViewUtils
import app.data.model.videostore.course.CourseBaseModel
import co.thanos.ykzsw.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CourseListAdapter(
    private val context: Context,
    val courseList: ArrayList<CourseBaseModel>,
    private val listener: OnCourseClickListener
) : RecyclerView.Adapter<CourseListAdapter.CourseViewHolder>() {

    /**
     * Created once from the constructor context and never reassigned, which the non-null assertion
     * in onCreateViewHolder relies on.
     */
    private var inflater: LayoutInflater? = LayoutInflater.from(context)
    private var allCourses: ArrayList<CourseBaseModel> = courseList

    /**
     * Implemented by the hosting screen; it receives the course bound to the tapped row.
     */
    interface OnCourseClickListener {
        fun onCourseClick(course: CourseBaseModel)
    }

    override fun getItemCount(): Int {
        return courseList.size
    }

    /**
     * A null list is ignored. Otherwise the courses go after the existing ones with no duplicate
     * check, and every row is rebound, not just the added range.
     */
    fun addCourses(newCourseList: ArrayList<CourseBaseModel>?) {
        if (newCourseList != null) {
            courseList.addAll(newCourseList)
            notifyDataSetChanged()
        }
    }

    /**
     * Empties the shared list in place, so any other holder of courseList sees it empty too.
     */
    fun clearCourses() {
        courseList.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n", "Range")
    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {

        // The position indexes straight into courseList, so a change made to that list elsewhere
        // must be followed by a notify call, or the item count and the bound rows can disagree.
        val item = courseList[position]

        ViewUtils.loadImageWithPlaceholder(
            holder.thumbnail,
            item.thumbnail,
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_default_placeholder_course)
        )

        // Reset first: a recycled row may still show sections from the course it held before.
        // freeContentLayout and priceFromWeb stay hidden for every course, since nothing below
        // shows them again.
        with(holder) {
            freeContentLayout.visibility = View.GONE
            priceDetailsLayout.visibility = View.GONE
            purchased.visibility = View.GONE
            courseEndCautionLayout.visibility = View.GONE
            priceFromWeb.visibility = View.GONE
            leftLabelLayout.visibility = View.GONE

            // Only faded == 1 dims the row to 60% opacity; any other value sets full opacity,
            // which also undoes dimming left on a reused row.
            if (item.faded == 1) itemView.alpha = 0.6F
            else itemView.alpha = 1F
            title.text = item.name
            // A blank description clears the text. A non-blank one gets a
            // trailing newline appended.
            if (item.courseDescription != null && !TextUtils.isEmpty(item.courseDescription))
                description.text = "${item.courseDescription}\n"
            else
                description.text = ""
            // The new tag shows only when isNew equals the value of Tristate.YES.
            newTag.visibility =
                if (item.isNew == AppHelper.Tristate.YES.value) View.VISIBLE else View.GONE
            // The text is set even though its layout stays hidden; freeResources 3 gives "3 Free
            // Content inside".
            freeContent.text =
                String.format("%d Free Content inside", item.freeResources)
            // %.0f rounds to whole units, so a price of 499.6 gives the rupee_symbol string
            // followed by " 500/-".
            price.text =
                "" + context.getString(R.string.rupee_symbol) + " " + String.format(
                    "%.0f",
                    item.price
                ) + "/-"

            // With a zero discount, the discounted price and the percentage are hidden. The
            // strike-through flag is set and then cleared, so the price ends up drawn plain, even
            // on a row reused from a discounted course.
            if (item.discount == 0f) {
                discountPrice.visibility = View.GONE
                discount.visibility = View.GONE
                price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                price.paintFlags = price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            } else {
                // With a discount, the full price is struck through beside the reduced one.
                discountPrice.visibility = View.VISIBLE
                discount.visibility = View.VISIBLE
                price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            // The reduced price is price minus discount: 499 and 100 give "399/-". The text is set
            // even when hidden.
            discountPrice.text =
                "" + context.getString(R.string.rupee_symbol) + " " + String.format(
                    "%.0f",
                    (item.price - item.discount)
                ) + "/-"
            // Discount over price times 100, to one decimal: 100 / 499 ≈ 0.2004, giving "20.0%
            // OFF".
            discount.text =
                String.format("%.1f", (((item.discount / item.price) * 100))) + "% OFF"

            // An isPurchased of -1 never takes this branch. For an unpurchased course the price
            // details block shows unless isReselling is anything but -1 (null included) and
            // isGlobal is 1. In that case the purchased button reads "View Price Details" instead.
            if (item.isPurchased != -1 && item.isPurchased == AppHelper.Tristate.NO.value) {
                if (item.isReselling != null && item.isReselling == -1) {
                    priceDetailsLayout.visibility = View.VISIBLE
                } else if (item.isGlobal != null && item.isGlobal == 1) {
                    purchased.text = "View Price Details"
                    purchased.visibility = View.VISIBLE
                } else {
                    priceDetailsLayout.visibility = View.VISIBLE
                }
            } else if (item.isPurchased == AppHelper.Tristate.YES.value
            ) {
                // A purchased course gets the "Start Learning" button. The expiry caution appears
                // only when isLifetime equals Tristate.NO's value and expiresAt is non-empty.
                purchased.visibility = View.VISIBLE
                purchased.text = "Start Learning"
                if (item.isLifetime != null && item.isLifetime == AppHelper.Tristate.NO.value && !TextUtils.isEmpty(
                        item.expiresAt
                    )
                ) {
                    // expiresAt is read with the date_format_Z_gmt pattern and rewritten with
                    // date_format_day_month_year_slash, both in Locale.ENGLISH so the device
                    // language does not change parsing or output. A string that does not fit the
                    // pattern makes SimpleDateFormat.parse throw ParseException out of this bind.
                    val sdf = SimpleDateFormat(
                        itemView.context.getString(R.string.date_format_Z_gmt),
                        Locale.ENGLISH
                    )
                    val date: Date = sdf.parse(item.expiresAt)
                    val sdf2 = SimpleDateFormat(
                        itemView.context.getString(R.string.date_format_day_month_year_slash),
                        Locale.ENGLISH
                    )
                    val targetDateFormat: String = sdf2.format(date)
                    courseEndCautionLayout.visibility = View.VISIBLE
                    courseEndCaution.text = "Your course is ending on $targetDateFormat. Finish soon."
                }
            }

            // The top label appears only when its text is non-empty. The icon and background
            // colour are optional. Color.parseColor throws IllegalArgumentException for a colour
            // string it cannot read.
            if (item.label != null) {
                val label = item.label
                if (label != null) {
                    if (!(TextUtils.isEmpty(label.text))) {
                        if (!(TextUtils.isEmpty(label.iconUrl))) {
                            labelImage.visibility = View.VISIBLE
                            ViewUtils.loadImage(labelImage, label.iconUrl, null)
                        } else {
                            labelImage.visibility = View.GONE
                        }
                        labelLayout.visibility = View.VISIBLE
                        if (!(TextUtils.isEmpty(label.bgColor))) {
                            ViewUtils.setDrawableColor(
                                labelLayout.background,
                                Color.parseColor(label.bgColor)
                            )
                        }
                        labelText.text = label.text
                        // "#DE000000" is passed as the fallback text colour alongside label.color.
                        ViewUtils.setTextColorOrDefault(labelText, label.color, "#DE000000")
                    } else {
                        labelLayout.visibility = View.GONE
                    }
                }

            } else {
                labelLayout.visibility = View.GONE
            }

            // Likes show only when the value is non-empty and not the string "0"; the icon loads
            // with the like placeholder.
            if (item.likes != null) {
                item.likes?.let { labelObj ->
                    if (!(TextUtils.isEmpty(labelObj.value)) && labelObj.value != "0") {
                        likeStatusLayout.visibility = View.VISIBLE
                        likesValue.text = labelObj.value
                        ViewUtils.loadImageWithPlaceholder(
                            likesIcon,
                            labelObj.icon,
                            ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_like_placeholder)
                        )
                    } else {
                        likeStatusLayout.visibility = View.GONE
                    }
                }
            } else {
                likeStatusLayout.visibility = View.GONE
            }

            // The left tag follows the same rule as the top label, showing only with non-empty
            // text. Its bgColor colours both the label background and the triangle image, so the
            // two match.
            if (item.tag != null) {
                item.tag?.let { label ->
                    if (!(TextUtils.isEmpty(label.text))) {
                        leftLabelLayout.visibility = View.VISIBLE
                        leftLabel.text = label.text
                        if (!(TextUtils.isEmpty(label.color))) {
                            leftLabel.setTextColor(
                                Color.parseColor(
                                    label.color
                                )
                            )
                        }
                        if (!(TextUtils.isEmpty(label.bgColor))) {
                            leftLabel.setBackgroundColor(Color.parseColor(label.bgColor))
                        }
                        if (!(TextUtils.isEmpty(label.bgColor))) {
                            leftLabelTriangle.setColorFilter(
                                Color.parseColor(label.bgColor)
                            )
                        }
                    } else {
                        leftLabelLayout.visibility = View.GONE
                    }
                }
            } else {
                leftLabelLayout.visibility = View.GONE
            }

            // The listener is set again on every bind, so a reused row reports the course it shows
            // now, not an earlier one.
            mainLayout.setOnClickListener {
                listener.onCourseClick(item)
            }
        }
    }

    /**
     * Looks up each row view once per inflated layout, so binding does not search the hierarchy
     * again.
     */
    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val newTag: TextView = itemView.findViewById(R.id.tv_new)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val description: TextView = itemView.findViewById(R.id.tv_description)
        val discountPrice: TextView = itemView.findViewById(R.id.tv_disc_price)
        val price: TextView = itemView.findViewById(R.id.tv_price)
        val priceFromWeb: TextView = itemView.findViewById(R.id.tv_price_from_web)
        val discount: TextView = itemView.findViewById(R.id.tv_discount)
        val freeContentLayout: View = itemView.findViewById(R.id.ll_free_content)
        val freeContent: TextView = itemView.findViewById(R.id.tv_free_content)
        val purchased: TextView = itemView.findViewById(R.id.tv_purchased)
        val priceDetailsLayout: View = itemView.findViewById(R.id.ll_price_details)
        val courseEndCautionLayout: LinearLayout = itemView.findViewById(R.id.ll_course_end_caution)
        val courseEndCaution: TextView = itemView.findViewById(R.id.tv_course_end_caution)
        val leftLabelLayout: LinearLayout = itemView.findViewById(R.id.ll_left_label)
        val leftLabel: TextView = itemView.findViewById(R.id.tv_left_label)
        val leftLabelTriangle: ImageView = itemView.findViewById(R.id.iv_left_label_triangle)
        val mainLayout: RelativeLayout = itemView.findViewById(R.id.rv_main)
        val labelLayout: LinearLayout = itemView.findViewById(R.id.llLabel)
        val labelImage: ImageView = itemView.findViewById(R.id.ivLabelImage)
        val labelText: TextView = itemView.findViewById(R.id.tvLabel)
        val likesValue: TextView = itemView.findViewById(R.id.tv_likes_value)
        val likesIcon: ImageView = itemView.findViewById(R.id.iv_likes_icon)
        val likeStatusLayout: LinearLayout = itemView.findViewById(R.id.ll_like_status)
    }

    /**
     * attachToRoot is false because RecyclerView attaches rows itself. Passing the parent still
     * applies the layout params from the row's root.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val view = inflater!!.inflate(R.layout.item_video_store_course, parent, false)
        return CourseViewHolder(view)
    }

}
