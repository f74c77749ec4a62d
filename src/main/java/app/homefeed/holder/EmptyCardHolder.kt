/*
 * A holder whose bind ignores the model, so the item keeps exactly what its inflated layout shows.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.homefeed.presenter.DynamicCardViewHolder
import app.data.model.homefeed.cards.HomeFeedModel

class EmptyCardHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    override fun bindCard(option: HomeFeedModel) {
        /*do nothing*/
    }
}
