/*
 * Declares the operations the content-updates screen asks of its presenter: fetching updates,
 * accepting them, and checking whether accepting applies.
 */
package app.contentupdates

import app.ui.base.MvpPresenter

interface ContentUpdatesPresenter<V : ContentUpdatesView>: MvpPresenter<V> {
    fun acceptUpdates(courseId: Int)
    fun fetchContentUpdates(currentFolderId :Int)
    fun canAcceptUpdates(): Boolean

}
