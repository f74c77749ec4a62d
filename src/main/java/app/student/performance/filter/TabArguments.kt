/*
 * Internal accessors that give this package BaseTabFragment's tab arguments and its companion's
 * argument keys. Each one returns the matching member unchanged, so the sub tab reads and writes
 * the same keys as the fragment.
 */
package app.student.performance.filter

import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.SubTabs
import app.data.model.studentprofile.Tab
import app.ui.common.userprofile.tabs.BaseTabFragment

/** The profile tab's arguments as the performance sub tab reads them. */
internal fun BaseTabFragment.getMetaData(): MetaData? = metaData

internal fun BaseTabFragment.getTab(): Tab? = tab

internal fun BaseTabFragment.getSubTab(): SubTabs? = subTab

internal val BaseTabFragment.Companion.metaDataKey: String get() = META_DATA_KEY

internal val BaseTabFragment.Companion.tabKey: String get() = TAB_KEY

internal val BaseTabFragment.Companion.subTabKey: String get() = SUB_TAB_KEY
