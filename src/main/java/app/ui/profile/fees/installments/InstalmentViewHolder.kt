/*
 * Fills one instalment row from a FeeTransaction: its name, the amount with a rupee symbol, an
 * inactive label, an EMI panel, and a status badge. The badge's text, colour and date field depend
 * on the status the holder was built with. Status 1 or 2 shows the due date and status 3 shows the
 * receipt date. Any other status leaves the label, badge and date as the layout or an earlier bind
 * left them. Views are looked up again on every bind.
 */
package app.ui.profile.fees.installments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.payments.transactions.FeeTransaction
import co.thanos.ykzsw.R
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.chat.enums.ViewUtils

class InstalmentViewHolder(itemView: View, private var status: Int, var listener: InstalmentAdapter.OnInstalmentClickListener?) : RecyclerView.ViewHolder(itemView) {

    @SuppressLint("SetTextI18n")
    fun bind(feeTransaction: FeeTransaction){
        // The click listener is replaced on each bind so that it captures the transaction shown
        // now, not one from a previous position.
        itemView.setOnClickListener { listener?.onInstalmentClick(feeTransaction) }
        val tvInstalmentName = itemView.findViewById<TextView>(R.id.tv_installment_name)
        val tvAmount = itemView.findViewById<TextView>(R.id.tv_amount)
        val tvDateLabel = itemView.findViewById<TextView>(R.id.tv_date_label)
        val tvAmountDate = itemView.findViewById<TextView>(R.id.tv_amount_date)
        val tvInstalmentStatus = itemView.findViewById<TextView>(R.id.tv_instalment_status)
        val llPayViaEzCred = itemView.findViewById<LinearLayout>(R.id.llPayViaEzCredAvailable)
        val tvInActive = itemView.findViewById<TextView>(R.id.tv_inactive_label)

        tvInstalmentName.text = feeTransaction.transactionName
        tvAmount.text = "${itemView.context.getString(R.string.rupee_symbol)} ${feeTransaction.discountedAmount}"

        // Only the YES value hides the inactive label; any other value, including an unknown one,
        // shows it.
        if(feeTransaction.isActive == AppHelper.Tristate.YES.value){
            tvInActive.visibility = View.GONE
        } else {
            tvInActive.visibility = View.VISIBLE
        }

        // The EMI panel is visible only when ezEMIActive equals YES, and hidden for every other
        // value.
        if (feeTransaction.ezEMIActive == AppHelper.Tristate.YES.value) {
            llPayViaEzCred.visibility = View.VISIBLE
        } else {
            llPayViaEzCred.visibility = View.GONE
        }
        when (status) {
            1 -> { // Unpaid
                tvDateLabel.text = "Due Date"
                tvInstalmentStatus.text = "UNPAID"
                // apply passes the badge's current background drawable as this, and that drawable
                // is recoloured.
                tvInstalmentStatus.background.apply {
                    ViewUtils.setDrawableColor(this, Color.parseColor("#FF4058"))
                }
                tvAmountDate.text = formatDate(itemView.context, feeTransaction.dueDate)
            }
            2 -> { // Upcoming
                tvDateLabel.text = "Due Date"
                tvInstalmentStatus.text = "UPCOMING"
                tvInstalmentStatus.background.apply {
                    ViewUtils.setDrawableColor(this, Color.parseColor("#F5A623"))
                }
                tvAmountDate.text = formatDate(itemView.context, feeTransaction.dueDate)
            }
            3 -> { // Paid
                tvDateLabel.text = "Receipt Date"
                tvInstalmentStatus.text = "PAID"
                tvInstalmentStatus.background.apply {
                    ViewUtils.setDrawableColor(this, Color.parseColor("#34C176"))
                }
                // Paid rows show receiptDate, formatted the same way as the due dates above.
                tvAmountDate.text = formatDate(itemView.context, feeTransaction.receiptDate)
            }
        }
    }

    /**
     * Converts from the pattern in R.string.date_format_Z_gmt to a two-digit day, short month name
     * and four-digit year. It returns an empty string when the date is null or when convertDate
     * returns null, so the row shows a blank date instead of failing.
     */
    fun formatDate(context: Context, date: String?): String {
        if (date == null) return ""
        return DateUtils2.convertDate(date, context.getString(R.string.date_format_Z_gmt), "dd MMM yyyy") ?: ""
    }


}
