/*
 * Shows a recommended bundle as a RecyclerView list: a header row, the courses of the data's keys
 * groups, then, when the value groups are non-empty, a divider row and their courses. setData
 * flattens both group lists into allKeys and records each course id's group index in one of two
 * maps. getItemViewType and onBindViewHolder use those maps to turn row positions into keys.
 * Tapping a course's action toggles its id in selectedIds. Adding an id clears selected ids on the
 * other side that share its group index, rebinds every row and reports the set to the listener,
 * which is the hosting activity.
 */
package app.coupon.price.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.data.model.bundlerecommendation.BaseBundleModel
import app.data.model.bundlerecommendation.Data
import app.data.model.bundlerecommendation.Key
import app.data.model.videostore.overview.GetOverviewModel
import app.ui.common.recommendcourse.RecommendBundleCourseActivity
import co.thanos.ykzsw.R

import app.analytics.events.CleverTapEvents
import app.databinding.BaseTextBinding
import app.databinding.CourseItemBinding
import app.databinding.HeadingBindingBase
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils

class BundleCourseAdapter(
    context: Context, var overviewModel: GetOverviewModel.OverViewCourseModel?
) : RecyclerView.Adapter<BundleCourseAdapter.BaseViewHolder>() {
    val context: Context = context
    /**
     * The cast needs the context to be a RecommendBundleCourseActivity; any other non-null context
     * throws ClassCastException even with the nullable target type. The assignment compiles only
     * because that activity is a SelectionListener.
     */
    var listener: SelectionListener? = context as RecommendBundleCourseActivity?
    var headerCount = 0
    /**
     * Like headerCount, this is 0 or 1 after setData: it is 1 when at least one value-group id
     * exists, which adds the divider row to the count.
     */
    var sectionCount = 0
    /**
     * Ids of the courses currently chosen. setData and reset empty it, and getSelectedCourseIds
     * and the listener receive this same set object, so later toggles show through in those
     * references.
     */
    private var selectedIds = HashSet<Int?>()
    private lateinit var inflater: LayoutInflater
    var bundleModel: BaseBundleModel? = null
    /**
     * Maps a course id to the index of its group in data.keys. Because it is keyed by id, an id
     * repeated in those groups keeps the last index and counts once in size, and getItemViewType
     * uses that size as the number of key rows.
     */
    var keyToSectionIndex = HashMap<Int?, Int>()
    /**
     * Same mapping for the groups in data.value; when it is non-empty, the divider row is shown.
     */
    var valueToSectionIndex = HashMap<Int?, Int>()
    /**
     * Holds the keys courses first, then the value courses, in group order; row positions index
     * into it after the header and divider offsets.
     */
    var allKeys = ArrayList<Key>()
    var nextKeyIndex = 0
    /**
     * Empties the list and the selection without touching bundleModel, so getItemCount drops to 0
     * until setData runs again.
     */
    fun reset() {
        headerCount = 0
        sectionCount = 0
        keyToSectionIndex.clear()
        valueToSectionIndex.clear()
        allKeys.clear()
        selectedIds.clear()
        notifyDataSetChanged()

    }

    /**
     * Returns the live set, not a copy.
     */
    fun getSelectedCourseIds(): HashSet<Int?> = selectedIds

    interface SelectionListener {
        fun onSelectionChanged(selectedIds: HashSet<Int?>)
    }

    sealed class SelectionState {
        object AddState : SelectionState()
        object RemoveState : SelectionState()
    }

    /**
     * Removing updates only the tapped row's views in place and skips notifyDataSetChanged. Adding
     * must rebind every row because clearSectionFor may deselect courses shown elsewhere. A null
     * key is never added, yet clearSectionFor and the listener still run. Analytics exceptions are
     * swallowed so they never stop the toggle.
     */
    fun toggle(name: String?, key: Int?, removeIcon: TextView?, imageView: ImageView?) {
        if (selectedIds.contains(key)) {
            try {
                val params = HashMap<String, Any>()
                params["ACTION"] = "Bundling remove click"
                CleverTapEvents.sendStoreBaseNoAction(context, params)
            } catch (ex: java.lang.Exception) {

            }
            selectedIds.remove(key)
            applyState(removeIcon, imageView, SelectionState.AddState)
            Toast.makeText(context, name + " removed", Toast.LENGTH_SHORT).show()
            listener?.onSelectionChanged(selectedIds)
        } else {
            key?.let {
                try {
                    val params = HashMap<String, Any>()
                    params["ACTION"] = "Bundling add click"
                    CleverTapEvents.sendStoreBaseNoAction(context, params)
                } catch (ex: java.lang.Exception) {

                }
                Toast.makeText(context, name + " added", Toast.LENGTH_SHORT).show()
                selectedIds.add(it)
            }
            // Only ids from the other side are cleared, so for an id found in just one map the new
            // selection survives.
            clearSectionFor(key)
            nextKeyIndex = 0
            listener?.onSelectionChanged(selectedIds)
            notifyDataSetChanged()
        }

    }

    // Selecting an item deselects the items of the same group index on the other side.
    fun clearSectionFor(key: Int?) {
        // Checks the keys map first, so an id present in both maps is handled as a keys-side
        // course. Example: with id 5 in keys group 0 and selected id 9 in value group 0, selecting
        // 5 finds index 0 and removes 9. An id in neither map clears nothing.
        if (keyToSectionIndex.containsKey(key)) {
            clearSectionGroupSelection(keyToSectionIndex[key])
        } else if (valueToSectionIndex.containsKey(key)) {
            clearHeaderGroupSelection(valueToSectionIndex[key])
        }
    }

    /**
     * Deselects the keys-side courses whose group index equals sectionIndex; clearSectionFor calls
     * it when a value-side course is selected. A null index does nothing.
     */
    fun clearHeaderGroupSelection(sectionIndex: Int?) {
        sectionIndex ?: return

        val keysToRemove =
            keyToSectionIndex.entries.filter { it.value == sectionIndex }.map { it.key }

        for (key in keysToRemove) {
            if (selectedIds.contains(key)) {
                selectedIds.remove(key)
            }
        }
    }

    /**
     * Mirror of clearHeaderGroupSelection: it deselects value-side courses with that group index
     * when a keys-side course is selected.
     */
    fun clearSectionGroupSelection(sectionIndex: Int?) {
        sectionIndex ?: return

        val keysToRemove =
            valueToSectionIndex.entries.filter { it.value == sectionIndex }.map { it.key }

        for (key in keysToRemove) {
            if (selectedIds.contains(key)) {
                selectedIds.remove(key)
            }
        }
    }

    /**
     * bind receives the whole Data, which header and divider rows read, and the row's Key, which
     * is null for every non-course row.
     */
    abstract class BaseViewHolder(binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(data: Data?, item: Key?)
    }

    /**
     * Rebuilds everything from the new model, so any earlier selection is dropped. Example: keys
     * groups [[a,b],[c]] and value groups [[d,e]] give allKeys a,b,c,d,e, key map a,b→0 and c→1,
     * value map d,e→0, headerCount 1 and sectionCount 1.
     */
    fun setData(list: BaseBundleModel) {
        bundleModel = list
        keyToSectionIndex.clear()
        valueToSectionIndex.clear()
        allKeys.clear()
        selectedIds.clear()
        list.data?.keys?.forEachIndexed { sectionIndex, sectionKeys ->
            sectionKeys.forEach { key ->
                keyToSectionIndex[key.id] = sectionIndex
                allKeys.add(key)
            }
        }
        headerCount = if (keyToSectionIndex.isEmpty()) 0 else 1
        list.data?.value?.forEachIndexed { sectionIndex, sectionKeys ->
            sectionKeys.forEach { key ->
                valueToSectionIndex[key.id] = sectionIndex
                allKeys.add(key)
            }
        }
        sectionCount = if (valueToSectionIndex.isEmpty()) 0 else 1
        Log.d("BUNDLE_LIST", "size : " + allKeys.size)
        notifyDataSetChanged()
    }

    /**
     * For the example in setData: 5 courses + 1 header + 1 divider = 7 rows.
     */
    override fun getItemCount(): Int =
        allKeys.size + headerCount + sectionCount


    /**
     * Returns layout resource ids as view types, so onCreateViewHolder can inflate the view type
     * directly. In the setData example, position 0 is the header, 1 to 3 are keys courses, 4 (3
     * key ids + 1) is the divider, and 5 and 6 are value courses.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.item_header_bundle_layout
        } else if (valueToSectionIndex.size > 0 && position == keyToSectionIndex.size + headerCount) {
            R.layout.item_section_layout
        } else {
            R.layout.item_recommend_course
        }
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A course row takes the key at its position, less the header row and, past it, the divider row.
        val divider = if (sectionCount > 0 && position > keyToSectionIndex.size + headerCount) 1 else 0
        // Only course holders look up a key. In the example, position 5 has divider 1 and reads
        // allKeys[5 − 1 − 1], which is d; getOrNull yields null for an index past the end.
        val item = if (holder is CourseViewHolder) allKeys.getOrNull(position - headerCount - divider) else null

        holder.bind(bundleModel?.data, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The inflater is created once from the first parent's context and reused for all later
        // rows.
        if (!this::inflater.isInitialized) inflater = LayoutInflater.from(parent.context)

        // A view type other than the three layouts ends in the thrown exception.
        return when (viewType) {
            R.layout.item_header_bundle_layout -> HeaderViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    viewType,
                    parent,
                    false
                ) as HeadingBindingBase
            )


            R.layout.item_recommend_course -> CourseViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    viewType,
                    parent,
                    false
                ) as CourseItemBinding
            )


            R.layout.item_section_layout -> SectionViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    viewType,
                    parent,
                    false
                ) as BaseTextBinding
            )


            else -> null
        } ?: throw kotlin.UninitializedPropertyAccessException("lateinit property holder has not been initialized")
    }

    /**
     * Reads selectedIds at bind time, so the Add or Remove look comes from the last full rebind or
     * from the applyState call that toggle makes.
     */
    inner class CourseViewHolder(private val binding: CourseItemBinding) :
        BaseViewHolder(binding) {
        override fun bind(data: Data?, item: Key?) {
            binding.setItem(item)
            (if (selectedIds.contains(item?.id)) SelectionState.RemoveState
            else SelectionState.AddState).let {
                applyState(binding.tvAction, binding.ivAction, it)
            }

            val drawable =
                ErrorLogger.getDrawable(R.drawable.rectangle, context)

            ErrorLogger.getDrawable(R.drawable.bg_left_label_triangle, context)

            val label = item?.label?.text

            // Hiding also covers ivTriangle; the tag block below runs later and can show it again.
            if (label.isNullOrEmpty()) {
                binding.tvLabel?.visibility = View.GONE
                binding.ivTriangle?.visibility = View.GONE
            } else {
                binding.tvLabel?.visibility = View.VISIBLE
                binding.tvLabel?.let {
                    ViewUtils.tintBackground(drawable, it, item?.label?.bgColor, "#000000")
                    ViewUtils.setTextColor(it, item?.label?.color, "#000000")
                }
            }

            Log.d("TAG_VALUE", "check: ${item?.tag?.bgTriangleColor}")

            binding.ivIcon?.visibility = View.GONE

            val tag = item?.tag?.text

            if (tag.isNullOrEmpty()) {
                binding.llTag?.visibility = View.GONE
            } else {
                binding.llTag?.visibility = View.VISIBLE
                binding.tvTag?.text = item?.tag?.text
                Log.d("TAG_VALUE", "check: ${item?.tag?.bgTriangleColor}")
                // The triangle is made visible whenever tag text is present, even if an empty
                // label hid it above.
                item?.tag?.let {
                    binding.ivTriangle?.visibility = View.VISIBLE
                    // A tag whose triangle color is absent or unreadable leaves the triangle
                    // without a tint.
                    val triangleColor = runCatching { Color.parseColor(it.bgTriangleColor) }.getOrNull()
                    if (triangleColor != null) binding.ivTriangle?.setColorFilter(triangleColor)
                    else binding.ivTriangle?.clearColorFilter()
                } ?: run {
                    binding.ivTriangle?.visibility = View.INVISIBLE
                }
                with(binding.tvTag) {
                    ViewUtils.setBackgroundColor(this, item?.tag?.bgColor, "#FF5454")
                    ViewUtils.setTextColor(this, item?.tag?.color, "#FF5454")
                }
            }
            ViewUtils.loadImage(binding.ivCourse, item?.imageUrl, R.drawable.course_placeholder)
            // Runs after the label branch, so this call with a white fallback comes last for
            // tvLabel, whether or not the label is shown.
            binding.tvLabel?.let {
                ViewUtils.setTextColor(it, item?.label?.color, "#ffffff")
            }
            binding.tvFinalPrice?.let {
                it.text = priceLabel(context, item?.finalPrice)
            }
            // A null or negative discount hides the original price and the discount text. Zero or
            // more shows them and strikes through the original price, using tvFinalPrice's paint
            // flags plus the strike-through flag.
            if (item?.discount != null) {
                if (item.discount!! < 0.0f) {
                    binding.tvPrice?.visibility = View.GONE
                    binding.tvDiscount?.visibility = View.GONE
                } else {
                    binding.tvPrice?.visibility = View.VISIBLE
                    binding.tvDiscount?.visibility = View.VISIBLE
                    binding.tvPrice?.let {
                        it.paintFlags = binding.tvFinalPrice?.paintFlags?.or(Paint.STRIKE_THRU_TEXT_FLAG)!!
                    }
                }
            } else {
                binding.tvPrice?.visibility = View.GONE
                binding.tvDiscount?.visibility = View.GONE
            }
            // Both texts are set even when their views are hidden.
            binding.tvPrice.text = priceLabel(context, item?.price?.toFloat())
            binding.tvDiscount.text = discountText(item?.price, item?.discount)
            // Both listeners capture this bind's item, so a recycled row gets new listeners on its
            // next bind.
            binding.ivAction.setOnClickListener {
                toggle(item?.name, item?.id, binding.tvAction, binding.ivAction)
            }
            binding.tvAction.setOnClickListener {
                toggle(item?.name, item?.id, binding.tvAction, binding.ivAction)
            }
        }
    }

    /**
     * Returns an empty string for null. Otherwise it joins the rupee_symbol string, a space, the
     * float and "/-"; for example, 499f gives the symbol followed by " 499.0/-".
     */
    private fun priceLabel(context: Context, finalPrice: Float?): String {
        return if (finalPrice == null) ""
        else
            "${context.getString(R.string.rupee_symbol)} ${finalPrice}/-"
    }

    /**
     * Divides the discount by the price, so discount is read as an amount: 200f off 1000 gives 0.2
     * × 100, shown as "20% OFF". toInt truncates, so 333f off 1000 gives 33. With price 0, float
     * division gives Infinity, which toInt turns into Int.MAX_VALUE, or NaN for a zero discount,
     * which becomes 0.
     */
    private fun discountText(price: Int?, discountPercent: Float?): String {
        return if (price == null || discountPercent == null) {
            ""
        } else {
            val discountPrice = ((discountPercent / price) * 100).toInt()
            "${discountPrice}% OFF"
        }
    }

    /**
     * AddState shows the add icon and green "Add" text for an unselected course; RemoveState shows
     * the remove icon and red "Remove" text. The icon may be null, but tv must not be, because of
     * the !! on it.
     */
    fun applyState(
        tv: TextView?, ivIcon: ImageView?, state: SelectionState
    ) {
        when (state) {
            is SelectionState.AddState -> {
                tv?.text = "Add"
                ViewUtils.setImage(
                    ivIcon, null,
                    ErrorLogger.getDrawable(R.drawable.mdi_add, context)
                )
                ViewUtils.setTextColor(tv!!, "#52B062", "#ffffff")
            }

            is SelectionState.RemoveState -> {
                tv?.text = "Remove"
                ViewUtils.setImage(
                    ivIcon, null,
                    ErrorLogger.getDrawable(R.drawable.remove_item, context)
                )
                ViewUtils.setTextColor(tv!!, "#FF4058", "#ffffff")
            }
        }
    }

    /**
     * Ignores item and shows the heading text as the subheading and the heading emblem text as the
     * heading.
     */
    inner class HeaderViewHolder(private val binding: HeadingBindingBase) :
        BaseViewHolder(binding) {
        override fun bind(data: Data?, item: Key?) {
            binding.setSubheading(data?.heading?.text)
            binding.setHeading(data?.heading?.emblem?.text)
        }
    }

    /**
     * Ignores item and shows the division emblem text in the divider row.
     */
    inner class SectionViewHolder(private val binding: BaseTextBinding) :
        BaseViewHolder(binding) {
        override fun bind(data: Data?, item: Key?) {
            binding.tvSection.text = data?.divisionEmblem?.text
        }
    }
}
