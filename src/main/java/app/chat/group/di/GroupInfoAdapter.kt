/*
 * Lists group participants with avatar, name, optional sub-name, a role label and per-user option
 * controls. Which controls show depends on the mode and restricted flags together with each user's
 * permissions, whose values are compared with Tristate values, 0 and -1. Taps go to a
 * ParticipantListener: avatar taps always ask for options, and row taps ask to remove a user
 * subject to mode and admin rules. replaceUsers changes the same list the adapter was built with
 * and redraws all rows.
 */
package app.chat.group.di

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.ViewUtils
import app.data.model.chatV2.ChatUser
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView

class GroupInfoAdapter : RecyclerView.Adapter<GroupInfoAdapter.ParticipantViewHolder> {
    /**
     * Mode 1 hides per-user options. Mode 8 shows them only when restricted is true, and in that
     * case row taps also remove any user.
     */
    var mode: Int
    var restricted: Boolean
    var listener: ParticipantListener
    var list: ArrayList<ChatUser>
    var context: Context

    constructor(
        context: Context,
        list: ArrayList<ChatUser>,
        clistner: ParticipantListener,
        mode: Int,
        restricted: Boolean
    ) : super() {
        // The list reference is kept, not copied, so replaceUsers and the caller work on one
        // shared list.
        this.list = list
        this.listener = clistner
        this.mode = mode
        this.context = context
        this.restricted = restricted
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val user = list[position]

        holder.itemView.visibility = View.VISIBLE

        // Handling image view
            holder.avatarView.setOnClickListener { view: View? ->
                handleOptionClick(
                    this@GroupInfoAdapter,
                    user,
                    view
                )
            }
            // The avatar tap set just above always goes to onOptionsClicked, whatever the mode or
            // permissions.
            holder.nameView.setText(user.getName())
            ViewUtils.loadAvatar(holder.avatarView, user.getImageUrl(), user.getName())

        // TextUtils.isEmpty covers null too, so a null or empty sub-name removes the description
        // line.
        if (TextUtils.isEmpty(user.getSubName())) {
            holder.descriptionView.setVisibility(View.GONE)
        } else {
            holder.descriptionView.setVisibility(View.VISIBLE)
            holder.descriptionView.setText(user.getSubName())
        }

        // Options are available outside modes 1 and 8; in mode 8 only when restricted is set
        if ((mode != 1 && mode != 8) || (mode == 8 && restricted)) {
            // INVISIBLE rather than GONE keeps the icon's space for admin rows.
            if (user.getPermissions()?.isAdmin() == AppHelper.Tristate.YES.value) {
                holder.optionsIcon.setVisibility(View.INVISIBLE)
            } else {
                holder.optionsIcon.setVisibility(View.VISIBLE)
            }

            // A value of -1 hides the options layout.
            if (user.getPermissions()?.isAdmin() != -1) {
                // The options layout shows only when isAdmin is exactly NO. A value of -1, YES,
                // any other value or missing permissions all hide it.
                if (user.getPermissions()?.isAdmin() == AppHelper.Tristate.NO.value) {
                    holder.optionsLayout.setVisibility(View.VISIBLE)
                } else {
                    holder.optionsLayout.setVisibility(View.GONE)
                }
            } else {
                holder.optionsLayout.setVisibility(View.GONE)
            }

            if (user.getPermissions()?.getCanReply() != -1) {

                // The reply status icon shows only when canReply is exactly 0. A value of -1, any
                // other value or missing permissions hide it.
                if (user.getPermissions()?.getCanReply() == 0) {
                    holder.replyStatusIcon.setVisibility(View.VISIBLE)
                } else {
                    holder.replyStatusIcon.setVisibility(View.GONE)
                }
            } else {
                holder.replyStatusIcon.setVisibility(View.GONE)
            }
        } else {
            // Only the options icon is set here, so optionsLayout and replyStatusIcon keep
            // whatever visibility the layout or an earlier bind of this holder left.
            holder.optionsIcon.setVisibility(View.INVISIBLE)
        }

        // Labels follow a priority. An admin shows ADMIN even if userType is 2 or 3, userType 2
        // and 3 show the user's own label in their own colors, and anything else hides the label.
        // The safe calls skip all of this when the layout has no label view.
        if (user.getPermissions()?.isAdmin() == AppHelper.Tristate.YES.value) {
            holder.labelView?.setVisibility(View.VISIBLE)
            holder.labelView?.setText("ADMIN")
            holder.labelView?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.admin_background
                )
            )
            holder.labelView?.setTextColor(ContextCompat.getColor(context, R.color.admin_text))
        } else if (user.getUserType() == 2) {
            holder.labelView?.setVisibility(View.VISIBLE)
            holder.labelView?.setText(user.getLabel())
            holder.labelView?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.parent_background
                )
            )
            holder.labelView?.setTextColor(ContextCompat.getColor(context, R.color.parent_text))
        } else if (user.getUserType() == 3) {
            holder.labelView?.setVisibility(View.VISIBLE)
            holder.labelView?.setText(user.getLabel())
            holder.labelView?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.faculty_background
                )
            )
            holder.labelView?.setTextColor(ContextCompat.getColor(context, R.color.faculty_text))
        } else {
            holder.labelView?.setVisibility(View.GONE)
        }

        // The same user is passed as the removal target and as the user whose admin flag is
        // checked.
        holder.itemView.setOnClickListener { view: View? ->
            handleItemClick(
                this@GroupInfoAdapter,
                user,
                user,
                view
            )
        }
    }

    private fun handleItemClick(adapter: GroupInfoAdapter, position: ChatUser, user: ChatUser, view: View?) {
        // In mode 8, any user, admins included, is removed only when restricted is true. Any other
        // mode removes non-admins only, and mode 8 without restricted does nothing. For example,
        // in mode 3 tapping an admin does nothing.
        if (mode == 8 && restricted) {
            listener.onRemoveClicked(position)
        } else if (mode != 8) {
            if (user.getPermissions()?.isAdmin() != AppHelper.Tristate.YES.value) {
                listener.onRemoveClicked(position)
            }
        }
    }

    private fun handleOptionClick(adapter: GroupInfoAdapter, user: ChatUser, view: View?) {
        listener.onOptionsClicked(user)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface ParticipantListener {
        fun onRemoveClicked(user: ChatUser)
        fun onOptionsClicked(user: ChatUser)
    }


    fun replaceUsers(list: ArrayList<ChatUser>, clear: Boolean) {
        // With clear false the new users are appended after the existing ones, and duplicates are
        // not filtered.
        if (clear) this.list.clear()

        this.list.addAll(list)

        notifyDataSetChanged()
    }


    inner class ParticipantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val avatarView: CircularImageView
        val descriptionView: TextView
        val optionsIcon: ImageView
        val replyStatusIcon: ImageView
        /**
         * labelView is the only nullable reference, which is why onBindViewHolder reaches it
         * through safe calls.
         */
        val labelView: TextView?
        val optionsLayout: LinearLayout

        init {
            nameView =
                itemView.findViewById(R.id.tv_participants_name)
            avatarView = itemView.findViewById(R.id.iv_user_image)
            labelView = itemView.findViewById(R.id.tv_permmission_label)
            optionsLayout = itemView.findViewById(R.id.ll_options)
            descriptionView = itemView.findViewById(R.id.tv_description)
            optionsIcon = itemView.findViewById(R.id.ivOptions)
            replyStatusIcon = itemView.findViewById(R.id.ic_reply_status)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_group_info_new, parent, false)
        return ParticipantViewHolder(view)
    }

}
