/*
 * Renders ListingWithoutFilterItemModel entries as item_payment_card rows. Each row has a heading
 * and subheading, two footer heading pairs, and up to two coloured emblem badges. Every bind
 * fetches a background drawable for each emblem and passes it to ViewUtils with that emblem's
 * background colour, or a fixed default colour when none is given. Tapping a row routes that
 * item's deeplink. A null item list yields no rows.
 */
package app.alsalio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.data.model.homefeed.ListingWithoutFilter.ListingWithoutFilterItemModel
import co.thanos.ykzsw.R

class PaymentCardAdapter(mContext: Context, private val items: ArrayList<ListingWithoutFilterItemModel>?) : RecyclerView.Adapter<PaymentCardAdapter.PaymentCardViewHolder>() {

    private var label: String? = null
    private val context = mContext

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: PaymentCardViewHolder, position: Int) {

        val model = items?.get(position)
        // Each emblem gets its own fetched drawable: background goes with emblem1 and background1
        // with emblem2.
        val background = ErrorLogger.getDrawable(R.drawable.shape_rectangle_filled_white_outline_gray_r17, context);
        val background1 = ErrorLogger.getDrawable(R.drawable.shape_rectangle_filled_white_outline_gray_r17, context);

        model?.let { obj ->
            holder.heading.text = obj.heading
            holder.subheading.text = obj.subHeading
            // The footer is optional. With no footer, all four footer texts are set to null, which
            // empties them on a recycled row.
            holder.heading1.text = obj.footer?.heading1
            holder.subheading1.text = obj.footer?.subHeading1
            holder.heading2.text = obj.footer?.heading2
            holder.subheading2.text = obj.footer?.subHeading2
            // A null emblem and null emblem text both become "", so one isNotEmpty check covers
            // every absent case.
            val text1 = obj.footer?.emblem1?.text ?: ""
            // Emblems are hidden when the card has no emblem text, so a recycled row never keeps an
            // emblem from an earlier card.
            if (text1.isNotEmpty()) {
                holder.emblem1.visibility = View.VISIBLE
                holder.emblem1.text = text1
                ViewUtils.applyTextColor(holder.emblem1, obj.footer?.emblem1?.color, "#F5A623")
                ViewUtils.applyBackgroundTint(background, holder.emblem1, obj.footer?.emblem1?.bgColor, "#F5A623")
            } else {
                holder.emblem1.visibility = View.GONE
            }

            // The second emblem follows the same rule on its own, so one, both or neither badge
            // may show.
            val text2 = obj.footer?.emblem2?.text ?: ""
            if (text2.isNotEmpty()) {
                holder.emblem2.visibility = View.VISIBLE
                holder.emblem2.text = text2
                ViewUtils.applyTextColor(holder.emblem2, obj.footer?.emblem2?.color, "#F5A623")
                ViewUtils.applyBackgroundTint(background1, holder.emblem2, obj.footer?.emblem2?.bgColor, "#F5A623")
            } else {
                holder.emblem2.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentCardViewHolder {

        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the parent and leaves attaching to the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_card, parent, false)
        return PaymentCardViewHolder(view)
    }

    inner class PaymentCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val heading = view.findViewById<TextView>(R.id.heading)
        val subheading = view.findViewById<TextView>(R.id.subHeading)
        val heading1 = view.findViewById<TextView>(R.id.heading1)
        val subheading1 = view.findViewById<TextView>(R.id.subHeading1)
        val heading2 = view.findViewById<TextView>(R.id.heading2)
        val subheading2 = view.findViewById<TextView>(R.id.subHeading2)
        val emblem1 = view.findViewById<TextView>(R.id.emblem1)
        val emblem2 = view.findViewById<TextView>(R.id.emblem2)
        val threeDotsContainer = view.findViewById<LinearLayout>(R.id.ll_threedots)

        init {
            view.setOnClickListener {
                // getOrNull turns NO_POSITION (-1) or an out-of-range index into null, so a tap on
                // a detached row does nothing instead of throwing.
                items?.getOrNull(adapterPosition)?.deeplink?.let {
                    DeeplinkRouter.handleDeeplink(context, it)
                }
            }
        }
    }

    fun setLabel(label: String?) {
        this.label = label
    }
}
