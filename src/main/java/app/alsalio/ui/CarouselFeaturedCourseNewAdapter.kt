/*
 * Binds a nullable list of new-style course cards into rows inflated from
 * item_featured_courses_new. Each row shows a heading, a thumbnail with an optional centre icon,
 * an optional heading icon, an optional corner tag and up to three emblems. The emblems are filled
 * by the shared bindEmblem helper, which relies on parseColorOrDefault for a tint that cannot
 * throw. Click handlers are attached once per holder and look up the item at the current position
 * on each tap. There are three targets: the whole card, the third emblem and the heading icon,
 * each opening its own deeplink through DeeplinkRouter.
 */
package app.alsalio.ui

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
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.data.model.homefeed.EmblemModel
import app.data.model.homefeed.carouselFeaturedNew.CarouselCardItemNew
import co.thanos.ykzsw.R

/**
 * A null items list yields an empty carousel, because getItemCount falls back to 0.
 */
class CarouselFeaturedCourseNewAdapter(
    private val context: Context,
    private val items: ArrayList<CarouselCardItemNew>?,
    private val cacheKey: String,
) : RecyclerView.Adapter<CarouselFeaturedCourseNewAdapter.FeaturedCourseNewViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var sectionTitle: String? = null

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: FeaturedCourseNewViewHolder, position: Int) {
        // Every field below is read through a null-safe item. Where no value exists, views are
        // hidden or cleared, and the heading is set to "" so a recycled row never shows an old
        // title.
        val item = items?.get(position)

        // Fill fields from new model
        holder.heading.text = item?.heading ?: ""

        // Thumbnail
        ViewUtils.loadImage(holder.thumbnail, item?.imgUrl, R.drawable.course_placeholder)

        // Center icon over the thumbnail
        if (item?.iconUrl.isNullOrEmpty()) {
            // The centre icon is loaded without a placeholder and is only shown when a URL is
            // present.
            holder.centerThumb.visibility = View.GONE
        } else {
            holder.centerThumb.visibility = View.VISIBLE
            ViewUtils.loadImageNoPlaceholder(holder.centerThumb, item?.iconUrl)
        }

        // Hiding the heading icon also leaves nothing to tap for headingIconDeeplink.
        if (item?.headingIconUrl.isNullOrEmpty()) {
            holder.titleIcon.visibility = View.GONE
        } else {
            holder.titleIcon.visibility = View.VISIBLE
            ViewUtils.loadImageNoPlaceholder(holder.titleIcon, item?.headingIconUrl)
        }

        // Optional tag support in new model
        item?.tag?.let { tag ->
            if (tag.heading == null) {
                // Both a missing tag and a tag without a heading hide the label layout.
                holder.labelLayout.visibility = View.GONE
            } else {
                ViewUtils.setTriangleColor(
                    ErrorLogger.getDrawable(
                        R.drawable.bg_left_label_triangle,
                        context
                    ),
                    holder.labelTriangle,
                    tag.bgTriangleColor,
                    "#FF5454"
                )
                holder.labelLayout.visibility = View.VISIBLE
                holder.labelText.text = tag.heading
                ViewUtils.setTextColor(holder.labelText, tag.color, "#ffffff")
                ViewUtils.setBackgroundColorOrDefault(
                    holder.labelText,
                    tag.bgColor,
                    "#FF5454"
                )
            }
        } ?: run {
            holder.labelLayout.visibility = View.GONE
        }

        // Emblems/labels (up to 3)
        bindEmblem(item?.emblem1, holder.label1Icon, holder.label1Text,holder.labelContainer1)
        bindEmblem(item?.emblem2, holder.label2Icon, holder.label2Text,holder.labelContainer2)
        bindEmblem(item?.emblem3, holder.label3Icon, holder.label3Text,holder.labelContainer3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedCourseNewViewHolder {
        val view =
            inflater.inflate(R.layout.item_featured_courses_new, parent, false)
        return FeaturedCourseNewViewHolder(view)
    }

    inner class FeaturedCourseNewViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val heading: TextView = itemView.findViewById(R.id.tv_heading)

        val labelText: TextView = itemView.findViewById(R.id.tv_left_label)
        val labelTriangle: ImageView = itemView.findViewById(R.id.iv_left_label_triangle)
        val labelLayout: LinearLayout = itemView.findViewById(R.id.ll_left_label)

        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val titleIcon: ImageView = itemView.findViewById(R.id.iv_title_icon)

        var centerThumb: ImageView = itemView.findViewById(R.id.iv_center_thumb)

        // Emblems
        val labelContainer1: LinearLayout = itemView.findViewById(R.id.ll_label_container1)
        val label1Icon: ImageView = itemView.findViewById(R.id.iv_label_1)
        val label1Text: TextView = itemView.findViewById(R.id.tv_label_1)

        val labelContainer2: LinearLayout = itemView.findViewById(R.id.ll_label_container2)
        val label2Icon: ImageView = itemView.findViewById(R.id.iv_label_2)
        val label2Text: TextView = itemView.findViewById(R.id.tv_label_2)

        val labelContainer3: LinearLayout = itemView.findViewById(R.id.ll_label_container3)
        val label3Icon: ImageView = itemView.findViewById(R.id.iv_label_3)
        val label3Text: TextView = itemView.findViewById(R.id.tv_label_3)

        init {
            // Handle main card click
            itemView.setOnClickListener {
                // Guards the list lookup against the -1 position a holder has while it is detached
                // or moving.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                items?.get(adapterPosition)?.deeplink?.let { deeplink ->
                    DeeplinkRouter.handleDeeplink(context, deeplink, null)
                }
            }
            // Only the third emblem container gets a click handler. A tap on it is handled by this
            // listener and opens emblem3's deeplink rather than the card's.
            labelContainer3.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                items?.get(adapterPosition)?.emblem3?.deeplink?.let {
                    DeeplinkRouter.handleDeeplink(context, it)
                }
            }
            // The heading icon has its own handler, so tapping it opens headingIconDeeplink
            // instead of the card deeplink.
            titleIcon.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                items?.get(adapterPosition)?.headingIconDeeplink?.let {
                    DeeplinkRouter.handleDeeplink(context, it)
                }
            }
        }
    }

    /**
     * Fills one emblem slot. A null model only hides the container, leaving the icon and text
     * views as they were, unseen. Otherwise it shows the container and decides the text, the
     * background tint and the icon independently.
     */
    fun bindEmblem(
        emblemModel: EmblemModel?,
        iv: ImageView,
        tv: TextView,
        ll: LinearLayout
    ) {
        if (emblemModel == null) {
            ll.visibility = View.GONE
        } else {
            ll.visibility = View.VISIBLE
        }
        emblemModel?.let {
            // With no text, the text view is hidden and the container background is tinted plain
            // white.
            if (TextUtils.isEmpty(it.text)) {
                tv.visibility = View.GONE
                ViewUtils.setDrawableColor(ll.background, Color.parseColor("#FFFFFF"))
            } else {
                tv.visibility = View.VISIBLE
                tv.text = it.text
                ViewUtils.setTextColor(tv, it.color, "#333333")
                // Tints the container's existing background drawable; an icon-only emblem
                // gets the default colour instead.
                ViewUtils.setDrawableColor(
                    ll.background,
                    parseColorOrDefault(it.bgColor, "#FFFFFF")
                )
            }
            // The icon is shown only for a non-empty URL and is loaded with no placeholder.
            if (TextUtils.isEmpty(it.icon)) {
                iv.visibility = View.GONE
            } else {
                iv.visibility = View.VISIBLE
                ViewUtils.loadImage(iv, it.icon, null)
            }
        }
    }

    /**
     * Returns a colour int that does not throw for bad input, as long as the default is itself a
     * valid colour. For example, color "#1A2B3C" parses directly, while null or "" uses default. A
     * string Color.parseColor rejects, such as "blue-ish", raises IllegalArgumentException and
     * also falls back to default.
     */
    private fun parseColorOrDefault(color: String?, default: String): Int =
        try {
            Color.parseColor(if (color.isNullOrEmpty()) default else color)
        } catch (e: IllegalArgumentException) {
            Color.parseColor(default)
        }

}
