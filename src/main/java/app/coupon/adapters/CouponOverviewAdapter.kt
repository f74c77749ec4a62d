/*
 * Shows a list of UserAll coupons in a RecyclerView, inflating one coupon_bottom_overview_item row
 * per entry and copying its five strings into text views. Each view holder keeps its own assigned
 * flag. The flag is seeded from the coupon's action text on bind and flipped by taps on the action
 * label, which also swap the label, colours and toast. These changes live only in the holder and
 * its views and never touch the UserAll items, so a later rebind shows the coupon's own action
 * text again.
 */
package app.coupon.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import app.chat.enums.ViewUtils
import co.thanos.ykzsw.R

class CouponOverviewAdapter(private val items: ArrayList<UserAll>) : RecyclerView.Adapter<CouponOverviewAdapter.CouponViewHolder>() {
    override fun getItemCount() = items.size


    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        holder.bind(items.get(position))

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.coupon_bottom_overview_item,
                parent,
                false
            )
        return CouponViewHolder(view);
    }


    class CouponViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * Starts true and is kept across recycling, so a coupon whose action is neither REMOVE nor
         * ASSIGN inherits whatever value the holder last had.
         */
        var isAssigned = true


        fun bind(coupon: UserAll) {
            val couponType = itemView.findViewById<TextView>(R.id.couponType)
            val couponName = itemView.findViewById<TextView>(R.id.couponName)
            val couponValidity = itemView.findViewById<TextView>(R.id.couponVaidity)
            val couponId = itemView.findViewById<TextView>(R.id.couponId)
            val couponAction = itemView.findViewById<TextView>(R.id.couponAction)

            couponType.text = coupon.couponType
            couponName.text = coupon.couponName
            couponValidity.text = coupon.couponVaidity
            couponId.text = coupon.couponId
            couponAction.text = coupon.couponAction


            updateAssignState(couponAction, coupon)



            // Each bind replaces the previous listener, so a recycled row never keeps a click
            // handler from its earlier binding.
            couponAction.setOnClickListener { onActionClicked(this, couponAction, it) }


        }

        fun getItemView(): View {
            return rootView
        }

        private fun updateAssignState(
            couponAction: TextView,
            coupon: UserAll
        ) {
            // Matching is exact and case-sensitive: "REMOVE" sets the flag, but "Remove" leaves it
            // unchanged.
            if (coupon.couponAction.equals("REMOVE")) {
                isAssigned = true
            }

            if (coupon.couponAction.equals("ASSIGN")) {
                isAssigned = false
            }

        }

        fun onActionClicked(
            holder: CouponOverviewAdapter.CouponViewHolder,
            couponAction: TextView,
            view: View
        ) {
            // The branch depends on the flag before the tap; e.g. a row bound with REMOVE starts
            // assigned, so the first tap shows Assign and clears the flag, and a second tap shows
            // Remove and sets it again.
            if (holder.isAssigned) {

                couponAction.text = "Assign"
                ViewUtils.applyColors(couponAction, "#009AE0", "#009AE0")
                Toast.makeText(
                    holder.getItemView().context,
                    "Coupon code assigned! ",
                    Toast.LENGTH_SHORT
                ).show()
                holder.isAssigned = false


            } else {

                couponAction.text = "Remove"
                ViewUtils.applyColors(couponAction, "#cd0000", "#cd0000")
                Toast.makeText(
                    holder.getItemView().context,
                    "Coupon code removed! ",
                    Toast.LENGTH_SHORT
                ).show()
                holder.isAssigned = true


            }
        }

    }


}
