/*
 * Contract for loading a batch's test list in pages, searching it with its own paging, fetching a
 * test's link, and reading back the loaded rows.
 */
package app.batch.test.list

import app.ui.base.MvpPresenter
import app.data.model.base.TestBaseModel

interface BatchTestsPresenter<V : BatchTestsView> : MvpPresenter<V> {

    fun getBatchTestsData(batchCode: String)

    fun fetchTestLink(test: TestBaseModel)

    fun getNextTestSet(batchCode: String, searchQuery: String?, onComplete: (() -> Boolean)?)

    fun isTotalTestCount(count: Int): Boolean

    fun onTestSearchQueryChanged(batchCode: String, searchQuery: String)

    fun clearSearchResults()

    fun getTestItems(): List<ListItem>

}
