/*
 * Callbacks the presenter uses to show loaded tab settings and confirm a save.
 */
package batch.tabs

import app.ui.base.MvpView
import app.data.model.batch.settings.BatchTabsOrderSettings

interface BatchTabsMvpView : MvpView {

    fun showTabsOrder(batchTabsOrderSettings: BatchTabsOrderSettings)

    fun onTabsSavedSuccess()

}
