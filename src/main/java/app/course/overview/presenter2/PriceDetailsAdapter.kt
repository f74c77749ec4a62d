/*
 * Shows price breakdown rows, each a label with its value, from a list of CouponPriceDetail.
 * setDetails swaps in the caller's list object and redraws every row. A null list keeps the
 * current rows but still redraws.
 */
package app.course.overview.presenter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.videostore.overview.CouponPriceDetail
import co.thanos.ykzsw.R
import java.util.ArrayList

class PriceDetailsAdapter(private var priceDetailsList: ArrayList<CouponPriceDetail>) :
    RecyclerView.Adapter<PriceDetailsAdapter.PriceViewHolder>() {

    override fun getItemCount(): Int {
        return priceDetailsList.size
    }

    /**
     * Only the two texts are set, and a null value or label shows empty text.
     */
    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        val detail = priceDetailsList[position]
        holder.valueView.text = detail.value
        holder.labelView.text = detail.label
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        return PriceViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.coupon_overview_student_price_items, parent, false)
        )
    }

    fun setDetails(detailsList: ArrayList<CouponPriceDetail>?) {
        detailsList?.let { priceDetailsList = it }
        notifyDataSetChanged()
    }

    class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelView: TextView = itemView.findViewById(R.id.tvItemText)
        val valueView: TextView = itemView.findViewById(R.id.tvItemAmount)
    }
}
