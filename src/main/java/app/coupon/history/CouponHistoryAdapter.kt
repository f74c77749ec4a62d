/*
 * Shows a coupon's change history as a vertical timeline list. setHistory swaps in a new list and
 * redraws it. onBindViewHolder passes each row's position to HistoryViewHolder.bind, which fills
 * in the title, text and timestamp and tints the dot. bind also uses the position to end the
 * connecting line at the last row.
 */
package app.coupon.history

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.ui.tutor.couponManagement.couponModels.CouponHistoryModel
import co.thanos.ykzsw.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CouponHistoryAdapter(private var context: Context) : RecyclerView.Adapter<CouponHistoryAdapter.HistoryViewHolder>() {

    private var historyList = ArrayList<CouponHistoryModel>()

    override fun getItemCount(): Int {
        return historyList.size
    }

    /**
     * Takes epoch milliseconds and prints the day, abbreviated month, year and 12-hour time with
     * an AM/PM marker, using the default locale.
     */
    private fun formatDate(lastDate: Long): String {
        val dateObj = Date(lastDate)
        return SimpleDateFormat("dd MMM, yyyy hh:mm aa", Locale.getDefault()).format(
                dateObj
        )
    }
    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        historyList.get(position).let {data ->
            holder.bind(data, position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_coupon_history, parent, false))
    }
    /**
     * A null list is ignored and the old rows stay. Otherwise the adapter keeps the given list
     * itself and redraws every row.
     */
    fun setHistory(data: ArrayList<CouponHistoryModel>?) {
        data?.apply {
            historyList = data
            notifyDataSetChanged()
        }

    }

    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("RestrictedApi")
        fun bind(userHistory: CouponHistoryModel, position: Int) {
            val title = itemView.findViewById<View>(R.id.title) as TextView
            val desc = itemView.findViewById<View>(R.id.textDisplay) as TextView
            val updated = itemView.findViewById<View>(R.id.updated_At) as TextView
            val viewCircle = itemView.findViewById<View>(R.id.view_circle) as View
            val upperLine = itemView.findViewById<View>(R.id.upper_line)
            val lowerLine = itemView.findViewById<View>(R.id.lower_line)

            val drawable = ErrorLogger.getDrawable(R.drawable.shape_circle_color_primary, context)

            // The last row hides its lower line so the timeline stops at the final entry, and
            // every other row shows both lines.
            if(position == (historyList.size-1)){
                upperLine.visibility = View.VISIBLE
                lowerLine.visibility = View.INVISIBLE
            }
            else{
                upperLine.visibility = View.VISIBLE
                lowerLine.visibility = View.VISIBLE
            }



            title.text = userHistory.title.toString()
            desc.text = userHistory.text.toString()
            // The timestamp is shown only for entries that have a colour. Entries without one get
            // the fixed colour for both arguments and an empty timestamp.
            if(!userHistory.color.isNullOrEmpty()) {
                ViewUtils.setBackgroundTint(drawable, viewCircle, userHistory.color, "#009AE0")
                updated.text = userHistory.updatedAt?.let {
                    // updatedAt must be -1, shown as Unlimited, or a count of milliseconds,
                    // because toLong throws on any other text.
                    if (it == "-1")
                        "Unlimited"
                    else
                        formatDate(it.toLong())
                } ?: ""
            } else {
                ViewUtils.setBackgroundTint(drawable, viewCircle, "#009AE0", "#009AE0")
                updated.text = ""
            }
        }
    }
}
