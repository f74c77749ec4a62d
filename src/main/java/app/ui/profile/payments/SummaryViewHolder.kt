/*
 * Binds the summary row with a fixed Overview title and three amounts formatted by the number
 * format from ErrorLogger.getNumberFormat.
 */
package app.ui.profile.payments

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.chat.enums.ErrorLogger

import app.data.model.payments.studentpayments.StudentSummary
import co.thanos.ykzsw.R

import java.util.Locale

class SummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val orderText: TextView = itemView.findViewById(R.id.order)
    private val sectionName: TextView = itemView.findViewById(R.id.sectionName)
    private val tv_due_amount: TextView = itemView.findViewById(R.id.tv_due_amount)
    private val tv_upcoming_amount: TextView = itemView.findViewById(R.id.tv_upcoming_amount)
    private val tv_paid_amount: TextView = itemView.findViewById(R.id.tv_paid_amount)

    fun bind(summary: StudentSummary?) {

        orderText.text = "${adapterPosition + 1}"
        sectionName.text = "Overview"

        val nf = ErrorLogger.getNumberFormat()
        try {
            // Each amount goes through toInt before formatting, and a null summary or field shows
            // an empty string. An exception is only printed, and the assignments after the failing
            // one are skipped, so those views keep their earlier text.
            tv_due_amount.text = summary?.totalUnpaid?.let { String.format(Locale.getDefault(), nf.format(it.toInt())) } ?: ""
            // This view shows totalFees.
            tv_upcoming_amount.text = summary?.totalFees?.let { String.format(Locale.getDefault(), nf.format(it.toInt())) } ?: ""
            tv_paid_amount.text = summary?.totalPaid?.let { String.format(Locale.getDefault(), nf.format(it.toInt())) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
