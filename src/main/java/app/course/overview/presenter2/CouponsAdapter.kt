/*
 * Shows a list of coupons where at most one row is highlighted, and reports clicks to a
 * CouponSelectionListener. selectedPosition starts at 0, so the first coupon is highlighted before
 * any click. addCoupons appends to the current list, setCoupons replaces it, and both redraw every
 * row.
 */
package app.course.overview.presenter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.videostore.overview.CouponsModel
import co.thanos.ykzsw.R

class CouponsAdapter(private var context: Context, private var couponsList: ArrayList<CouponsModel>, private var overviewFragmentInteraction: CouponSelectionListener) : RecyclerView.Adapter<CouponsAdapter.CouponViewHolder>(){

    /**
     * This is an index into couponsList, not a coupon identity. After setCoupons or addCoupons
     * change the list, it still points at the same index.
     */
    private var selectedPosition: Int = 0
    interface CouponSelectionListener{
        fun onCouponSelected(coupon: CouponsModel)
    }
    override fun getItemCount(): Int {
        return couponsList.size
    }

    /**
     * A null list adds nothing but still triggers a full redraw.
     */
    fun addCoupons(couponList: ArrayList<CouponsModel>?) {

        if (couponList != null) {
            this.couponsList.addAll(couponList)
        }

        notifyDataSetChanged()
    }

    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.coupon_name)
        val discountText: TextView = itemView.findViewById(R.id.coupon_discount)
        val container: LinearLayout = itemView.findViewById(R.id.content_coupon)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val couponDetails = couponsList[position]
        val coupon = couponDetails.coupon
        holder.nameText.text = coupon?.code
        holder.discountText.text = coupon?.label
        if(position == selectedPosition){
            holder.container.setBackgroundResource(R.drawable.shape_rectangle_filled_lightblue_outline_blue_r6)
        }else{
            holder.container.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r6)
        }
        // A click redraws only the old and new highlighted rows; moving from 0 to 2 rebinds rows 0
        // and 2. It then passes the clicked coupon to the listener. Clicking the row that is
        // already selected rebinds that row and reports it again.
        holder.container.setOnClickListener {
            val previousPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
            overviewFragmentInteraction.onCouponSelected(couponsList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CouponViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.coupon_overview_item, parent, false)
    )

    fun setCoupons(couponList: ArrayList<CouponsModel>?) {

        if (couponList != null) {
            // The adapter keeps the caller's list object itself, so later addCoupons calls append
            // into that same list.
            this.couponsList = couponList
        }



        notifyDataSetChanged()
    }
}
