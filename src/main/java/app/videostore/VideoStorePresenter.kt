package app.videostore

import android.content.Context
import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface VideoStorePresenter<V : MvpView> : MvpPresenter<V> {

    /**
     * Clears the state held for the current store so that the next loadTabs call starts from an
     * empty store.
     */
    fun resetStore()

    /**
     * The context may be null, because the fragment passes its activity, and that is null when the
     * fragment is detached.
     */
    fun loadTabs(context: Context?)

    /**
     * Whether the survey of this hash is due: not completed, not shown within the last day and
     * not shown more than three times.
     */
    fun shouldShowSurvey(hash: String): Boolean

}
