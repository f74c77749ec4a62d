/*
 * Shows each ResellerCoupons entry as a reseller_coupons_item row holding only the coupon's name
 * and id. The adapter reads the list it was given by reference and has no method to replace it or
 * signal changes.
 */
package app.coupon.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.thanos.ykzsw.R

class ResellerCouponAdapter(private val items: ArrayList<ResellerCoupons>) : RecyclerView.Adapter<ResellerCouponAdapter.ResellerCouponViewHolder>() {
    override fun getItemCount() = items.size


    override fun onBindViewHolder(holder: ResellerCouponViewHolder, position: Int) {
        holder.bind(items.get(position))

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResellerCouponViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.reseller_coupons_item,
                parent,
                false
            )
        return ResellerCouponViewHolder(view);
    }

    class ResellerCouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Looks up both text views on every bind rather than caching them in the holder, and sets
         * no click handling.
         */
        fun bind(coupon: ResellerCoupons) {
            val couponName = itemView.findViewById<TextView>(R.id.couponName)
            val couponId = itemView.findViewById<TextView>(R.id.couponId)


            couponName.text = coupon.couponName
            couponId.text = coupon.couponId

        }

    }


}
