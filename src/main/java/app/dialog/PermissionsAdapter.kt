/*
 * Feeds a RecyclerView one row per Permissions entry, each showing an icon from
 * ErrorLogger.getPermissionIcon, a title and a text.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ErrorLogger
import app.data.model.base.Permissions
import co.thanos.ykzsw.R

class PermissionsAdapter(val permissions: ArrayList<Permissions>? = ArrayList()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list, which PermissionsDialog can pass, counts as empty, so no rows are bound.
        return permissions?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PermissionViewHolder.
        val viewHolder = holder as PermissionViewHolder
        val permission = permissions?.get(position)
        // A null entry clears the icon instead of requesting one.
        viewHolder.iconView.setImageDrawable(if (permission == null) null else ErrorLogger.getPermissionIcon(permission.permissionImage, holder.itemView.context))
        viewHolder.titleView.text = permission?.permissionTitle
        viewHolder.descriptionView.text = permission?.permissionText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PermissionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_permmision, parent, false))
    }

    /**
     * Row views are looked up once, when the holder is made, and reused on each bind.
     */
    inner class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_permissions)
        val titleView: TextView = itemView.findViewById(R.id.tv_permissions_title)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_permissions_desc)
    }

}
