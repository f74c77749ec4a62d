/*
 * Shows chat users in a RecyclerView with optional checkboxes and tracks which ones are selected.
 * For type "broadcast", selection is kept as an included/excluded map pair plus an inverted flag,
 * so "select all" can cover users not loaded yet. Other types use the plain selectedUsers map.
 * Checkbox changes go from the view holder, through an ItemListener built in onBindViewHolder,
 * into these maps. Counts and the select-all state go out through the SelectionListener.
 */
package app.chat.recipient.di

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.ViewUtils
import app.data.model.chatV2.ChatUser
import app.data.model.chatV2.Permissions
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView

class RecipientAdapter(
    private val context: Context,
    private val checkboxEnabled: Boolean,
    private val type: String
) : RecyclerView.Adapter<RecipientAdapter.RecipientViewHolder>() {

    /**
     * Rows in display order; addUsers replaces this list or extends it page by page.
     */
    val users = ArrayList<ChatUser>()
    /**
     * Selection for non-broadcast types, keyed by userId so selecting a user twice keeps one
     * entry.
     */
    var selectedUsers = HashMap<Int, ChatUser>()

    /**
     * Users checked in broadcast mode; while not inverted, only these count as selected.
     */
    var includedUsers = HashMap<Int, ChatUser>()
    /**
     * Users unchecked after a select-all; only consulted while inverted is true.
     */
    var excludedUsers = HashMap<Int, ChatUser>()

    /**
     * When true, selectAll marks each loaded user in the maps instead of flipping inverted.
     */
    var bulkMode = false

    // When inverted, every user counts as selected except those in excludedUsers
    var inverted = false

    /**
     * Set by the caller; while inverted the reported count is totalCount minus excludedUsers.size,
     * e.g. 120 with 3 excluded reports 117.
     */
    var totalCount = 0

    /**
     * Stays null until set, and every call uses ?., so events before that are dropped.
     */
    private var listener: SelectionListener? = null

    fun setSelectionListener(listener: SelectionListener) {
        this.listener = listener
    }

    /**
     * appendUsers false replaces the list (first page or refresh) and true appends the next page;
     * either way the whole list is redrawn.
     */
    fun addUsers(appendUsers: Boolean, u: java.util.ArrayList<ChatUser>) {
        if (appendUsers.not()) {
            users.clear()
        }
        users.addAll(u)
        notifyDataSetChanged()
    }

    /**
     * Example: inverted with excludedUsers holding 5 gives false for user 5 and true for user 7.
     */
    fun isSelected(userId: Int): Boolean {
        return if (inverted) {
            !excludedUsers.containsKey(userId)
        } else {
            includedUsers.containsKey(userId)
        }
    }

    /**
     * In bulkMode only the users loaded so far are moved between the maps. Otherwise select flips
     * into inverted mode with no exclusions, so everyone counts. Deselecting clears both maps and
     * leaves nothing selected.
     */
    fun selectAll(select: Boolean) {
        if (bulkMode) {
            if (select) {
                users.forEach {
                    includedUsers[it.userId] = it
                    excludedUsers.remove(it.userId)
                }
            } else {
                users.forEach {
                    includedUsers.remove(it.userId)
                    excludedUsers[it.userId] = it
                }
            }
        } else {
            inverted = select
            if (select) excludedUsers.clear() else {
                includedUsers.clear()
                excludedUsers.clear()
            }
        }
        notifyDataSetChanged()
        updateSelectAllState()
    }

    /**
     * Checking always includes the user and lifts any exclusion. Unchecking while inverted records
     * an exclusion; the includedUsers entry is left but not read while inverted.
     */
    private fun updateSelection(select: Boolean, user: ChatUser) {
        if (select) {
            includedUsers[user.userId] = user
            excludedUsers.remove(user.userId)
        } else if (inverted) {
            excludedUsers[user.userId] = user
        } else {
            includedUsers.remove(user.userId)
        }
    }

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_chat_recipient, parent, false)
        return RecipientViewHolder(v, checkboxEnabled)
    }

    /**
     * Fills selectedUsers only and does not redraw, so call it before rows are bound.
     */
    fun restoreSelection(selectedItems: ArrayList<ChatUser>) {
        for (user in selectedItems) {
            selectedUsers[user.userId] = user
        }
    }

    /**
     * With an empty users list allSelected stays true. The count sent uses the same inverted rule
     * as isSelected.
     */
    fun updateSelectAllState() {
        var allSelected = true

        users.forEach { user ->
            val isSelected =
                (!inverted && includedUsers.containsKey(user.userId)) || (inverted && !excludedUsers.containsKey(user.userId))
            if (!isSelected) allSelected = false
        }
        listener?.onSelectAllChanged(allSelected)
        listener?.onSelectionCountChanged(if (inverted) totalCount - excludedUsers.size else includedUsers.size)
    }

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        // Broadcast rows read the include/exclude state; all other types read selectedUsers.
        val isSelected = if (type.equals("broadcast")) {
            isSelected(users[position].userId)
        } else {
            selectedUsers.containsKey(users[position].userId)
        }
        // A fresh ItemListener is made for each bind, and it writes straight into this adapter's
        // maps.
        holder.bind(users[position], isSelected, type, object : RecipientAdapter.ItemListener {
            override fun onUserCheckedChanged(user: ChatUser, isChecked: Boolean) {
                if (isChecked) {
                    selectedUsers[user.userId] = user
                } else {
                    selectedUsers.remove(user.userId)
                }
                // For non-broadcast types the count is simply the map size.
                listener?.onSelectionCountChanged(selectedUsers.size)
            }

            override fun onBroadcastChanged(isChecked: Boolean, user: ChatUser) {
                updateSelection(isChecked, user)
                updateSelectAllState()
            }

            override fun onItemClicked(user: ChatUser) {
                listener?.onUserClicked(user)
            }

        })
        val permissions = users[position].permissions
        // Admin permission outranks userType; userType 2 shows PARENT and 3 shows FACULTY.
        if (permissions?.isAdmin == AppHelper.Tristate.YES.value) {
            holder.labelView?.visibility = View.VISIBLE
            holder.labelView?.text = "ADMIN"
            holder.labelView?.setBackgroundColor(context.resources.getColor(R.color.admin_background))
            holder.labelView?.setTextColor(context.resources.getColor(R.color.admin_text))
        } else if (users[position].userType == 2) {
            holder.labelView?.visibility = View.VISIBLE
            holder.labelView?.text = "PARENT"
            holder.labelView?.setBackgroundColor(context.resources.getColor(R.color.parent_background))
            holder.labelView?.setTextColor(context.resources.getColor(R.color.parent_text))
        } else if (users[position].userType == 3) {
            holder.labelView?.visibility = View.VISIBLE
            holder.labelView?.text = "FACULTY"
            holder.labelView?.setBackgroundColor(context.resources.getColor(R.color.faculty_background))
            holder.labelView?.setTextColor(context.resources.getColor(R.color.faculty_text))
        } else {
            // Hiding the label here stops a recycled row from keeping the previous user's label.
            holder.labelView?.visibility = View.GONE
        }
    }

    /**
     * Clears only the broadcast state; users and selectedUsers are kept.
     */
    fun reset() {
        includedUsers.clear()
        excludedUsers.clear()
        inverted = false
        bulkMode = false
        notifyDataSetChanged()
    }

    interface SelectionListener {
        fun onSelectionCountChanged(count: Int)
        fun onSelectAllChanged(selectAll: Boolean)
        fun onUserClicked(user: ChatUser)
    }

    /**
     * Callbacks from a row's view holder back to the adapter.
     */
    interface ItemListener {
        fun onUserCheckedChanged(user: ChatUser, isChecked: Boolean)
        fun onBroadcastChanged(isChecked: Boolean, user: ChatUser)
        fun onItemClicked(user: ChatUser)
    }

    class RecipientViewHolder(itemView: View, val checkboxVisible: Boolean) :
        RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView?>(R.id.tv_recipient_name)
        val subTitleView = itemView.findViewById<TextView?>(R.id.tv_sub_title)
        val labelView = itemView.findViewById<TextView?>(R.id.tv_label)
        val imageView = itemView.findViewById<CircularImageView?>(R.id.iv_user_image)
        /**
         * All views are nullable, so a layout missing one of them just skips that part.
         */
        val checkBox = itemView.findViewById<CheckBox?>(R.id.cb_selectable)

        fun bind(user: ChatUser, selected: Boolean, type: String, listener: ItemListener) {
            nameView?.text = user.name
            subTitleView?.text = user.subName
            ViewUtils.loadAvatar(imageView, user.imageUrl, user.name)

            if (checkboxVisible) checkBox?.visibility = View.VISIBLE else checkBox?.visibility = View.GONE

            // Detaching the listener before setting isChecked keeps a recycled row from firing its
            // old user's callback.
            checkBox?.setOnCheckedChangeListener(null)
            checkBox?.isChecked = selected
            checkBox?.setOnCheckedChangeListener { _, isChecked ->
                if (type == "broadcast") {
                    listener.onBroadcastChanged(isChecked, user)
                } else listener.onUserCheckedChanged(user, isChecked)
            }
            // When the checkbox is shown, a row tap toggles it, and that goes through the checked
            // listener above.
            this.itemView.setOnClickListener {
                if (checkboxVisible) {
                    checkBox?.let { it.isChecked = it.isChecked.not() }
                } else {
                    listener.onItemClicked(user)
                }
            }
        }
    }
}
