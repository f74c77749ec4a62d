/*
 * Declares the calls the batch detail view makes to load its tabs and overview.
 */
package app.ui.batch.detail

import app.ui.base.MvpPresenter

interface BatchDetailPresenter<V : BatchDetailView> : MvpPresenter<V> {

    fun isResourcesEnabled(): Boolean

    fun fetchBatchTabSettings(batchCode: String)

    fun fetchBatchDetail(batchCode: String)
}
