/*
 * Shows recipients as removable name chips. The list passed in is kept as the adapter's own, so
 * removals change that same list, and getRecipients returns it as it stands. The cross icon is
 * shown only when toShowCross is set. Tapping it removes the entry at the row's current position
 * and redraws all rows.
 */
package app.videostore.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.videostore.recommendCourse.RecommendUser
import co.thanos.ykzsw.R
class RecommendCourseAdapter(private val context: Context, private var receipients: ArrayList<RecommendUser>,
                             private var toShowCross: Boolean, val deleteItemListner: DeleteItemListener,
                             private var inflater: LayoutInflater = LayoutInflater.from(context)) :
        RecyclerView.Adapter<RecommendCourseAdapter.RecommendViewHolder>() {

    interface DeleteItemListener {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder = RecommendViewHolder(
            LayoutInflater.from(context).inflate(
                    R.layout.item_capsule_click_to_remove, parent,
                    false))

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = receipients[position].name
        if (toShowCross) {
            holder.ivRemove.visibility = View.VISIBLE
        } else {
            holder.ivRemove.visibility = View.GONE
        }

        holder.ivRemove.setOnClickListener {
            if (receipients.size < 1) {
                return@setOnClickListener
            }
            // Uses the holder's current position; a click before the row is rebound does nothing.
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= receipients.size) {
                return@setOnClickListener
            }
            // remove(element) drops the first entry equal to that element, so with equal
            // duplicates the earliest one is removed.
            receipients.remove(receipients[currentPosition])
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return receipients.size
    }

    /**
     * Empties the held list and refills it in place, keeping the same list object that
     * getRecipients returns.
     */
    fun setRecipients(receipients: ArrayList<RecommendUser>) {
        this.receipients.clear()
        this.receipients.addAll(receipients)
        notifyDataSetChanged()
    }

    fun getRecipients() = receipients

    inner class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val ivRemove: ImageView = itemView.findViewById(R.id.iv_remove)
    }
}
