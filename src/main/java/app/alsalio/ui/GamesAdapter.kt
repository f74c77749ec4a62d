/*
 * Binds a list of game entries to card rows that show only each entry's icon. The icon is loaded
 * through ViewUtils.loadImage with R.drawable.ic_dummy_bkg as its third argument. The rows have no
 * click handling.
 */
package app.alsalio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.chat.enums.ViewUtils
import app.data.model.homefeed.gamesListing.GamesModel

class GamesAdapter(
    mContext: Context,
    private val optionsList: ArrayList<GamesModel.GamesData>
    )
    : RecyclerView.Adapter<GamesAdapter.GamesViewHolder>() {

        private var filter: String?  = null
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)


    override fun getItemCount(): Int {
        return optionsList.size
    }

    override fun onBindViewHolder(holder: GamesViewHolder, position: Int) {
        val data = optionsList[position]

        ViewUtils.loadImage(holder.iconView, data.icon, R.drawable.ic_dummy_bkg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GamesViewHolder {
        return GamesViewHolder(inflater.inflate(R.layout.item_game_card, parent, false))
    }

    fun setFilter(str: String?) {
        this.filter = str
    }

    /**
     * This class is nested rather than inner, so the holder keeps no reference to the adapter. It
     * looks up the icon view once, when it is created.
     */
    class GamesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)

    }
}
