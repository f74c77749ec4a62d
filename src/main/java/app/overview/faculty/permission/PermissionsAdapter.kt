/*
 * Lists faculty permissions, each as a text with a check or cross icon depending on whether it is
 * allowed. A LayoutInflater is built once from the constructor's context and reused for every new
 * row. onBindViewHolder writes the text and picks the icon directly through the holder's exposed
 * views.
 */
package app.overview.faculty.permission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.videostore.overview.faculty.FacultyPermissionTextModel
import co.thanos.ykzsw.R

class PermissionsAdapter(
    private val context: Context,
    private val permissionList : ArrayList<FacultyPermissionTextModel>
) : RecyclerView.Adapter<PermissionsAdapter.PermissionViewHolder>() {

    private var adapterContext: Context = context

    private var inflater: LayoutInflater? = null

    init {
        // It is created here from the given context, so it is already set by the time
        // onCreateViewHolder makes the first row.
        inflater =  LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return permissionList.size
    }

    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        holder.permissionText.text = permissionList[position].permissionText
        // Both branches set an image, so a recycled row never keeps the previous item's icon.
        if(permissionList[position].isAllowed){
            holder.checkIcon.setImageResource(R.drawable.ic_check_circle)
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_close_cross_red_circle_24)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PermissionViewHolder {
        return PermissionViewHolder(inflater!!.inflate(R.layout.item_store_faculty_permission, parent, false))
    }

    inner class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val checkIcon : ImageView = itemView.findViewById(R.id.iv_permissions_check)
        val permissionText : TextView = itemView.findViewById(R.id.tv_permission_text)
        private val container : View = itemView.findViewById(R.id.ll_store_faculty_permission)
    }
}
