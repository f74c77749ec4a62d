/*
 * Binds a list of ChatUser2 members to rows that show an avatar, a name, a tutor label and
 * accept/reject controls. Each bind reads live call state from ChatSingleton: the member's entry
 * in invitationMap and whether the member's id is among raisedHands. Rows therefore change only
 * when updateRooms or notifyDataSetChanged is called. Taps go to the single Listener set by
 * setListener; they are dropped if no listener is set.
 */
package app.room.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.chat.enums.ViewUtils
import app.live.chat.ChatSingleton
import app.room.model.ChatUser2
import com.github.siyamed.shapeimageview.CircularImageView
import io.agora.rtm.RemoteInvitation

class RoomAdapter(private var roomList: ArrayList<ChatUser2>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the parent in each onCreateViewHolder; reading it before the first row is created
     * throws, because the property is lateinit.
     */
    lateinit var context : Context
    private var listener : Listener? = null

    override fun getItemCount(): Int {
        return roomList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is RoomViewHolder){
            val item = roomList.get(position)
            // Looked up by member id; null when no invitation from that member is tracked.
            val invitation = ChatSingleton.getInstance().invitationMap[item.id]
            // isTutor is nullable, so only an explicit true shows the admin label; null or false
            // hides it.
            if(item.isTutor == true){
                holder.adminText.visibility = View.VISIBLE
            } else{
                holder.adminText.visibility = View.GONE
            }
            ViewUtils.loadProfileImage(holder.avatar, item.imageUrl, item.name)
            holder.nameText.text = item.name
            var isBroadcaster = false
            // isBroadcaster becomes true when any raised hand's uid equals this member's id.
            for(it in ChatSingleton.getInstance().raisedHands)
            {
                if(item.id == it.uid)
                {
                    isBroadcaster = true
                }
            }

            // With no invitation and no raised hand, the controls are hidden. With no invitation
            // but a raised hand, they show with ivAccept hidden. An ACCEPTED or
            // ACCEPT_SENT_TO_LOCAL invitation hides ivAccept. A CANCELED, FAILURE or REFUSED
            // invitation hides the controls. Any other state shows both buttons.
            if(invitation == null)
            {
                holder.acceptRejectLayout.visibility = View.GONE;
                if(isBroadcaster)
                {
                    holder.acceptRejectLayout.visibility = View.VISIBLE
                    holder.acceptButton.visibility = View.GONE
                }
            }else{
                holder.acceptRejectLayout.visibility = View.VISIBLE
                if(invitation.state == RemoteInvitation.ACCEPTED || invitation.state == RemoteInvitation.ACCEPT_SENT_TO_LOCAL){
                    holder.acceptButton.visibility = View.GONE
                } else if(invitation.state == RemoteInvitation.CANCELED || invitation.state == RemoteInvitation.FAILURE ||
                        invitation.state == RemoteInvitation.REFUSED) {
                    holder.acceptRejectLayout.visibility = View.GONE
                } else {
                    // Set explicitly because a recycled holder may still have ivAccept hidden from
                    // an earlier row.
                    holder.acceptButton.visibility = View.VISIBLE
                }
            }
            // Listeners are set again on every bind so they capture this row's invitation. Tapping
            // ivAccept passes the invitation to onRejectInvitation, which RoomFragment routes to
            // acceptInvitation. With no invitation the tap does nothing.
            holder.acceptButton.setOnClickListener {
                invitation?.run {
                    listener?.onRejectInvitation(this)
                }
            }
            // With no invitation, this ends the member's raised hand, or does nothing if there is
            // none. An ACCEPTED invitation selects its callerId. Any other state goes to
            // onAcceptInvitation, which RoomFragment routes to refuseInvitation.
            holder.rejectButton.setOnClickListener {
                if(invitation == null)
                {
                    if(isBroadcaster) {
                        listener?.onMemberSelected(item.id)
                    }
                } else {
                    if(invitation.state == RemoteInvitation.ACCEPTED)
                    {
                        listener?.onMemberSelected(invitation.callerId)
                    } else {
                        listener?.onAcceptInvitation(invitation)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.adapter_room_fragment, parent, false)
        return RoomViewHolder(view)
    }

    /**
     * Copies into the adapter's own list, so passing that same list would empty it, because clear
     * runs before addAll. Every row is then bound again.
     */
    fun updateRooms(list : ArrayList<ChatUser2>)
    {
        this.roomList.clear()
        this.roomList.addAll(list)
        notifyDataSetChanged()
    }

    fun setListener(listener : Listener)
    {
        this.listener = listener
    }

    interface Listener{
        fun onMemberSelected(memberId : String?)
        fun onAcceptInvitation(remoteInvitation : RemoteInvitation)
        fun onRejectInvitation(remoteInvitation : RemoteInvitation)
    }

    class RoomViewHolder(itemView : View): RecyclerView.ViewHolder(itemView) {
        val avatar = itemView.findViewById<CircularImageView>(R.id.ivImage)
        val nameText = itemView.findViewById<TextView>(R.id.tvName)
        val adminText = itemView.findViewById<TextView>(R.id.tvAdmin)
        val acceptRejectLayout = itemView.findViewById<LinearLayout>(R.id.llAcceptReject)
        val acceptButton = itemView.findViewById<ImageView>(R.id.ivAccept)
        val rejectButton = itemView.findViewById<ImageView>(R.id.ivReject)
        val micButton = itemView.findViewById<ImageView>(R.id.ivMic)
    }
}
