package app.wellenia.holder

import android.content.Context
import android.view.View
import app.alsalio.ui.LiveClassPagerAdapter
import app.wellenia.presenter.DynamicCardViewHolder
import app.wellenia.presenter.WelleNiaView
import app.data.model.wellenia.liveClasses.LiveClassesModel
import app.data.model.wellenia.cards.WelleNiaModel

/**
 * Pager of live classes with page dots; the callback is handed on to the pager adapter.
 */
class LiveClassesHolder(itemView: View, viewType: Int, mContext: Context, private val callback: WelleNiaView?) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // Links the dots to the pager once; passing true lets the dots follow adapter changes.
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as LiveClassesModel?

        setTitleText(model?.title)
        bindViewAll(model?.viewAll)

        val adapter = LiveClassPagerAdapter(context, model?.contents, callback)
        // With no contents the count falls back to 0 when setting the dots visibility.
        setDotsVisibility(model?.contents?.size ?: 0)
        viewPager?.adapter = adapter
        adapter.setCardType(model?.title)
    }
}
