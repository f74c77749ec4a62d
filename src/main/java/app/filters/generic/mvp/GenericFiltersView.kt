/*
 * View callback that receives one page of filter options along with the clear flag.
 */
package app.filters.generic.mvp

import app.ui.base.MvpView
import app.data.model.base.NameId
import java.util.ArrayList

interface GenericFiltersView : MvpView {
    fun showFilters(clear: Boolean, filters: ArrayList<NameId>)
}
