/*
 * Shows a list of coupons, one row per CouponsModel, and sends taps on each row's action text to a
 * CouponSheetInteraction. Each row is filled from the nested coupon object: label, name, an
 * optional expiry block, the code and an optional action link, with fallback text colors. Data
 * arrives by appending (addCoupons) or by swapping in the caller's list (setCoupons), and both
 * redraw every row. The callback that fires depends on the text shown in the action view.
 */
package app.course.overview.presenter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.data.model.videostore.overview.CouponsModel
import co.thanos.ykzsw.R
import java.util.ArrayList

class CouponAdapter(
    private var couponsList: ArrayList<CouponsModel>,
    val studentCouponSheetInteraction: CouponSheetInteraction
) :
    RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {

    override fun getItemCount(): Int {
        return couponsList.size
    }

    /**
     * Adds to the current list. A null list adds nothing but still triggers a full redraw.
     */
    fun addCoupons(list: ArrayList<CouponsModel>?) {
        list?.let { couponsList.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        // coupon may be null, and every field below then gets null text.
        val coupon = couponsList[position].coupon
        holder.typeView.text = coupon?.label
        holder.nameView.text = coupon?.name
        // Hidden first because holders are recycled, so a row without an expiry doesn't keep the
        // previous row's date.
        holder.expireLayout.visibility = View.GONE
        coupon?.expire?.let {
            holder.expireLayout.visibility = View.VISIBLE
            holder.validityView.text = it.text
            // Uses the model's color when one is given, otherwise the fixed fallback color.
            ViewUtils.setTextColorOrDefault(holder.validityView, it.color, "#cd0000")
        }
        holder.idView.text = coupon?.code
        // Cleared for the same recycling reason, so a row with no link shows no action text and
        // its tap does nothing.
        holder.actionView.text = null
        coupon?.link?.let {
            holder.actionView.text = it.text
            ViewUtils.setTextColorOrDefault(holder.actionView, it.color, "#009AE0")
        }
        // Dispatch follows the displayed text, compared ignoring case: "Apply" calls
        // onApplyCoupon, "remove" calls onRemoveCoupon, and any other text is ignored. The item is
        // looked up with the position captured at bind time.
        holder.actionView.setOnClickListener {
            with(holder) {
                if (actionView.text.toString().equals("APPLY", true))
                    studentCouponSheetInteraction.onApplyCoupon(couponsList[position])
                else if (actionView.text.toString().equals("REMOVE", true))
                    studentCouponSheetInteraction.onRemoveCoupon(couponsList[position])
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        return CouponViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.coupon_bottom_overview_student_item, parent, false)
        )
    }

    /**
     * Replaces the backing list with the caller's own list object, so later addCoupons calls write
     * into that list. Null keeps the current list.
     */
    fun setCoupons(list: ArrayList<CouponsModel>?) {
        list?.let { couponsList = it }
        notifyDataSetChanged()
    }

    interface CouponSheetInteraction {
        fun onApplyCoupon(coupon: CouponsModel)
        fun onRemoveCoupon(coupon: CouponsModel)
    }

    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeView: TextView = itemView.findViewById(R.id.couponType)
        val nameView: TextView = itemView.findViewById(R.id.couponName)
        val expireLayout: RelativeLayout = itemView.findViewById(R.id.llCouponExpire)
        val validityView: TextView = itemView.findViewById(R.id.couponValidity)
        val idView: TextView = itemView.findViewById(R.id.couponId)
        val actionView: TextView = itemView.findViewById(R.id.couponAction)
    }
}
