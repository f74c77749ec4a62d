/*
 * Renders one instalment section of the payments list. bind clears the container and inflates a
 * row for each of the first two instalments, or a placeholder when the list is empty, then shows
 * the view-more link only for longer lists. The adapter position (1, 2 or 3) picks the section
 * title, each row's status label, tint and date field, and the analytics action sent on view-more.
 * Row clicks and view-more call the listeners given at construction, passing the list from the
 * latest bind.
 */
package app.ui.profile.payments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.analytics.events.CleverTapProfileEvents
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils
import app.chat.enums.ViewUtils

import app.data.model.payments.transactions.FeeTransaction
import co.thanos.ykzsw.R

class InstalmentViewHolder(itemView: View, var instalmentListener: PaymentsAdapter.InstalmentClickListener?,
                           var sectionListener: PaymentsAdapter.InstalmentSectionListener?) : RecyclerView.ViewHolder(itemView) {
    
    private val orderText: TextView = itemView.findViewById(R.id.order)
    private val sectionName: TextView = itemView.findViewById(R.id.sectionName)
    private val instalmentContainer: LinearLayout = itemView.findViewById(R.id.llInstalmentContainer)
    private val viewMore: TextView = itemView.findViewById(R.id.tvViewMore)

    /**
     * Position 1 maps to the unpaid action and 2 to upcoming; every other position, including 3,
     * sends the paid action. The listener gets the section's current title text and the whole
     * list, not only the entries hidden from the row.
     */
    private fun onViewMoreClick(instalments: ArrayList<FeeTransaction>) {
        val tabName = when (adapterPosition) {
            1 -> "Profile_Payment_UnpaidView"
            2 -> "Profile_Payment_UpcomingView"
            else -> "Profile_Payment_PaidView"
        }
        itemView.context.trackEvent(tabName)
        sectionListener?.onSectionAction(adapterPosition, sectionName.text.toString(), instalments)
    }

    private fun onFirstInstalmentClick(instalments: ArrayList<FeeTransaction>) {
        instalmentListener?.onInstalmentClick(instalments[0])
    }

    /**
     * bind attaches this only when the list has two or more entries, so index 1 exists when it is
     * bound.
     */
    private fun onSecondInstalmentClick(instalments: ArrayList<FeeTransaction>) {
        instalmentListener?.onInstalmentClick(instalments[1])
    }

    fun bind(instalments: ArrayList<FeeTransaction>) {

        // Position 0 is the summary row, so instalment sections show 2, 3 and 4.
        orderText.text = "${adapterPosition + 1}"

        // A position outside 1 to 3 leaves the title as it was, which may be text from an earlier
        // bind of a recycled holder.
        when (adapterPosition) {
            1 -> sectionName.text = "Due Instalments"
            2 -> sectionName.text = "Upcoming Instalments"
            3 -> sectionName.text = "Paid Instalments"
        }

        viewMore.setOnClickListener { onViewMoreClick(instalments) }

        // Holders are recycled, so rows from the previous bind are removed before new ones are
        // added.
        if (instalmentContainer.childCount > 0) {
            instalmentContainer.removeAllViews()
        }

        if (instalments.size == 0) {
            instalmentContainer.addView(LayoutInflater.from(itemView.context).inflate(R.layout.layout_user_profile_no_installment_item, null))
        }

        // At most two instalments are shown inline; the rest are reached through "view more".
        if (instalments.size > 0) {
            val firstInstalmentView = LayoutInflater.from(itemView.context).inflate(R.layout.layout_user_profile_installment_item, null)
            bindInstalmentView(firstInstalmentView, instalments[0], adapterPosition)
            firstInstalmentView.setOnClickListener { onFirstInstalmentClick(instalments) }
            instalmentContainer.addView(firstInstalmentView)
        }

        if (instalments.size > 1) {
            val secondInstalmentView = LayoutInflater.from(itemView.context).inflate(R.layout.layout_user_profile_installment_item, null)
            bindInstalmentView(secondInstalmentView, instalments[1], adapterPosition)
            secondInstalmentView.setOnClickListener { onSecondInstalmentClick(instalments) }
            instalmentContainer.addView(secondInstalmentView)
        }

        // INVISIBLE keeps the link's space in the layout. For example, five instalments give two
        // rows and a visible link, while two give two rows and a hidden link.
        if (instalments.size > 2) {
            viewMore.visibility = View.VISIBLE
        } else {
            viewMore.visibility = View.INVISIBLE
        }
    }

    /**
     * This is a member extension, so it can be called on a Context only where this holder is the
     * receiver; the tab name goes under the ACTION key.
     */
    fun Context.trackEvent(tabName: String) {
        val eventProps: HashMap<String, Any> = HashMap()
        eventProps["ACTION"] = tabName
        CleverTapProfileEvents.sendUserProfile(this, eventProps, -1)
    }

    /**
     * Parses the UTC string with the pattern from date_format_Z_gmt and reformats it as day, short
     * month name and four-digit year.
     */
    fun formatDate(context: Context, date: String) : String {
        return DateUtils.getDateTimeFromUtcString(date,
                context.getString(R.string.date_format_Z_gmt), "dd MMM yyyy")
    }

    /**
     * Fills one inflated row. Any isActive or ezEMIActive value other than Tristate.YES counts as
     * no, which shows the inactive label and hides the pay option. The position sets the status
     * text, tint and date: 1 and 2 use dueDate, 3 uses receiptDate, and any other position leaves
     * those views as inflated.
     */
    @SuppressLint("SetTextI18n")
    fun bindInstalmentView(view: View, transaction: FeeTransaction, position: Int) {

        val tvName: TextView = view.findViewById(R.id.tv_installment_name)
        val tvAmount: TextView = view.findViewById(R.id.tv_amount)
        val tvDateHeading: TextView = view.findViewById(R.id.tv_date_label)
        val tvDate: TextView = view.findViewById(R.id.tv_amount_date)
        val tvLabel: TextView = view.findViewById(R.id.tv_instalment_status)
        val llPayViaEzCred: LinearLayout = view.findViewById(R.id.llPayViaEzCredAvailable)
        val tvInActiveLabel: TextView = view.findViewById(R.id.tv_inactive_label)
        tvName.text = transaction.transactionName
        // The amount is the rupee symbol, a space and discountedAmount in its string form, with no
        // number formatting.
        tvAmount.text = itemView.context.getString(R.string.rupee_symbol) + " " + transaction.discountedAmount
        if (transaction.isActive == AppHelper.Tristate.YES.value) {
            tvInActiveLabel.visibility = View.GONE
        } else {
            tvInActiveLabel.visibility = View.VISIBLE
        }
        if (transaction.ezEMIActive == AppHelper.Tristate.YES.value) {
            llPayViaEzCred.visibility = View.VISIBLE
        } else {
            llPayViaEzCred.visibility = View.GONE
        }

        when (position) {
            1 -> {
                tvDateHeading.text = "Due Date"
                tvLabel.text = "UNPAID"
                ViewUtils.setTint(tvLabel.background, Color.parseColor("#FF4058"))
                tvDate.text = formatDate(itemView.context,
                        transaction.dueDate)
            }
            2 -> {
                tvDateHeading.text = "Due Date"
                tvLabel.text = "UPCOMING"
                ViewUtils.setTint(tvLabel.background, Color.parseColor("#F5A623"))
                tvDate.text = formatDate(itemView.context,
                        transaction.dueDate)
            }
            3 -> {
                tvDateHeading.text = "Receipt Date"
                tvLabel.text = "PAID"
                ViewUtils.setTint(tvLabel.background, Color.parseColor("#34C176"))
                tvDate.text = formatDate(itemView.context,
                        transaction.receiptDate)
            }
        }
    }
}
