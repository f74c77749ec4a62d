package app.wellenia.holder

import android.content.Context
import android.view.View
import app.wellenia.presenter.DynamicCardViewHolder
import app.data.model.wellenia.cards.WelleNiaModel

/**
 * Placeholder for card types with nothing to draw.
 */
class EmptyCardHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    /**
     * Binding is a deliberate no-op, so the item keeps whatever its inflated layout shows.
     */
    override fun bindCard(option: WelleNiaModel) {
        /*do nothing*/
    }
}
