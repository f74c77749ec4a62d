/*
 * Lists course resell permissions, each as a label, a description and a switch whose state comes
 * from the model's integer status. When canEdit is 1, toggling a switch writes 1 or 0 back into
 * that model, so getPermissions2 returns the edited list. Otherwise the switch is put back to its
 * stored status and the listener is told instead. setPermissions swaps in a whole new list and
 * redraws every row.
 */
package app.coupon.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.data.model.videostore.overview.ResellPermissionModel
import co.thanos.ykzsw.R

class CourseResellAdapter(private var context: Context,private var permissionList:ArrayList<ResellPermissionModel>,private var courseResellListener: CourseResellListener,private var canEdit: Int = 0, private var inflater: LayoutInflater = LayoutInflater.from(context)) :
    RecyclerView.Adapter<CourseResellAdapter.PermissionViewHolder>() {


    override fun getItemCount(): Int {
        return permissionList.size
    }

    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
       permissionList[position].let {
           holder.labelView.text = it.label
           holder.descriptionView.text = it.description
           // Detaching the listener first stops the programmatic isChecked change below from
           // running onPermissionToggled for a recycled row.
           holder.switchView.setOnCheckedChangeListener(null)
           updateCheckStatus(holder,it.status)
           holder.switchView.setOnCheckedChangeListener{ compoundButton, boolean ->
              onPermissionToggled(holder,it,compoundButton,boolean)
           }
       }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        return PermissionViewHolder(inflater.inflate(R.layout.item_course_resell_permission, parent, false))
    }

    /**
     * Clears the held list before copying, so passing in the list returned by getPermissions2
     * would leave the adapter empty.
     */
    fun setPermissions(permission: ArrayList<ResellPermissionModel>) {
        permissionList.clear()
        permissionList.addAll(permission)
        notifyDataSetChanged()
    }

    fun getPermissions2(): ArrayList<ResellPermissionModel> {
        return permissionList
    }

    private fun onPermissionToggled(holder: PermissionViewHolder, permission: ResellPermissionModel, button: CompoundButton, isChecked: Boolean) {
        if (canEdit == 1) {
            if (isChecked) {
                permission.status = 1
            } else {
                permission.status = 0
            }
            updateCheckStatus(holder, permission.status)
        } else {
            // Resets the switch to the stored status before the listener call; e.g. with status 0,
            // a switch the user just checked is turned back off.
            updateCheckStatus(holder, permission.status)
            courseResellListener.onPermissionSwitchClicked2(permission)
        }
    }

    private fun updateCheckStatus(holder: PermissionViewHolder, status: Int) {
        // Only 0 and 1 show the switch; -1 or any other value hides it with INVISIBLE, which keeps
        // its space in the row and leaves isChecked as it was.
        when (status) {
            -1 -> holder.switchView.visibility = View.INVISIBLE
            0 -> {
                holder.switchView.visibility = View.VISIBLE
                holder.switchView.isChecked = false
            }
            1 -> {
                holder.switchView.visibility = View.VISIBLE
                holder.switchView.isChecked = true
            }
            else -> holder.switchView.visibility = View.INVISIBLE
        }


    }

    inner class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelView: TextView = itemView.findViewById(R.id.tv_permission_name)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_permission_description)
        val switchView: Switch = itemView.findViewById(R.id.permission_switch)

    }

    interface CourseResellListener {
        fun onPermissionSwitchClicked2(permission: ResellPermissionModel)
    }

}
