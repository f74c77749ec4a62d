/*
 * Declares the four fetches that AssignmentPresenterImpl runs, each showing progress and then
 * passing results or errors to the attached view.
 */
package app.ui.common.userprofile.assignment

import app.ui.base.MvpPresenter

/**
 * Each fetch does nothing when userId or tabCategoryId is null.
 */
interface AssignmentPresenter<V : AssignmentView> : MvpPresenter<V> {
    fun fetchAssignmentTabs(userId: Int?, tabCategoryId: Int?)
    fun fetchBatchesData(userId: Int?, tabCategoryId: Int?)
    /**
     * The sets become request parameters through DateUtils2.idsToParam, and a failed non-406 call
     * saves every argument so retryApiCall can repeat it.
     */
    fun fetchAssignmentsByFilter(
        userId: Int?,
        tabCategoryId: Int?,
        batchesId: HashSet<Int>,
        coursesId: HashSet<Int>,
        startTime: String?,
        endTime: String?,
        testType: HashSet<Int>,
    )

    fun fetchCourseData(userId: Int?, tabCategoryId: Int?)
}
