/*
 * Binds notifications into a RecyclerView, one row per item showing its type, and reports row taps
 * to the listener. The list passed in is kept and changed in place by clearNotification and
 * addNotification, and each of them redraws every row.
 */
package app.notification.panel

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.notifications.NotificationResponseModel.NotificationData
import co.thanos.ykzsw.R

/**
 * notificationType selects the tab. Any value other than RECEIVED, null included, shows every row
 * in normal weight.
 */
class NotificationListAdapter(
        private val context: Context,
        private val notifications: ArrayList<NotificationData>,
        private val notificationType: String?,
        private val listener: NotificationListListener
) : RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder>() {

    interface NotificationListListener {
        fun onItemClicked(notificatioResponse: NotificationData)
    }

    fun clearNotification() {
        notifications.clear()
        notifyDataSetChanged()
    }

    fun addNotification(items: ArrayList<NotificationData>) {
        notifications.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
            NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification_panel, parent, false))

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = notifications[position]
        holder.type.text = item.type
        // On RECEIVED, isRead 0 gives bold and 1 gives normal. The typeface is set in both cases
        // because a recycled holder keeps the last one it had.
        val unread = notificationType == "RECEIVED" && item.isRead == 0
        holder.type.setTypeface(null, if (unread) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener { listener.onItemClicked(item) }
    }

    override fun getItemCount(): Int = notifications.size

    class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val type: TextView = view.findViewById(R.id.tv_notification_type)
    }
}
