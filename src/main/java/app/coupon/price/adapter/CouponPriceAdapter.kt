/*
 * Shows a list of CouponPriceDetail rows in a RecyclerView, each with a label and a value.
 * setItems swaps the whole backing list and redraws every row. PriceViewHolder.bind checks the
 * detail's fontWeight, fontSize and line strings against the value strings of the three nested
 * enums. From that it picks the typeface, the text size and which divider layout is shown.
 */
package app.coupon.price.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.data.model.videostore.overview.CouponPriceDetail
import co.thanos.ykzsw.R

class CouponPriceAdapter : RecyclerView.Adapter<CouponPriceAdapter.PriceViewHolder>() {

    /**
     * setItems assigns the caller's list directly rather than copying it, so later changes made
     * through either reference reach the adapter without any notify call.
     */
    var priceDetails = arrayListOf<CouponPriceDetail>()

    override fun getItemCount(): Int {
        return priceDetails.size
    }

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        holder.bind(priceDetails[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_recommend_price_adapter,
                    parent,
                    false
                )

        return PriceViewHolder(view)
    }

    /**
     * A null argument is ignored and the current rows stay. A non-null list replaces the
     * reference, and notifyDataSetChanged rebinds every visible row with no per-item diff.
     */
    fun setItems(items: ArrayList<CouponPriceDetail>?) {
        if (items != null) {
            this.priceDetails = items
            notifyDataSetChanged()
        }
    }

    /**
     * bind compares priceDetail.line with these value strings, not with the enum names, so the
     * server string must match a value exactly.
     */
    enum class DividerStyle(val value: String) {
        DOTTED("doted"),
        SOLID("solid")
    }

    /**
     * bind maps these to 12, 14 and 16 (TextView.textSize is in sp). Any other non-null fontSize
     * string leaves the size unchanged.
     */
    enum class TextSize(val value: String) {
        SMALL("small"),
        MEDIUM("medium"),
        LARGE("large")
    }

    /**
     * Only BOLD's value is checked. Any other non-null string, known or not, gives the normal
     * typeface.
     */
    enum class FontWeight(val value: String) {
        BOLD("bold"),
        NORMAL("normal")
    }

    inner class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(priceDetail: CouponPriceDetail) {
            val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
            val tvAmount = itemView.findViewById<TextView>(R.id.tvAmount)
            val dottedDivider = itemView.findViewById<LinearLayout>(R.id.dotted_division)
            val dividerLayout = itemView.findViewById<LinearLayout>(R.id.division)

            tvTitle.text = priceDetail.label
            tvAmount.text = priceDetail.value

            priceDetail.fontWeight?.let {
                if (it == FontWeight.BOLD.value) {
                    tvTitle.setTypeface(null, Typeface.BOLD)
                    tvAmount.setTypeface(null, Typeface.BOLD)
                } else {
                    tvTitle.setTypeface(null, Typeface.NORMAL)
                    tvAmount.setTypeface(null, Typeface.NORMAL)
                }
            }

            priceDetail.fontSize?.let {
                if (it == TextSize.SMALL.value) {
                    tvTitle.textSize = 12f
                    tvAmount.textSize = 12f
                } else if (it == TextSize.MEDIUM.value) {
                    tvTitle.textSize = 14f
                    tvAmount.textSize = 14f
                } else if (it == TextSize.LARGE.value) {
                    tvTitle.textSize = 16f
                    tvAmount.textSize = 16f
                }
            }

            priceDetail.line?.let {
                if (it == DividerStyle.DOTTED.value) {
                    dottedDivider.visibility = View.VISIBLE
                    dividerLayout.visibility = View.GONE
                } else if (it == DividerStyle.SOLID.value) {
                    dottedDivider.visibility = View.GONE
                    dividerLayout.visibility = View.VISIBLE
                } else {
                    dottedDivider.visibility = View.GONE
                    dividerLayout.visibility = View.GONE
                }
            }
        }
    }
}
