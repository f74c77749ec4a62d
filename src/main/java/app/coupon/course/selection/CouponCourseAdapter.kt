/*
 * Shows a list of courses as selectable rows for a coupon screen: thumbnail, title, description,
 * price with an optional struck-through discount, purchase status and an optional coloured tag.
 * Checked state is kept in a map keyed by course id, which outlives view recycling. selectAll,
 * deselectAll, addCourses and checkbox clicks write to this map, and each bind reads it back into
 * the row's checkbox. When a minimum price is set, each bind compares the price after discount
 * against it, then disables the rows below it and hides their checkbox. setMinimumPrice and
 * setSelectionMode do not refresh the list, so callers must trigger a rebind after calling them.
 */
package app.coupon.course.selection

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.ViewUtils
import app.data.model.videostore.course.CourseBaseModel
import app.data.model.videostore.course.Label
import co.thanos.ykzsw.R
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * The list passed in is kept as the same object, not a copy, so addCourses also grows the caller's
 * list.
 */
class CouponCourseAdapter(
    private var context: Context,
    courseList: ArrayList<CourseBaseModel>,
    private var fragmentInteraction: SelectionListener
):  RecyclerView.Adapter<CouponCourseAdapter.CourseViewHolder>() {
    private var courseList: ArrayList<CourseBaseModel>? = courseList
    private var minimumPrice: Float? = null
    /**
     * Keyed by course id rather than position, so a state stays with its course when rows shift;
     * an id with no entry counts as unchecked.
     */
    private var selectionStates: HashMap<Int,Boolean> = HashMap()
    /**
     * Set only by selectAll and cleared by deselectAll and replaceCourses; while it is set,
     * addCourses marks each newly appended course as checked, so later pages join a select-all.
     */
    private var allSelected: Boolean = false
    /**
     * Seeded by the caller and moved by one on each checkbox click; selectAll and deselectAll
     * leave it unchanged.
     */
    private var selectedCount: Int = 0
    /**
     * One value shared by all rows. Each bind writes it and then reads it to decide whether that
     * row's checkbox shows. Each bind resets it to true, so when minimumPrice is null it stays
     * true.
     */
    private var applicable: Boolean = true
    private var selectionMode = false


    var inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Expects a list to be present; the !! throws if setCourseList was given null.
     */
    override fun getItemCount(): Int = courseList!!.size

    /**
     * A null list is ignored, and new courses are appended after the existing ones.
     */
    fun addCourses(list: ArrayList<CourseBaseModel>?) {
        if(list != null) {
            getCourseList()?.addAll(list)
            if( isAllSelected() ) {
                for(c in list) {
                    selectionStates[c.id] = true
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Clears only the ids of courses currently in the list; other entries in the map keep their
     * value.
     */
    fun deselectAll() {
        allSelected = false
        if(courseList != null) {
            for (c in courseList!!) {
                selectionStates[c.id] = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live map, so the caller sees later toggles, and any change it makes shows on the
     * next bind.
     */
    fun getSelectionStates(): HashMap<Int, Boolean> {
        return selectionStates
    }

    fun getCourseList(): ArrayList<CourseBaseModel>? {
        return courseList
    }

    fun isAllSelected(): Boolean {
        return allSelected
    }

    /**
     * Null turns off the applicability check in onBindViewHolder; the value is only read during
     * binds.
     */
    fun setMinimumPrice( price: Float? ) {
        minimumPrice = price
    }

    fun setSelectionMode( value: Boolean ) {
        selectionMode = value
    }

    fun setSelectedCount( count: Int ) {
        selectedCount = count
    }

    @SuppressLint("SetTextI18n", "Range")
    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val obj = courseList!!.get(position)
        ViewUtils.loadImageWithPlaceholder(
            holder.thumbnail,
            obj.thumbnail,
            ContextCompat.getDrawable(holder.itemView.context,R.drawable.ic_default_placeholder_course)
        )
        // A course the user never touched has no entry and shows unchecked.
        if (selectionStates.containsKey(obj.id)) {
            holder.checkbox.setChecked(selectionStates.get(obj.id) ?: false)
        } else {
            holder.checkbox.setChecked(false)
        }
        // A new listener is set on every bind so it refers to this row's course; by the time it
        // runs the click has already flipped the checkbox, so isChecked is the new state.
        holder.checkbox.setOnClickListener{
            if ( holder.checkbox.isChecked ) {
                selectionStates[obj.id] = true
                selectedCount++
                fragmentInteraction.onCourseSelected(obj.id.toString())
            } else {
                selectionStates[obj.id] = false
                selectedCount--
                fragmentInteraction.onCourseDeselected(obj.id.toString())
            }
        }
        // Recycled rows may still carry a previous course's visibility, so these views are hidden
        // first and shown again only by the branches below.
        holder.freeContentLayout.visibility = View.GONE
        holder.priceDetailsLayout.visibility = View.GONE
        holder.purchasedText.visibility = View.GONE
        holder.courseEndCautionLayout.visibility = View.GONE
        holder.priceFromWebText.visibility = View.GONE
        holder.leftLabelLayout.visibility = View.GONE
        if (obj.faded == 1) {
            holder.itemView.alpha = 0.6f
        } else {
            holder.itemView.alpha = 1f
        }
        holder.titleText.text = obj.name
        // When there is no description the text is cleared.
        if (obj.courseDescription != null && !TextUtils.isEmpty(obj.courseDescription)) {
            holder.descriptionText.text = obj.courseDescription + "\n"
        } else {
            holder.descriptionText.text = null
        }
        holder.newLabel.visibility =
            if (obj.isNew == AppHelper.Tristate.YES.value) View.VISIBLE else View.GONE
        holder.freeContentText.text = String.format("%d Free Content inside", obj.freeResources)
        holder.priceText.text = context.getString(R.string.rupee_symbol) + " " + (String.format(
            "%.0f",
            obj.price
        )) + "/-"
        // Reset before the price check so a disabled state from the course previously bound to
        // this view does not carry over.
        applicable = true
        holder.mainLayout.isEnabled = true
        holder.labelText.setText(null)
            // With no discount the full price is compared; for example, price 500 with minimum 600
            // gives 500 < 600, so the row is labelled, disabled and loses its checkbox.
            if (obj.discount == 0F) {
                minimumPrice?.let {
                    if (obj.price < it ) {
                        holder.labelText.setText("* Not applicable on this course")
                        holder.mainLayout.isEnabled = false
                        applicable = false
                    } else {
                        holder.labelText.setText(null)
                        holder.mainLayout.isEnabled = true
                        applicable = true
                    }
                }
                holder.discountPriceText.visibility = View.GONE
                holder.discountText.visibility = View.GONE
                holder.priceText.textSize = 14f
                holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.black))
                // no discount: the price is shown without strike-through
                holder.priceText.paintFlags =
                    holder.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.priceText.paintFlags =
                    holder.priceText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            } else {
                holder.discountPriceText.visibility = View.VISIBLE
                holder.discountText.visibility = View.VISIBLE
                holder.priceText.textSize = 12F
                holder.priceText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorSecondaryText
                    )
                )
                holder.priceText.paintFlags = holder.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // Example: price 1000 with discount 300 gives 700; with a minimum of 800, 700 <
                // 800 marks the row not applicable.
                val finalPrice = obj.price - obj.discount
                minimumPrice?.let {
                    if (finalPrice < it ) {
                        holder.labelText.setText("* Not applicable on this course")
                        holder.mainLayout.isEnabled = false
                        applicable = false
                    } else {
                        holder.labelText.setText(null)
                        holder.mainLayout.isEnabled = true
                        applicable = true
                    }
                }
            }
        // Filled in on every bind; without a discount these views were hidden above, so the text
        // is not shown.
        holder.discountPriceText.text = context.getString(R.string.rupee_symbol) + " " + String.format(
            "%.0f", obj.price - obj.discount
        ) + "/-"
        // The discount is shown as a percentage of the original price; for example, 250 off 1000
        // gives "25.0% OFF".
        holder.discountText.text = String.format(
            "%.1f", obj.discount / obj.price * 100
        ) + "% OFF"
        // Only for a known purchase state: unpurchased rows show price details or a text link, and
        // purchased rows show "Start Learning".
        if (obj.isPurchased != -1) {
            if (obj.isPurchased == AppHelper.Tristate.NO.value) {
                if (obj.isReselling == null || obj.isReselling != -1) {
                    if (obj.isGlobal != null && obj.isGlobal == 1) {
                        holder.purchasedText.text = "View Price Details"
                        holder.purchasedText.visibility = View.VISIBLE
                    } else {
                        holder.priceDetailsLayout.visibility = View.VISIBLE
                    }
                } else {
                    holder.priceDetailsLayout.visibility = View.VISIBLE
                }
            } else if (obj.isPurchased == AppHelper.Tristate.YES.value) {
                holder.purchasedText.visibility = View.VISIBLE
                holder.purchasedText.text = "Start Learning"
                if (obj.isLifetime != null && obj.isLifetime == AppHelper.Tristate.NO.value && !TextUtils.isEmpty(
                        obj.expiresAt
                    )
                ) {
                    // The expiry timestamp is parsed with one resource pattern and printed with
                    // another; both use an English locale, so month names do not depend on the
                    // device language.
                    val parsedDate =
                        SimpleDateFormat(
                            holder.itemView.context.getString(R.string.date_format_Z_gmt),
                            Locale.ENGLISH
                        ).parse(obj.expiresAt)
                    val printFormatSingle = SimpleDateFormat(
                        holder.itemView.context.getString(R.string.date_format_day_month_year_slash),
                        Locale.ENGLISH
                    )
                    holder.courseEndCautionLayout.visibility = View.VISIBLE
                    holder.courseEndCautionText.text = "Your course is ending on " + printFormatSingle.format(
                        parsedDate
                    ) + ". Finish soon."
                }
            }
        }
        // Rows disabled by the minimum-price check are shown at half opacity.
        if( holder.mainLayout.isEnabled == false) {
            holder.mainLayout.alpha = 0.5F
        } else {
            holder.mainLayout.alpha = 1F
        }
        if( obj.tag != null ) {
            if( !TextUtils.isEmpty(obj.tag?.text) ) {
                holder.leftLabelLayout.visibility = View.VISIBLE
                holder.leftLabelText.text = obj.tag?.text
                if( !TextUtils.isEmpty(obj.tag?.color) ) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read, and this call is not guarded.
                    holder.leftLabelText.setTextColor(Color.parseColor(obj.tag!!.color!!))
                }
                if( !TextUtils.isEmpty(obj.tag?.bgColor) ) {
                    holder.leftLabelText.setBackgroundColor(Color.parseColor(obj.tag!!.bgColor!!))
                }
                if( !TextUtils.isEmpty(obj.tag?.bgColor) ) {
                    // Tints the triangle with the same background colour so it matches the label.
                    holder.leftLabelTriangle.setColorFilter(Color.parseColor(obj.tag!!.bgColor!!))
                }
            } else {
                holder.leftLabelLayout.visibility = View.GONE
            }
        } else {
            holder.leftLabelLayout.visibility = View.GONE
        }
        holder.mainLayout.setOnClickListener {
                fragmentInteraction.onCourseClicked(obj)
        }
        // Depends on applicable from the price check above; a row that selectAll marked true in
        // the map can still have its checkbox hidden here.
        if ( selectionMode && applicable == true ) {
            holder.checkbox.visibility = View.VISIBLE
        } else {
            holder.checkbox.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        var view = inflater.inflate(R.layout.coupon_course_detail_selection_item, parent, false)
        return CourseViewHolder(view)
    }

    /**
     * Clears allSelected even when the list is null, but leaves selectionStates untouched, so ids
     * that show up again keep their checked state.
     */
    fun replaceCourses(list: ArrayList<CourseBaseModel>?) {
        allSelected = false
        if(list != null) {
            setCourseList(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Marks only the courses loaded so far; later pages are marked by addCourses through
     * allSelected.
     */
    fun selectAll() {
        allSelected = true
        courseList?.let {
            for( c in it ) {
                selectionStates[c.id] = true
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Does not notify the RecyclerView; replaceCourses adds the refresh.
     */
    fun setCourseList(list: ArrayList<CourseBaseModel>?) {
        this.courseList = list
    }

    /**
     * Looks up each child view once per holder, so binds do not repeat the search.
     */
    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail = itemView.findViewById<ImageView>(R.id.iv_thumbnail)
        val newLabel = itemView.findViewById<TextView>(R.id.tv_new)
        val titleText = itemView.findViewById<TextView>(R.id.tv_title)
        val descriptionText = itemView.findViewById<TextView>(R.id.tv_description)
        val discountPriceText = itemView.findViewById<TextView>(R.id.tv_disc_price)
        val priceText = itemView.findViewById<TextView>(R.id.tv_price)
        val priceFromWebText = itemView.findViewById<TextView>(R.id.tv_price_from_web)
        val discountText = itemView.findViewById<TextView>(R.id.tv_discount)
        val freeContentLayout = itemView.findViewById<View>(R.id.ll_free_content)
        val freeContentText = itemView.findViewById<TextView>(R.id.tv_free_content)
        val purchasedText = itemView.findViewById<TextView>(R.id.tv_purchased)
        val priceDetailsLayout = itemView.findViewById<View>(R.id.ll_price_details)
        val courseEndCautionLayout =
            itemView.findViewById<LinearLayout>(R.id.ll_course_end_caution)
        val courseEndCautionText = itemView.findViewById<TextView>(R.id.tv_course_end_caution)
        val leftLabelLayout = itemView.findViewById<LinearLayout>(R.id.ll_left_label)
        val leftLabelText = itemView.findViewById<TextView>(R.id.tv_left_label)
        val leftLabelTriangle = itemView.findViewById<ImageView>(R.id.iv_left_label_triangle)
        val mainLayout = itemView.findViewById<RelativeLayout>(R.id.rv_main)
        val labelLayout = itemView.findViewById<LinearLayout>(R.id.llLabel)
        val labelText = itemView.findViewById<TextView>(R.id.tvLabel)



        val checkbox = itemView.findViewById<CheckBox>(R.id.course_selection_checkbox)
    }

    /**
     * Course ids are passed as strings made from the integer id.
     */
    public interface SelectionListener {
        fun onCourseSelected(courseId: String?)
        fun onCourseDeselected(courseId: String?)
        fun onCourseClicked(course: CourseBaseModel?)
    }
}
