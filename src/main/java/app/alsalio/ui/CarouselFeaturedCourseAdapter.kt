/*
 * Binds a nullable list of featured course cards into rows inflated from item_featured_courses.
 * For each card it sets the footer texts, the price colour, the struck-through old price, the
 * percentage, the thumbnail, an optional star icon and an optional corner tag. Clicking a card
 * re-reads the item at the holder's current position. It sends an analytics event only when
 * isGuestOrTutor(layoutVariant) is true, and it always hands a present deeplink to DeeplinkRouter.
 */
package app.alsalio.ui

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.ui.common.util.isGuestOrTutor
import app.data.model.homefeed.CarouselFeaturedCardContentModel
import co.thanos.ykzsw.R

class CarouselFeaturedCourseAdapter(
    private val context: Context,
    private val items: ArrayList<CarouselFeaturedCardContentModel>?,
    private val layoutVariant: Int,
) : RecyclerView.Adapter<CarouselFeaturedCourseAdapter.FeaturedCourseViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read only when a card is clicked, not when it is bound, so a value set after binding still
     * reaches the analytics event.
     */
    var sectionTitle: String? = null

    /**
     * A null list counts as zero rows, so onBindViewHolder is never called with a null list.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: FeaturedCourseViewHolder, position: Int) {
        val item = items?.get(position)

        holder.heading.text = item?.footer?.heading
        holder.priceText.text = item?.footer?.priceText

        ViewUtils.setTextColor(holder.priceText, item?.footer?.priceTextColor, "#000000")

        // Each optional view gets its visibility set on both branches because holders are recycled
        // and would otherwise keep the previous card's state.
        item?.footer?.strikeThroughPriceText?.let {
            holder.strikeThroughPrice.visibility = View.VISIBLE
        } ?: run {
            holder.strikeThroughPrice.visibility = View.GONE
        }
        holder.strikeThroughPrice.text = item?.footer?.strikeThroughPriceText

        // Unlike the strike-through price below, an empty but non-null percentage still leaves its
        // view visible.
        item?.footer?.percentageText?.let {
            holder.percentage.visibility = View.VISIBLE
        } ?: run {
            holder.percentage.visibility = View.GONE
        }
        holder.percentage.text = item?.footer?.percentageText

        // This second check overrides the one above and decides the final visibility. For example,
        // a strikeThroughPriceText of "" passed the null check as VISIBLE but ends up GONE here.
        if (item?.footer?.strikeThroughPriceText.isNullOrEmpty()) {
            holder.strikeThroughPrice.visibility = View.GONE
        } else {
            holder.strikeThroughPrice.visibility = View.VISIBLE
            // Assigning the flag replaces every other paint flag on this view rather than adding
            // to them.
            holder.strikeThroughPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        ViewUtils.loadImage(holder.thumbnail, item?.url, R.drawable.course_placeholder)

        if (item?.starUrl.isNullOrEmpty()) {
            holder.starIcon.visibility = View.GONE
        } else {
            holder.starIcon.visibility = View.VISIBLE
            ViewUtils.loadImageNoPlaceholder(holder.starIcon, item?.starUrl)
        }



        // Handle Tag
        item?.tag?.let { tag ->
            if (tag.heading == null) {
                // A tag object with a null heading hides the whole label, just as a missing tag
                // does.
                holder.labelLayout.visibility = View.GONE
            } else {
                // The triangle drawable is tinted with the tag's own colour, falling back to the
                // fixed red when no colour is given.
                ViewUtils.setTriangleColor(
                    ErrorLogger.getDrawable(
                        R.drawable.bg_left_label_triangle,
                        context
                    ),
                    holder.labelTriangle, tag.bgTriangleColor,
                    "#FF5454"
                )
                holder.labelLayout.visibility = View.VISIBLE
                holder.labelText.text = tag.heading
                ViewUtils.setTextColor(holder.labelText, tag.color, "#ffffff")
                ViewUtils.setBackgroundColorOrDefault(
                    holder.labelText,
                    tag.bgColor, "#FF5454"
                )
            }
        } ?: run {
            holder.labelLayout.visibility = View.GONE
        }



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedCourseViewHolder {
        val view =
            inflater.inflate(R.layout.item_featured_courses, parent, false)
        return FeaturedCourseViewHolder(view)
    }

    inner class FeaturedCourseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val heading: TextView = itemView.findViewById(R.id.textView4)
        val priceText: TextView = itemView.findViewById(R.id.textView5)
        val strikeThroughPrice: TextView = itemView.findViewById(R.id.tv_striked_price_text)
        val percentage: TextView = itemView.findViewById(R.id.textView7)

        val labelLayout: LinearLayout = itemView.findViewById(R.id.ll_left_label)
        val labelText: TextView = itemView.findViewById(R.id.tv_left_label)
        val labelTriangle: TextView = itemView.findViewById(R.id.iv_left_label_triangle)


        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        var starIcon: ImageView = itemView.findViewById(R.id.img_star_icon)

        init {
            // Handle main card click
            itemView.setOnClickListener {
                // The holder has no adapter position while it is being removed or laid out again.
                // Without this guard, items.get would be called with -1 and throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Gates only the analytics call; the deeplink below fires for every layoutVariant.
                if (isGuestOrTutor(layoutVariant)) {

                    // Send analytics event
                    CleverTapEvents.sendDynamicCardClicked(
                        context,
                        adapterPosition,
                        withDefaultDescription(sectionTitle),
                        null,
                        items?.get(adapterPosition)?.deeplink
                    )
                }
                items?.get(adapterPosition)?.deeplink?.let { deeplink ->
                    DeeplinkRouter.handleDeeplink(context, deeplink, null)
                }
            }
        }

    }

    /**
     * Returns the description unchanged unless it is null or empty. For example, a null
     * sectionTitle yields "COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG", the enum constant's name.
     */
    fun withDefaultDescription(description: String?): String {
        return if (description.isNullOrEmpty()) {
            AppHelper.CarouselType.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.name
        } else {
            description
        }
    }

}
