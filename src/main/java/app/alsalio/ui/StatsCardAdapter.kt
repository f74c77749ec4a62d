/*
 * Binds stat cards into rows and handles taps on them. onBindViewHolder shows or hides each
 * optional part: the footer tag, the footer percent text, the emblem and the footer icon,
 * depending on whether its value is present. onClick reads the same items list by adapterPosition,
 * may send analytics events, and then routes the card's deeplink. For the list key
 * "coupon_student_list_cache", a tap first sends coupon details and writes the heading and
 * sub-heading into the deeplink, and this happens before that deeplink is routed.
 */
package app.alsalio.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.loadImage
import app.chat.enums.setTextColorOrDefault
import app.ui.common.util.isGuestOrTutor
import app.data.model.homefeed.StatsCard.StatsCardItemModel
import co.thanos.ykzsw.R
import app.di.component.ApplicationComponentImpl

class StatsCardAdapter(
    private val context: Context,
    private val items: ArrayList<StatsCardItemModel>?,
    private val limit: Int,
    private val listKey: String?,
) :
    RecyclerView.Adapter<StatsCardAdapter.StatsCardViewHolder>() {

    /**
     * Built once from the adapter's context and reused for every inflated row.
     */
    private val inflater = LayoutInflater.from(context)
    /**
     * Card type sent with the dynamic click event; resolveCardType replaces a null or empty value.
     */
    var cardType: String? = null

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return items?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: StatsCardViewHolder, position: Int) {
        holder.noStatsText.text = items?.get(position)?.heading
        holder.statsText.text = items?.get(position)?.subHeading
        // This text is set again below from the same footer heading1 when that value is non-empty,
        // and the view is hidden when it is null or empty.
        holder.percentText.text = items?.get(position)?.footer?.heading1
        val tag = items?.get(position)?.footer?.heading2

        // Both branches set visibility because holders are recycled: a row that showed a tag for
        // an earlier item would keep it unless it is hidden here. For example, a heading2 of ""
        // hides the tag.
        if (!tag.isNullOrEmpty()) {
            holder.tagText.visibility = View.VISIBLE
            holder.tagText.text = tag
            holder.tagText.setTextColorOrDefault(
                items?.get(position)?.footer?.headingColor2,
                "#99000000"
            )
        } else {
            holder.tagText.visibility = View.GONE
        }

        val tag2 = items?.get(position)?.footer?.heading1
        if (!tag2.isNullOrEmpty()) {
            holder.percentText.visibility = View.VISIBLE
            holder.percentText.text = tag2
            holder.percentText.setTextColorOrDefault(
                items?.get(position)?.footer?.headingColor1,
                "#00E700"
            )
        } else {
            holder.percentText.visibility = View.GONE
        }

        val emblemIcon = items?.get(position)?.emblem?.icon
        // Image views follow the same rule: a null or empty URL hides the view and skips loading.
        if (!emblemIcon.isNullOrEmpty()) {
            holder.emblemIcon.visibility = View.VISIBLE
            holder.emblemIcon.loadImage(emblemIcon, null)
        } else {
            holder.emblemIcon.visibility = View.GONE
        }

        val icon = items?.get(position)?.footer?.iconUrl
        if (!icon.isNullOrEmpty()) {
            holder.iconView.visibility = View.VISIBLE
            holder.iconView.loadImage(icon, null)
        } else {
            holder.iconView.visibility = View.GONE
        }
    }

    private fun resolveCardType(): String {
        // For example, a cardType of null or "" gives the name of CarouselType.STATS, and "PROMO"
        // gives "PROMO".
        return cardType.takeIf { !it.isNullOrEmpty() } ?: AppHelper.CarouselType.STATS.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsCardViewHolder {
        return StatsCardViewHolder(inflater.inflate(R.layout.stats_item, parent, false))
    }

    inner class StatsCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        val statsText: TextView = itemView.findViewById(R.id.tv_stats)
        val noStatsText: TextView = itemView.findViewById(R.id.tv_no_stats)
        val iconView: ImageView = itemView.findViewById(R.id.imview1)
        val percentText: TextView = itemView.findViewById(R.id.tv_percent)
        val tagText: TextView = itemView.findViewById(R.id.tv_tag)
        val emblemIcon: ImageView = itemView.findViewById(R.id.icon)

        override fun onClick(p0: View?) {
            // Returns before any lookup, because items?.get(-1) on an ArrayList would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // The match ignores case, and a null listKey never equals the literal, so other lists
            // skip the coupon step.
            if (listKey.equals("coupon_student_list_cache", true)) {
                val map = hashMapOf<String, Any>()
                map["couponName"] =
                    items?.get(adapterPosition)?.heading.toString()
                map["couponDiscount"] =
                    items?.get(adapterPosition)?.subHeading.toString()
                val prefs = context.getSharedPreferences(ApplicationComponentImpl.PREF_FILE_NAME, Context.MODE_PRIVATE)
                // A missing preference value is sent as an empty string.
                map["mobileNumber"] =
                    prefs.getString("PREF_KEY_CURRENT_USER_MOBILE", null).orEmpty()
                CleverTapEvents.sendCouponCardClicked(context, map)
                // Changes the item's deeplink object in place, so the routing call at the end
                // reads the same object, now carrying the coupon heading and sub-heading as
                // paramFour and paramFive.
                items?.get(adapterPosition)?.deeplink?.let { deeplink ->
                    deeplink.paramFour = items!![adapterPosition].heading.toString()
                    deeplink.paramFive = items!![adapterPosition].subHeading.toString()
                    deeplink
                }
            }
            // The dynamic card click event is sent only when isGuestOrTutor(limit) returns true;
            // routing below runs in either case.
            if (isGuestOrTutor(limit)) {
                CleverTapEvents.sendDynamicCardClicked(
                    context,
                    adapterPosition,
                    resolveCardType(),
                    null,
                    items?.get(adapterPosition)?.deeplink
                )
            }
            // A null deeplink ends the tap after any analytics.
            items?.get(adapterPosition)?.deeplink?.let { deeplink ->
                DeeplinkRouter.handleDeeplink(context, deeplink, null)
            }
        }
    }
}
