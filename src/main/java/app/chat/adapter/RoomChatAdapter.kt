/*
 * Binds a list of participants to rows inflated from one layout. Each holder looks up its two text
 * views once, and each bind fills them. The adapter keeps the list it was given, so later changes
 * appear only after the owner notifies it.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.openvidu.RoomParticipants
import co.thanos.ykzsw.R

/**
 * The live room's participants, one row each with the name and whether the mic is granted.
 */
class RoomChatAdapter(private val participants: ArrayList<RoomParticipants>) :
    RecyclerView.Adapter<RoomChatAdapter.ParticipantHolder>() {

    /**
     * Caches both views so a bind does not search the row again.
     */
    class ParticipantHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_participant_name)
        val mic: TextView = view.findViewById(R.id.tv_participant_mic)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ParticipantHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_room_participant, parent, false))

    override fun onBindViewHolder(holder: ParticipantHolder, position: Int) {
        val participant = participants[position]
        holder.name.text = participant.name
        // Only a requestStatus equal to 152 shows the allowed text; any other value shows the
        // muted text.
        holder.mic.setText(if (participant.requestStatus == 152) R.string.live_mic_allowed else R.string.live_mic_muted)
    }

    /**
     * The row count follows the list's current size.
     */
    override fun getItemCount() = participants.size
}
