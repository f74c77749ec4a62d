/*
 * Shows a list of fee transactions. Each row is an InstalmentViewHolder that receives the
 * adapter's single status and its click listener. Both values are read when a holder is created,
 * so changing listener afterwards does not reach holders that already exist.
 */
package app.ui.profile.fees.installments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.model.payments.transactions.FeeTransaction
import co.thanos.ykzsw.R

class InstalmentAdapter(status: Int) : RecyclerView.Adapter<InstalmentViewHolder>() {
    private var status: Int = status
    var listener: OnInstalmentClickListener? = null
    /**
     * Assigning a new list here does not notify the adapter of the change.
     */
    var instalments: ArrayList<FeeTransaction> = ArrayList(0)

    override fun getItemCount(): Int {
        return instalments.size
    }

    override fun onBindViewHolder(holder: InstalmentViewHolder, position: Int) {
        holder.bind(instalments[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstalmentViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_user_profile_installment_item, parent, false)
        return InstalmentViewHolder(view, status, listener)
    }

    interface OnInstalmentClickListener{
        fun onInstalmentClick(feeTransaction: FeeTransaction)
    }
}
