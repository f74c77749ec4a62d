/*
 * Callbacks through which the browse presenter delivers a course page, a tab's sort and filter
 * options, and the category list.
 */
package app.videostore.browse

import app.filters.generic.GenericFiltersModel
import app.ui.base.MvpView

import app.data.model.videostore.categories.CategoryResponseModel
import app.data.model.videostore.course.CourseListModel

interface BrowseView : MvpView {
    fun showCourses(toClear : Boolean, courses: CourseListModel)

    fun showFilters(filters : GenericFiltersModel)

    fun showCategories(list: java.util.ArrayList<CategoryResponseModel.CategoryResponse>?)
}
