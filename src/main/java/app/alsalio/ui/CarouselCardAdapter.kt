/*
 * Shows featured carousel cards as RecyclerView rows and opens each card's deeplink when it is
 * tapped. onCreateViewHolder picks one of two item layouts from the cacheKey given at
 * construction. onBindViewHolder fills the heading, star icon, thumbnail and an optional tag
 * label. The holder's click listener reads the card list again at the tapped position. The mutable
 * sectionType is shared with that click path, which reports it for analytics through
 * getSectionTypeOrDefault, so the caller should set it before rows can be clicked.
 */
package app.alsalio.ui

import android.content.Context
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
import app.chat.enums.ViewUtils
import app.ui.common.util.isGuestOrTutor
import app.data.model.homefeed.CarouselFeaturedCardContentModel
import co.thanos.ykzsw.R

class CarouselCardAdapter(
    private val context: Context,
    private val cards: ArrayList<CarouselFeaturedCardContentModel>?,
    private val pageType: Int,
    private val cacheKey: String?
) : RecyclerView.Adapter<CarouselCardAdapter.FeaturedHolder>() {

    /**
     * The caller sets this after construction; a null or empty value falls back to the default
     * carousel type name.
     */
    var sectionType: String? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * A null card list gives zero rows, so binding and clicks never index into it.
     */
    override fun getItemCount(): Int = cards?.size ?: 0

    /**
     * Returns the enum constant's name, for example CAROUSEL_CARDS_WITH_TEXT_3, when sectionType
     * is null or "", so an empty string counts as unset.
     */
    fun getSectionTypeOrDefault(): String =
        if (sectionType.isNullOrEmpty())
            AppHelper.CarouselType.CAROUSEL_CARDS_WITH_TEXT_3.name
        else
            sectionType!!

    override fun onBindViewHolder(holder: FeaturedHolder, position: Int) {
        val card = cards?.get(position)
        card?.let {
            holder.heading.text = it.footer?.heading
            ViewUtils.setImage(holder.starIcon, it.starUrl)
            ViewUtils.loadImage(holder.thumbnail, it.url, R.drawable.course_placeholder)
            // The tag row shows only when a tag exists and has a non-empty heading. Otherwise it
            // is set to GONE, which also clears a label left over in a recycled row. Each color
            // call passes the tag's color together with a fixed hex fallback string.
            if (it.tag != null && !it.tag?.heading.isNullOrEmpty()) {
                holder.contentRow.visibility = View.VISIBLE
                holder.labelText.text = it.tag?.heading
                ViewUtils.setTextColor(holder.labelText, it.tag?.color, "#FFFFFF")
                ViewUtils.setBackgroundColor(holder.labelText, it.tag?.bgColor, "#FF5454")
                ViewUtils.setTriangleColor(holder.leftTriangle, it.tag?.bgTriangleColor, "#FF5454")
            }else{
                holder.contentRow.visibility = View.GONE
            }
        }
    }

    /**
     * Any other cacheKey, including null, inflates item_trending. Both layouts must contain every
     * id that FeaturedHolder looks up, because those views are stored as non-null properties.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedHolder {
        // Purchased, recommended and top-selling carousels use the course item layout
        return if (cacheKey == "personalHomeScreenPurchasedCourseCache" ||
            cacheKey == "carousal_purchased_cache" ||
            cacheKey == "recommended_student_cache" ||
            cacheKey == "global_tutor_top_selling_cache" ||
            cacheKey == "global_tutor_recommended_cache")
                FeaturedHolder(
                    inflater.inflate(
                        R.layout.item_trending_for_course,
                        parent,
                        false
                    )
                )
        else
            FeaturedHolder(inflater.inflate(R.layout.item_trending, parent, false))
    }

    inner class FeaturedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val heading: TextView = itemView.findViewById<TextView>(R.id.tv_heading)
        val labelText: TextView = itemView.findViewById<TextView>(R.id.tv_label_text)
        val starIcon: ImageView = itemView.findViewById<ImageView>(R.id.img_star_icon)
        val thumbnail: ImageView = itemView.findViewById<ImageView>(R.id.img_thumbnail)
        val leftTriangle: ImageView = itemView.findViewById<ImageView>(R.id.iv_left_label_triangle)
        val contentRow: LinearLayout = itemView.findViewById(R.id.ll2)
        init {
            itemView.setOnClickListener {
                // Ignores taps that arrive while the holder has no valid adapter position, such as
                // during removal or re-layout.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The analytics event is sent only for page types that isGuestOrTutor accepts, and
                // before navigation. The deeplink is handled for every page type, and a card
                // without a deeplink does nothing.
                if (isGuestOrTutor(pageType)) {
                    CleverTapEvents.sendDynamicCardClicked(
                        context,
                        adapterPosition,
                        getSectionTypeOrDefault(),
                        null,
                        cards?.get(adapterPosition)?.deeplink
                    )
                }

                cards?.get(adapterPosition)?.deeplink?.let {
                    DeeplinkRouter.handleDeeplink(context, it)
                }
            }
        }
    }
}
