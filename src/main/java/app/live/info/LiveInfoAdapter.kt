/*
 * Shows a list of live-class info rows, each with a title, a text and an icon. The adapter only
 * reads the list handed to its constructor and has no method to change it, so a caller who mutates
 * that list must notify the adapter itself. onCreateViewHolder inflates a row and the holder looks
 * up its views once, then onBindViewHolder fills them from the item at each position.
 */
package app.live.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.data.model.liveClasses.LiveInfo
import co.thanos.ykzsw.R

class LiveInfoAdapter(private val liveInfoList: ArrayList<LiveInfo>) : RecyclerView.Adapter<LiveInfoAdapter.LiveInfoViewHolder>() {

    override fun getItemCount(): Int {
        return liveInfoList.size
    }

    override fun onBindViewHolder(holder: LiveInfoViewHolder, position: Int) {
        holder.bind(liveInfoList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveInfoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_live_video_bottomsheet_info, parent, false)
        return LiveInfoViewHolder(view)
    }

    inner class LiveInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon : ImageView = itemView.findViewById(R.id.iv_live_info_icon)
        val title : TextView = itemView.findViewById(R.id.tv_live_info_title)
        val text : TextView = itemView.findViewById(R.id.tv_live_info_text)
        val container : ConstraintLayout = itemView.findViewById(R.id.ll_live_video_info)

        init {
            // The listener is set once per holder when it is created, so any click handling has to
            // read the holder's current position at tap time rather than capture an item.
            itemView.setOnClickListener { view -> onItemClick(view) }
        }

        // Click only checks for a valid position; no further action is taken
        private fun onItemClick(view: View?) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
        }

        fun bind(liveInfo: LiveInfo) {

            title.text = liveInfo.title
            text.text = liveInfo.text

            // The ic_person drawable is looked up from the row's own context and passed alongside
            // the item's icon value.
            ViewUtils.loadImageWithDrawable(
                icon, liveInfo.icon,
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_person)
            )

        }
    }
}
