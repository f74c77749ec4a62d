/*
 * Base for profile tab fragments that reads the metadata, tab and sub-tab parcelables from its
 * arguments on attach, leaving them null when no arguments were set.
 */
package app.ui.common.userprofile.tabs

import android.content.Context
import app.ui.base.BaseFragment
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.SubTabs
import app.data.model.studentprofile.Tab

abstract class BaseTabFragment: BaseFragment() {

    /**
     * Taken from the runtime class, so it is the subclass's name.
     */
    val simpleName = javaClass.simpleName
    var metaData: MetaData? = null
    var tab: Tab? = null
    var subTab: SubTabs? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            metaData = it.getParcelable(META_DATA_KEY)
            tab = it.getParcelable(TAB_KEY)
            subTab = it.getParcelable(SUB_TAB_KEY)
        }
    }

    /**
     * Argument keys. metaDataKey, tabKey and openedBatchCodeKey hold the same strings as their
     * upper-case counterparts.
     */
    companion object {
        val META_DATA_KEY = "EXTRA_META_DATA"
        val TAB_KEY = "EXTRA_TAB"
        val SUB_TAB_KEY = "EXTRA_SUB_TAB"
        val OPENED_BATCH_CODE_KEY = "EXTRA_OPENED_BATCH_CODE"
        val metaDataKey = META_DATA_KEY
        val tabKey = TAB_KEY
        val openedBatchCodeKey = OPENED_BATCH_CODE_KEY
    }

}
