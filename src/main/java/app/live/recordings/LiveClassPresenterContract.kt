/*
 * Declares what the live class screen can ask of its presenter: loading listing pages and class
 * details, reading the pagination and loading flags, deleting by id, and storing content items. In
 * LiveClassPresenter, the flag in deleteLiveClass chooses which delete endpoint is called.
 */
package app.live.recordings

import app.ui.base.MvpPresenter
import app.ui.base.MvpView
import app.data.model.liveClasses.CreditsExhaustedMessage
import app.data.model.videostore.content.ContentBaseModel

interface LiveClassPresenterContract<V : MvpView> : MvpPresenter<V> {
    fun addContentItem(storedItem: ContentBaseModel, index: Int)
    fun loadLiveClasses(toClear: Boolean, searchTerm: String?, folderId: Int, folderType: Int)
    fun isAgora(): Boolean
    fun setIsLoading(loading: Boolean)
    fun isLoading(): Boolean
    fun isHasMore(): Boolean
    fun deleteLiveClass(id: Int, isClass: Boolean)
    fun removeItem(itemId: String)
    fun getItemPosition(itemId: String): Int
    fun loadLiveClassInfo(toClear: Boolean, folderId: Int?, folderType: Int?)
    fun getRechargePrompt(): CreditsExhaustedMessage?
}
