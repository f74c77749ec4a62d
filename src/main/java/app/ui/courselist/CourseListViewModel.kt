/*
 * Loads a paged course list and publishes loading, success or error states through courses.
 * fetchCourses saves its arguments as the page state, may rewind to the first page, runs the
 * request on the io scheduler and handles the result on the ui scheduler. Offset and hasMore
 * change only when a response arrives, and failures go to onApiError, which comes from
 * baseViewModel by delegation.
 */
package app.ui.courselist

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.ui.base.NetworkError
import app.ui.base.Resource
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.data.model.liveClasses.courseList.CourseListModel
import app.data.network.retrofit.RetrofitException
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class CourseListViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    val baseViewModel: BaseViewModel

) : ViewModel(), BaseView by baseViewModel {

    /**
     * The Boolean in each success pair is the clear flag of the request, so an observer can tell a
     * fresh first page from one to append.
     */
    private val mutableCourses =  MutableLiveData<Resource<Pair<Boolean, CourseListModel>>>()
    val courses : LiveData<Resource<Pair<Boolean, CourseListModel>>>
      get() = mutableCourses

    var offset = 0
    var limit = 20
    var hasMore = true
    var isLoading = false
    var searchText : String? = null

    companion object;

    fun fetchCourses(
        clear: Boolean,
        selectedCourses: ArrayList<Int>,
        sortOrder: Int,
        limit : Int = this.limit,
        offset : Int = this.offset,
        searchText : String? = this.searchText
    ) {
        // Passed values become the defaults for later calls; with clear set, resetPagination then
        // forces offset to 0 whatever was passed.
        this.limit = limit
        this.offset = offset
        this.searchText = searchText

        mutableCourses.value = Resource.loading()
        isLoading = true
        if(clear) resetPagination()

        // The id list is sent as its toString form with spaces removed, for example [3, 8] becomes
        // [3,8].
        compositeDisposable.add(
            dataManager.getCoursesList(dataManager.getStoredSecret(), selectedCourses.toString().replace(" ", ""), sortOrder, this.limit, this.offset, this.searchText)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response ->
                        response.courseListModel?.let {
                            // A full page means more may follow: with limit 20 and offset 40, 20
                            // items move offset to 60, while 12 items set hasMore false and keep
                            // offset at 40.
                            it.liveCourseListModel?.let { items ->
                                if(items.size < this.limit){
                                    hasMore = false
                                }else {
                                    hasMore = true
                                    this.offset += this.limit
                                }
                                mutableCourses.value = Resource.success(Pair(clear, it))
                            }
                        }
                        isLoading = false
                    },
                    {
                        isLoading = false
                        // An error that is not a RetrofitException yields null here, so it still
                        // passes the 406 check and is posted as an error with a null cause.
                        val retrofitException = it as? RetrofitException
                        // HTTP 406 responses are not reported as errors
                        if (retrofitException?.httpCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                            mutableCourses.value = Resource.error(NetworkError(retrofitException))
                            // The bundle records the failed request's arguments under fixed keys;
                            // offset is still the one that was requested, since it only advances
                            // on success.
                            val bundle = Bundle()
                            bundle.putBoolean("PARAM_TO_CLEAR", clear)
                            bundle.putIntegerArrayList("PARAM_SELECTED_COURSES", selectedCourses)
                            bundle.putInt("PARAM_SORT_ORDER", sortOrder)
                            bundle.putInt("PARAM_LIMIT", this.limit)
                            bundle.putInt("PARAM_OFFSET", this.offset)
                            bundle.putString("PARAM_SEARCH", this.searchText)
                            onApiError(retrofitException, bundle, "API_GET_ALL_COURSE_LIST")
                        }
                    }
                )
        )
    }

    fun resetPagination(){
        offset = 0
        hasMore = true
    }

}
