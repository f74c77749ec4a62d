/*
 * Loads students page by page, either those in a homework's "submitted" list or those in a batch,
 * and sends bulk approval requests, passing results to the attached view. Both loaders share
 * offset, pageSize, loadingFlag and hasMorePages. A clear request resets offset to 0 before the
 * call, and each full page moves offset forward by pageSize, so the next call fetches the
 * following page. Requests run on the io scheduler and results come back on the ui scheduler, and
 * each subscription is added to the shared CompositeDisposable. Callers check isLoading and
 * hasMorePages to decide whether to ask for more.
 */
package app.homework.selection

import android.os.Bundle
import android.text.TextUtils
import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.base.BaseResponseModel
import app.data.model.homework.AssignmentStudentModel
import app.data.model.studentlist.StudentListModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class StudentSelectionPresenterImpl<V : StudentSelectionView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), StudentSelectionPresenter<V> {

    /**
     * Number of students already fetched; it is sent as the start of the next page.
     */
    private var offset = 0
    private var loadingFlag = false
    /**
     * A page shorter than this ends paging. For example, 20 rows from offset 0 move offset to 20
     * and keep paging on; a later page of 7 rows sets hasMorePages to false and leaves offset at
     * 20.
     */
    private val pageSize = 20
    private var hasMorePages = true

    override fun loadSubmittedStudents(homeworkDetailId: Int, clear: Boolean, searchText: String?) {
        // The reset happens before offset is read, so a clear request always fetches the first
        // page.
        if (clear) {
            resetPagination()
        }
        setLoading(true)
        view.showProgress()
        compositeDisposable.add(
            dataManager
                .getHomeworkStudents(dataManager.storedSecret, homeworkDetailId, pageSize, offset, if (TextUtils.isEmpty(searchText)) null else searchText, "submitted")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response -> onHomeworkStudentsLoaded(clear, response) }) { error ->
                    onHomeworkStudentsError(homeworkDetailId, searchText, clear, error)
                }
        )
    }

    override fun loadStudentsByBatch(batchCode: String, clear: Boolean, searchText: String?) {
        if (!isViewAttached) return
        view?.showProgress()
        setLoading(true)
        if (clear) {
            resetPagination()
        }
        compositeDisposable.add(
            dataManager
                .getBatchStudents(dataManager.storedSecret, batchCode, AppHelper.Tristate.YES.getValue(), AppHelper.RequestStatus.CURRENT.getValue(), pageSize, offset, if (TextUtils.isEmpty(searchText)) null else searchText)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response -> onStudentListLoaded(clear, response) }) { error ->
                    onStudentListError(error)
                }
        )
    }

    private fun onHomeworkStudentsLoaded(clear: Boolean, response: AssignmentStudentModel) {
        if (!isViewAttached) return
        setLoading(false)
        val data = response.data
        val students = data?.students
        // If data or its student list is null, only the progress indicator is hidden. The paging
        // state does not change and the view receives nothing.
        if (data != null && students != null) {
            if (students.size < pageSize) {
                setHasMorePages(false)
            } else {
                setHasMorePages(true)
                offset += pageSize
            }
            view.hideProgress()
            view.showHomeworkDetails(clear, data)
            return
        }
        view.hideProgress()
    }

    private fun onHomeworkStudentsError(homeworkDetailId: Int, searchText: String?, clear: Boolean, error: Throwable) {
        // The loading flag is cleared before the attach check, so it is reset even when no view is
        // attached.
        setLoading(false)
        if (!isViewAttached) return
        view.hideProgress()
        view.showToast("Error loading")
        // The request arguments are stored in a Bundle, and handleError gets them together with
        // the API tag. Errors that are not RetrofitException reach it as null.
        val params = Bundle().apply {
            putInt("PARAM_HW_ID", homeworkDetailId)
            putString("PARAM_HW__STUDENT_SEARCH", searchText)
            putBoolean("PARAM_STUDENT_CLEAR", clear)
        }
        handleError(error as? RetrofitException, params, "API_HW_STUDENTS")
    }

    private fun onStudentListLoaded(clear: Boolean, response: StudentListModel) {
        if (!isViewAttached) return
        view.hideProgress()
        setLoading(false)
        // Uses the same page-size rule as onHomeworkStudentsLoaded, but has no null check on the
        // list.
        val filteredStudents = response.studentsList.students
        if (filteredStudents.size < pageSize) {
            setHasMorePages(false)
        } else {
            setHasMorePages(true)
            offset += pageSize
        }
        view.showStudents(clear, filteredStudents)
    }

    /**
     * Clears the loading flag, hides progress and tells the user the load failed.
     */
    private fun onStudentListError(error: Throwable) {
        setLoading(false)
        if (!isViewAttached) return
        view.hideProgress()
        view.showToast("Error loading")
    }

    override fun isLoading(): Boolean = loadingFlag

    override fun hasMorePages(): Boolean = hasMorePages

    fun setLoading(loading: Boolean) {
        loadingFlag = loading
    }

    fun setHasMorePages(hasMore: Boolean) {
        hasMorePages = hasMore
    }

    /**
     * hasMorePages is set back to true so paging can start again after a new search.
     */
    fun resetPagination() {
        offset = 0
        setHasMorePages(true)
    }

    /**
     * Builds the request body. For example, ids [3, 5], an empty unselected list, true and 1 give
     * {"selectedStudents":[3,5],"unselectedStudents":[],"isAllSelected":true,"sendSMS":1}. The
     * isChecked value goes into the "sendSMS" field.
     */
    fun prepareBulkApproveQueryParams(
        selectedStudents: ArrayList<Int>,
        unSelectedStudents: ArrayList<Int>,
        isAllSelected: Boolean,
        isChecked: Int
    ): JsonObject {
        return JsonObject().apply {
            val selectedList = JsonArray()
            selectedStudents.forEach { selectedList.add(it) }

            val unSelectedList = JsonArray()
            unSelectedStudents.forEach { unSelectedList.add(it) }

            add("selectedStudents", selectedList)
            add("unselectedStudents", unSelectedList)
            addProperty("isAllSelected", isAllSelected)
            addProperty("sendSMS", isChecked)
        }
    }

    override fun bulkApprove(
        homeworkId: Int,
        selectedStudents: ArrayList<Int>,
        unSelectedStudents: ArrayList<Int>,
        isAllSelected: Boolean,
        isChecked: Int
    ) {
        view.showProgress()
        // Bulk approval does not change loadingFlag or the paging state.
        val params = prepareBulkApproveQueryParams(selectedStudents, unSelectedStudents, isAllSelected, isChecked)
        compositeDisposable.add(
            dataManager.bulkApproveHomework(dataManager.storedSecret, homeworkId, params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response -> onApproveSuccess(response) }) { error ->
                    onBulkApproveError(homeworkId, selectedStudents, unSelectedStudents, isAllSelected, error)
                }
        )
    }

    private fun onApproveSuccess(model: BaseResponseModel) {
        if (!isViewAttached) return
        view.hideProgress()
        view.showApproveSuccess()
    }

    private fun onBulkApproveError(homeworkId: Int, selectedStudents: ArrayList<Int>, unSelectedStudents: ArrayList<Int>, isAllSelected: Boolean, error: Throwable) {
        if (!isViewAttached) return
        view.hideProgress()
        // The Bundle stores the homework id, both id lists and the all-selected flag for
        // handleError under "API_BULK_APPROVE"; the sendSMS value is not stored.
        val params = Bundle().apply {
            putInt("PARAM_HW_ID", homeworkId)
            putIntegerArrayList("PARAM_SELECTED_STU", selectedStudents)
            putIntegerArrayList("PARAM_UNSELECTED_STU", unSelectedStudents)
            putBoolean("PARAM_ALL_SELECT", isAllSelected)
        }
        handleError(error as? RetrofitException, params, "API_BULK_APPROVE")
    }

    companion object
}
