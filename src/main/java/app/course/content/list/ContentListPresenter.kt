/*
 * Declares what a view-bound presenter offers a content list: paged loading with a search query
 * and paging flags, saving and looking up stored items, and posting course events.
 */
package app.course.content.list

import app.ui.base.MvpPresenter
import app.data.model.videostore.content.ContentBaseModel

interface ContentListPresenter<V : ContentListView> : MvpPresenter<V> {

    fun loadContent(folderId: Int, courseId: Int?, isFreeContent: Int?)

    fun setSearchQuery(query: String?)

    fun saveContent(contentBaseModel: ContentBaseModel,position: Int)

    fun getSearchQuery(): String?

    fun resetPage()

    fun removeContent(id: String)

    fun getContentStatus(id: String): Int

    fun canLoadMore(): Boolean

    fun postCourseEvent(batchID: Int, contentID: Int, eventCode: Int, folderID: Int)

    fun isLoading(): Boolean

}
