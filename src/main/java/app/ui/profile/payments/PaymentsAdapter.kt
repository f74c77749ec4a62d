/*
 * Feeds a fixed four-row list: row 0 is the account summary and rows 1 to 3 are the due, upcoming
 * and paid instalment sections. updateData copies new data into the adapter's own three lists and
 * refreshes every row. onBindViewHolder then gives each section holder the list for its position.
 * The listener fields are read when a holder is created, so holders made earlier keep the values
 * they received then.
 */
package app.ui.profile.payments

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.data.model.payments.studentpayments.StudentSummary
import app.data.model.payments.transactions.FeeTransaction
import co.thanos.ykzsw.R

class PaymentsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private val TYPE_SUMMARY = 0
        private val TYPE_INSTALMENT = 1
    }

    var studentSummary: StudentSummary? = null
    var instalmentListener: InstalmentClickListener? = null
    var sectionListener: InstalmentSectionListener? = null
    val dueInstalments = ArrayList<FeeTransaction>(0)
    val upcomingInstalments = ArrayList<FeeTransaction>(0)
    val paidInstalments = ArrayList<FeeTransaction>(0)

    override fun getItemViewType(position: Int): Int {
        // Only position 0 gets the summary type; positions 1 to 3 share one instalment holder
        // type.
        return if (position == 0) TYPE_SUMMARY else TYPE_INSTALMENT
    }

    /**
     * The count does not depend on the data, so all three sections appear even when their lists
     * are empty.
     */
    override fun getItemCount() = 4

    interface InstalmentClickListener {
        fun onInstalmentClick(transaction: FeeTransaction)
    }

    interface InstalmentSectionListener {
        fun onSectionAction(position: Int, sectionName: String, list: ArrayList<FeeTransaction>)
    }

    fun updateData(studentSummary: StudentSummary?, dueInstalments: ArrayList<FeeTransaction>,
                   upcomingInstalments: ArrayList<FeeTransaction>,
                   paidInstalments: ArrayList<FeeTransaction>) {

        this.studentSummary = studentSummary

        // The lists are cleared and refilled in place, so holders keep pointing at the same list
        // objects.
        this.dueInstalments.clear()
        this.dueInstalments.addAll(dueInstalments)

        this.paidInstalments.clear()
        this.paidInstalments.addAll(paidInstalments)

        this.upcomingInstalments.clear()
        this.upcomingInstalments.addAll(upcomingInstalments)

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_SUMMARY) {
            val summaryView = LayoutInflater.from(parent.context).inflate(R.layout.layout_user_profile_payment_summary_item, parent, false)
            SummaryViewHolder(summaryView)
        } else {
            val instalmentView = LayoutInflater.from(parent.context).inflate(R.layout.layout_user_profile_payment_instalment_item, parent, false)
            // The listener values are copied into the holder here; later changes to the adapter
            // fields do not reach it.
            InstalmentViewHolder(instalmentView, instalmentListener, sectionListener)
        }
    }

    // Position 0 is the summary; positions 1 to 3 are the due, upcoming and paid sections.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            (holder as? SummaryViewHolder)?.bind(studentSummary)
        } else {
            when (position) {
                1 -> (holder as? InstalmentViewHolder)?.bind(dueInstalments)
                2 -> (holder as? InstalmentViewHolder)?.bind(upcomingInstalments)
                3 -> (holder as? InstalmentViewHolder)?.bind(paidInstalments)
            }
        }
    }
}
