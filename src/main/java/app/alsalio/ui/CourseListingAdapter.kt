/*
 * Shows a list of course items in a RecyclerView, with an optional "view all" footer row after the
 * last item. getItemCount and getItemViewType both read the card's viewAll deeplink at call time,
 * so the footer exists only while that deeplink is non-null, and it always sits at index
 * items.size. onCreateViewHolder inflates a footer or item layout by view type. onBindViewHolder
 * fills item rows from their model, decides which sub-layouts are visible, and attaches click
 * listeners. Taps on the footer, the status badge or the whole row open a deeplink through
 * DeeplinkRouter.
 */
package app.alsalio.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.data.model.homefeed.AlsaLioCard.AlsaLioCardModel
import app.data.model.homefeed.AlsaLioItemModel
import co.thanos.ykzsw.R

/**
 * The items list may be null, which yields zero rows. The list is read on every count, bind and
 * click, so changes to it are picked up on the next call.
 */
class CourseListingAdapter(
    val context: Context,
    val items: ArrayList<AlsaLioItemModel>?
) :

    RecyclerView.Adapter<CourseListingAdapter.BaseViewHolder>() {

    /**
     * Only card.viewAll.deeplink is read here; a non-null value adds the footer row and is its tap
     * target.
     */
    var card: AlsaLioCardModel? = null
    var filter: String? = null

    /**
     * The common supertype lets onCreateViewHolder return either the footer or the item holder
     * from one method.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    
    override fun getItemCount(): Int {
        /**
         * The count is nullable here because items is. With 5 items and a deeplink this gives 6.
         * With a null list it stays null even after plus(1), so 0 is returned and no footer is
         * shown.
         */
        var itemcount = items?.size

        // An extra footer row is shown when the card has a "view all" deeplink
        if (card?.viewAll?.deeplink != null) {
            itemcount = itemcount?.plus(1)
        }

        return itemcount ?: 0
    }
    override fun getItemViewType(position: Int): Int {
        // With 5 items, rows 0 to 4 are courses and row 5 is the footer. Every other position
        // falls through to the default type 0, which onCreateViewHolder treats as a course row.
        if (card?.viewAll?.deeplink != null && position == items?.size) {
            return VIEW_TYPE_SHOW_MORE
        }

        return super.getItemViewType(position)
    }

    /**
     * The deeplink is read when the tap happens, not when the footer was bound, so a card changed
     * in between is honoured.
     */
    private fun onViewAllClicked(adapter: CourseListingAdapter, view: View) {
        adapter.card?.viewAll?.deeplink.let { model ->
            if (model != null) {
                DeeplinkRouter.handleDeeplink(
                    context,
                    model,
                    null
                )
            }
        }
    }

    /**
     * The status is asserted non-null; the listener that calls this is only attached after binding
     * has checked that status and its deeplink are present.
     */
    private fun onStatusClicked(itemModel: AlsaLioItemModel,adapter: CourseListingAdapter, view: View) {
        itemModel.status!!.apply {
            this.deeplink?.let {
                DeeplinkRouter.handleDeeplink(context, it, null)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            // The footer is forced visible on every bind.
            holder.viewAll.visibility = View.VISIBLE
            holder.viewAll.setOnClickListener { view ->
                onViewAllClicked(this, view)
            }

        } else if (holder is ItemViewHolder) {
            // Course rows only occur at positions below items.size, so this index is in range for
            // the footer layout described above.
            val itemModel: AlsaLioItemModel? = items?.get(position)

            if (itemModel != null) {
                // A fresh triangle drawable is fetched on each bind and is tinted below only when
                // the left label is shown.
                val drawable: Drawable = AppHelper.getDrawable(R.drawable.bg_left_label_triangle, context)

                holder.emblemText.text = itemModel.emblem?.text
                holder.heading.text = itemModel.heading

                holder.subheading.text = itemModel.subHeading
                holder.likeText.text = itemModel.likeEmblem?.text

                holder.priceText.text = itemModel.priceText
                holder.strikePriceText.text = itemModel.strikeThroughPriceText
                holder.strikePriceText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

                holder.offPercentText.text = itemModel.percentageText
                holder.leftLabelText.text = itemModel.tag?.heading
                
                // A faded value of "1" dims the row to 0.7 alpha; any other value shows it at full
                // opacity.
                holder.itemView.alpha = if (itemModel.faded == "1") 0.7f else 1.0f

                // The course placeholder drawable is used when there is no image URL or while the
                // image loads.
                ViewUtils.loadImage(holder.thumbnail, itemModel.imageUrl, R.drawable.course_placeholder)
                ViewUtils.loadIcon(holder.likeIcon, itemModel.likeEmblem?.icon)
                ViewUtils.loadIcon(holder.emblemIcon, itemModel.emblem?.icon)
                ViewUtils.loadIcon(holder.subheadingIcon, itemModel.subHeadingIcon)

                // The emblem block appears only when the emblem exists and its text is non-empty;
                // a missing emblem or blank text both hide it.
                if (itemModel.emblem != null) {
                    if (!itemModel.emblem?.text.isNullOrEmpty()) {
                        holder.emblemLayout.visibility = View.VISIBLE
                        // This only runs when the emblem text is non-empty; a missing or malformed
                        // color leaves the text colour as it is.
                        ViewUtils.parseColorOrNull(itemModel.emblem!!.color)?.let { holder.emblemText.setTextColor(it) }
                    } else {
                        holder.emblemLayout.visibility = View.GONE
                    }
                } else {
                    holder.emblemLayout.visibility = View.GONE
                }

                // A non-empty tag heading shows the left label. The triangle falls back to black,
                // and both the label background and its text fall back to "#FF5454" when the tag
                // gives no colour.
                if (!itemModel.tag?.heading.isNullOrEmpty()) {
                    holder.leftLabelLayout.visibility = View.VISIBLE
                    ViewUtils.setBackgroundWithColor(
                        drawable,
                        holder.leftLabelTriangle,
                        itemModel.tag?.bgTriangleColor,
                        "#000000"
                    )
                    ViewUtils.setBackgroundColor(holder.leftLabelText, itemModel.tag?.bgColor, "#FF5454")

                    ViewUtils.setTextColor(holder.leftLabelText, itemModel.tag?.color, "#FF5454")
                } else {
                    holder.leftLabelLayout.visibility = View.GONE
                }

                // The like block is shown when the like emblem has an icon or text. For example,
                // an empty icon with text "4.5" shows it, while an empty icon with empty text
                // hides it. A null like emblem hides it too.
                if (itemModel.likeEmblem != null) {
                    if (itemModel.likeEmblem?.icon.isNullOrEmpty()) {
                        if (itemModel.likeEmblem?.text.isNullOrEmpty()) {
                            holder.likeStatusLayout.visibility = View.GONE
                        } else {
                            holder.likeStatusLayout.visibility = View.VISIBLE
                        }
                    } else {
                        holder.likeStatusLayout.visibility = View.VISIBLE
                    }
                } else {
                    holder.likeStatusLayout.visibility = View.GONE
                }

                // The emblem background is tinted on every bind, even when the emblem block is
                // hidden, with white as the fallback colour.
                val shapeDrawable = AppHelper.getShapeDrawable(R.drawable.shape_rectangle_filled_white_radius_2, context)

                ViewUtils.setBackgroundWithColor(
                    shapeDrawable,
                    holder.emblemLayout,
                    itemModel.emblem?.bgColor,
                    "#ffffff"
                )

                // Only priceText decides the price row; the strike-through and percentage texts
                // are set above but do not affect its visibility.
                if (!itemModel.priceText.isNullOrEmpty()) {
                    holder.priceLayout.visibility = View.VISIBLE
                } else {
                    holder.priceLayout.visibility = View.GONE
                }

                // The status badge shows only when status exists and its text is non-empty.
                if(itemModel.status != null)
                {
                    if(itemModel.status?.text.isNullOrEmpty())
                        holder.statusLayout.visibility = View.GONE
                    else {
                        holder.statusLayout.visibility = View.VISIBLE
                        holder.statusText.text = itemModel.status?.text
                        // Holders are recycled, so any listener left by a previous row is cleared
                        // before deciding whether this row gets one.
                        holder.statusLayout.setOnClickListener(null)
                        if (itemModel.status?.deeplink != null) {
                            // A tap target is attached only when the deeplink exists and its
                            // screen is non-empty; otherwise the badge stays visible but does
                            // nothing on tap.
                            if (!itemModel.status?.deeplink?.screen.isNullOrEmpty()) {
                                holder.statusLayout.setOnClickListener { view ->
                                    onStatusClicked(itemModel,this, view)
                                }
                            }
                        }
                    }

                } else {
                    holder.statusLayout.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Type 1 inflates the footer layout; every other type inflates the course row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == VIEW_TYPE_SHOW_MORE) {
            FooterViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.course_listing_footer,
                    parent,
                    false
                )
            )
        } else {
            ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_course_listing,
                    parent,
                    false
                )
            )
        }
    }
    /**
     * Holds the footer's tappable card; the listener is attached in onBindViewHolder.
     */
    inner class FooterViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val viewAll: CardView = itemView.findViewById(R.id.viewAll)
    }

    /**
     * Looks up each course-row view once, when the holder is created, so binding only assigns
     * values to them.
     */
    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.img_Thumbnail)
        val likeIcon: ImageView = itemView.findViewById(R.id.img_Like)

        val emblemIcon: ImageView = itemView.findViewById(R.id.img_emblem_icon)

        val subheadingIcon: ImageView = itemView.findViewById(R.id.img_subheading_icon)

        val statusIcon: ImageView = itemView.findViewById(R.id.img_status_icon)

        val emblemText: TextView = itemView.findViewById(R.id.tv_emblem_text)
        val heading: TextView = itemView.findViewById(R.id.heading)

        val subheading: TextView = itemView.findViewById(R.id.tv_subheading)
        val likeText: TextView = itemView.findViewById(R.id.tv_like)

        val priceText: TextView = itemView.findViewById(R.id.tv_price_text)
        val strikePriceText: TextView = itemView.findViewById(R.id.tv_striked_price_text)
        val offPercentText: TextView = itemView.findViewById(R.id.tv_off_percent_text)
        val leftLabelText: TextView = itemView.findViewById(R.id.tv_left_label_text)
        val statusText: TextView = itemView.findViewById(R.id.tv_status_text)
        val leftLabelTriangle: TextView = itemView.findViewById(R.id.iv_left_label_triangle)
        val titleLayout: LinearLayout = itemView.findViewById(R.id.course_title)

        val subheadingLayout: LinearLayout = itemView.findViewById(R.id.ll_subheading)

        val emblemLayout: LinearLayout = itemView.findViewById(R.id.ll_emblem)

        val statusLayout: LinearLayout = itemView.findViewById(R.id.ll_status)

        val priceLayout: LinearLayout = itemView.findViewById(R.id.price_layout)

        val leftLabelLayout: LinearLayout = itemView.findViewById(R.id.ll_left_label)

        val likeStatusLayout: LinearLayout = itemView.findViewById(R.id.ll_like_status)

        /**
         * One listener per holder is enough, because the clicked row is resolved from
         * adapterPosition at tap time rather than captured at bind.
         */
        init {
            itemView.setOnClickListener { view ->
                onItemClicked(this@CourseListingAdapter, this@ItemViewHolder, view)
            }
        }
        private fun onItemClicked(adapter: CourseListingAdapter, holder: ItemViewHolder, view: View) {
            // Taps on a holder that has no adapter position are ignored, because indexing items
            // with NO_POSITION would fail.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            // The click event is sent before navigation and is sent even when the item has no
            // deeplink; in that case it passes null.
            CleverTapEvents.sendDynamicCardClicked(context, holder.adapterPosition, AppHelper.CarouselType.COURSE_LISTING_FILTER_SORT_1.name, null, items?.get(holder.adapterPosition)?.deeplink)

            // Navigation happens only when the tapped item has a deeplink.
            items?.get(holder.adapterPosition)?.deeplink?.apply {
                DeeplinkRouter.handleDeeplink(
                    adapter.context,
                    this,
                    null
                )
            }
        }
    }


    companion object {
        /**
         * The value 1 differs from the default view type 0 that course rows receive, which is how
         * onCreateViewHolder tells the two apart.
         */
        private const val VIEW_TYPE_SHOW_MORE = 1
    }
}
