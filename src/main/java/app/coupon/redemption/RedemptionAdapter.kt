/*
 * Shows a coupon's redemptions in a RecyclerView, one row per CouponRedemptionModel. Each row has
 * the student's name and mobile, the discounted amount after a rupee sign, the course names joined
 * by commas and the redemption time. setRedemptions replaces the rows for a fresh load and
 * appendRedemptions adds a further page; both redraw the whole list. Tapping a row hands its model
 * to the OnRedemptionClickListener given at construction.
 */
package app.coupon.redemption

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.tutor.couponManagement.couponModels.CouponRedemptionModel
import app.ui.tutor.couponManagement.couponModels.CourseAttributesModel
import co.thanos.ykzsw.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RedemptionAdapter(private val context: Context, private val listener: OnRedemptionClickListener) :
    RecyclerView.Adapter<RedemptionAdapter.RedemptionViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 before the first setRedemptions.
     */
    private var redemptions = ArrayList<CouponRedemptionModel>()

    override fun getItemCount(): Int {
        return redemptions.size
    }

    override fun onBindViewHolder(holder: RedemptionViewHolder, position: Int) {
        holder.bind(redemptions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedemptionViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.coupon_usage_details_item, parent, false);
        return RedemptionViewHolder(view);
    }

    /**
     * Keeps the caller's ArrayList itself rather than a copy, so a later appendRedemptions adds
     * into that same list. A null argument keeps the current rows but still notifies.
     */
    fun setRedemptions(redemptions: ArrayList<CouponRedemptionModel>?) {
        if (redemptions != null){
            this.redemptions = redemptions
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the new page after the rows already held; a null page adds nothing but the whole list
     * is still redrawn.
     */
    fun appendRedemptions(redemptions: ArrayList<CouponRedemptionModel>?) {
        if (redemptions != null){
            this.redemptions.addAll(redemptions)
        }
        notifyDataSetChanged();
    }

    inner class RedemptionViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(redemption: CouponRedemptionModel?) {
            val ivCouponThumb = itemView.findViewById<ImageView>(R.id.iv_photo)
            val tvName = itemView.findViewById<TextView>(R.id.studentName)
            val tvNumber = itemView.findViewById<TextView>(R.id.studentNumber)
            val tvRedeemTime = itemView.findViewById<TextView>(R.id.dateTime)
            val tvCourseNames = itemView.findViewById<TextView>(R.id.courseName)
            val tvAmount = itemView.findViewById<TextView>(R.id.courseAmount)
            val layoutParent = itemView.findViewById<LinearLayout>(R.id.itemParentLayout);


            tvName.text = redemption?.user?.name
            tvNumber.text = redemption?.user?.mobile
            tvAmount.text = "${context.getString(R.string.rupee_symbol)} ${redemption?.discountedAmount}"
            tvCourseNames.text = joinCourseNames(redemption?.courseAttributes)


            // "-1" marks a redemption without a timestamp
            val text = redemption?.redeemedAt?.let {
                // Any value other than "-1" is parsed as whole milliseconds since the epoch, and
                // toLong throws on text that is not a whole number.
                if (it == "-1") "Unlimited" else formatTimestampText(it.toLong())
            } ?: ""
            tvRedeemTime.text = text

            // The listener receives the same model that was bound, which may be null.
            layoutParent.setOnClickListener {
                listener.onRedemptionClick(redemption)
            }


        }
    }

    /**
     * Joins names with ", " between them. For courses A, B and C, the loop appends "A, " and "B,
     * ", and the last name gives "A, B, C". A null or empty list gives an empty string, and so
     * does a single course whose name is null.
     */
    private fun joinCourseNames(courseAttributes: ArrayList<CourseAttributesModel>?): String {
        if (courseAttributes == null){
            return ""
        }
        if (courseAttributes.size == 0) return ""
        if (courseAttributes.size == 1) return courseAttributes[0].name ?: ""
        var text = ""
        if (courseAttributes.size >= 2){
            for (i in 0..courseAttributes.size - 2) {
                text += "${courseAttributes[i].name}, "
            }
            text =  text + courseAttributes[courseAttributes.size-1].name
        }
        return text
    }

    private fun formatTimestampText(timestamp: Long): String {
        // Formats the time as day, short month, a comma, year, then 12-hour time with an AM/PM
        // marker, using the device's default locale and time zone.
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("dd MMM,yyyy hh:mm aa", Locale.getDefault())
        val date = Date(timestamp * 1)
        return sdf.format(date)
    }


    interface OnRedemptionClickListener {
        fun onRedemptionClick(redemption: CouponRedemptionModel?)
    }

}
