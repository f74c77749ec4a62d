/*
 * Receives what CourseOverviewPresenter loads and reports: the overview, two category lists for
 * loads with and without a selection, errors and confirmation of a course update.
 */
package app.videostore.categories

import app.ui.base.MvpView
import app.data.model.videostore.categories.CategoryResponseModel
import app.data.model.videostore.overview.GetOverviewModel

interface CourseOverviewView:MvpView{
    fun showOverview(overview: GetOverviewModel.OverViewModel?)

    fun showError(noInternet: String?)

    fun showCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>?)

    fun showNewCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>?)

    fun onCourseUpdated()
}
