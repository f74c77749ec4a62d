/*
 * Shows one store tab's course list and lets the user page through it, change its sort order,
 * narrow it with filter and category checkboxes, search it and pull to refresh. The tab arrives as
 * a parcelable argument, and the presenter is injected and attached when the view is created.
 * Every load request goes through presenter.getOnlineCourses, and results come back through
 * showCourses or showError. The chosen sort, the applied filter and category ids and the last
 * search query are kept in fields so that next-page requests repeat them. The filter sheet edits
 * draft sets that are copied into the applied sets only when Apply is pressed, and the sheet is
 * rebuilt on every open.
 */
package app.ui.store.coursetab

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.ButterKnife
import app.data.model.videostore.course.CourseBaseModel
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.storetabs.TabModel
import app.ui.base.BaseFragment
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.ErrorLogger
import co.thanos.ykzsw.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Serves as the presenter's view, the adapter's course-click target and the click handler for both
 * the filter and sort icons, which onClick tells apart by view id.
 */
class CourseTabFragment : BaseFragment(), CourseListMvpView, CourseListAdapter.OnCourseClickListener, View.OnClickListener {
    @Inject
    internal lateinit var presenter: CourseListMvpPresenter<CourseListMvpView>
    private var adapter: CourseListAdapter? = null
    private var tab: TabModel? = null
    private var sortMenu: PopupMenu? = null
    /**
     * Null until the user picks a sort item; it is compared with the picked item id so that
     * re-picking the current sort does not reload.
     */
    private var sortId: Int? = null
    /**
     * Filter ids sent with sort, paging and resume requests; only Apply and pull to refresh change
     * them.
     */
    private val appliedFilterIds = HashSet<Int>()
    // Ids ticked in the open filter sheet; copied into the applied sets on apply
    private val draftFilterIds = HashSet<Int>()
    private val appliedCategoryIds = HashSet<Int>()
    /**
     * Category counterpart of draftFilterIds, seeded and cleared at the same points.
     */
    private val draftCategoryIds = HashSet<Int>()


    /**
     * Replaced by buildFilterDialog on each open; it stays null when the tab has neither filters
     * nor categories.
     */
    private var filterDialog: BottomSheetDialog? = null
    /**
     * Created in bindViews2, fed by search and completed in onDestroy.
     */
    private var searchSubject: PublishSubject<String>? = null
    private var searchDisposable: Disposable? = null
    // Query of the last first-page load, reused when the next page is fetched
    private var searchQuery: String? = null
    private var filtersApplied = false

    companion object {
        /**
         * The tab is stored under the same key that onAttach reads back.
         */
        fun newInstance(tab: TabModel): CourseTabFragment {
            val args = Bundle()
            args.putParcelable("param_tab", tab)
            val fragment = CourseTabFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindViews(view: View?) {
        // The adapter starts empty; showCourses fills or replaces its contents.
        adapter = CourseListAdapter(context!!, ArrayList<CourseBaseModel>(), this)
        getView()?.findViewById<RecyclerView>(R.id.rv_courses)!!.let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        getView()?.findViewById<RecyclerView>(R.id.rv_courses)!!.adapter = adapter
        getView()?.findViewById<RecyclerView>(R.id.rv_courses)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Next-page trigger: with 20 items, last visible position 19 gives 19 + 1 == 20,
                // so a page is requested unless a load is running or the presenter reports no
                // more.
                if (((linearLayoutManager.findLastVisibleItemPosition() + 1) == getView()?.findViewById<RecyclerView>(R.id.rv_courses)!!.adapter?.itemCount) &&
                        !presenter.isLoading() &&
                        presenter.isHasMore()) {
                    // The first argument is false here, so showCourses appends rather than
                    // replaces; the stored query, sort and applied ids keep the next page
                    // consistent with the first.
                    presenter.getOnlineCourses(false, tab?.tabCategory, searchQuery, sortId, appliedFilterIds, appliedCategoryIds)
                }
            }
        })
        getView()?.findViewById<ImageView>(R.id.iv_filter)!!.setOnClickListener(this)
        // Pull to refresh drops sort, filters and query, then reloads the first page for the bare
        // tab category.
        getView()?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.setOnRefreshListener {
            sortId = null
            appliedFilterIds.clear()
            appliedCategoryIds.clear()
            // Re-checks the first sort item so the menu matches sortId being null again.
            sortMenu?.menu?.let {
                if (it.size() > 0) {
                    it.getItem(0)?.isChecked = true
                }
            }
            if (appliedFilterIds.isEmpty() && appliedCategoryIds.isEmpty()){
                getView()?.findViewById<View>(R.id.dot_view)!!.visibility = View.GONE
            } else{
                getView()?.findViewById<View>(R.id.dot_view)!!.visibility = View.VISIBLE
            }
            searchQuery = null
            // Only the tab category is passed, unlike the sort and filter paths, which pass every
            // criterion.
            presenter.getOnlineCourses(true, tab?.tabCategory)
            getView()?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing = false
        }
        // Any exception while building the sort menu is logged, and the filter sheet is still
        // built afterwards.
        try {
            if (tab?.sortData != null) {
                if (tab?.sortData!!.isNotEmpty()) {
                    val tabSortData: List<TabModel.SortData> = tab?.sortData!!
                    if (tabSortData!!.isNotEmpty()) {
                        getView()?.findViewById<ImageView>(R.id.iv_sortType)!!.visibility = View.VISIBLE
                        getView()?.findViewById<ImageView>(R.id.iv_sortType)!!.setOnClickListener(this)
                        sortMenu = PopupMenu(context, getView()?.findViewById(R.id.iv_sortType))
                        for (ti in tabSortData!!.indices) {
                            val sortData: TabModel.SortData = tabSortData[ti]
                            // The menu item id is the sort id itself, so item.itemId can be stored
                            // straight into sortId.
                            sortMenu?.menu?.add(Menu.NONE, sortData.id!!, Menu.NONE, sortData.name.toString())
                            // The group is exclusive, so checking one sort item unchecks the rest.
                            sortMenu?.menu?.setGroupCheckable(Menu.NONE, true, true)
                            if (ti == 0) {
                                sortMenu?.menu?.findItem(sortData.id!!)?.isChecked = true
                            }
                        }
                        sortMenu?.setOnMenuItemClickListener { item ->
                            if (sortId != item?.itemId) {
                                sortId = item?.itemId
                                if (!TextUtils.isEmpty(item?.title)) {
                                    getView()?.findViewById<TextView>(R.id.tv_sort_type)!!.text = item.title
                                    item.isChecked = true
                                }
                                val hm2 = HashMap<String, Any>()
                                hm2["sortingOption"] = item.title
                                CleverTapEvents.sendStoreSortingApply(activity!!, hm2)
                                searchQuery = null
                                // The query is reset to null, so changing the sort also leaves any
                                // search.
                                presenter.getOnlineCourses(true, tab?.tabCategory, null, sortId, appliedFilterIds, appliedCategoryIds)
                            }
                            true
                        }
                        // Restores the icon tint that onClick switched to the primary colour.
                        sortMenu?.setOnDismissListener {
                            getView()?.findViewById<ImageView>(R.id.iv_sortType)!!.setColorFilter(ContextCompat.getColor(activity!!, R.color.colorSecondaryText))
                        }
                    }
                } else {
                    // An empty sort list hides the icon but keeps its space; a null list leaves
                    // the icon as the layout defines it.
                    getView()?.findViewById<ImageView>(R.id.iv_sortType)!!.visibility = View.INVISIBLE
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        buildFilterDialog()
    }

    private fun buildFilterDialog() {
        // Expects tab, filters and categories to be non-null; the !! operators throw otherwise.
        if (tab?.filters!!.isEmpty() && tab?.categories!!.isEmpty()) {
            getView()?.findViewById<ImageView>(R.id.iv_filter)!!.visibility = View.INVISIBLE
        } else {
            // A fresh dialog and view tree are made on each call, so check states come only from
            // the draft sets.
            filterDialog = BottomSheetDialog(activity!!)
            val f = layoutInflater.inflate(R.layout.layout_bottom_sheet_n_options, null)

            // The initial Clear All visibility follows the applied sets; the checkbox listeners
            // then keep it in step with the drafts.
            if(appliedFilterIds.isNotEmpty() || appliedCategoryIds.isNotEmpty()){
                f.findViewById<TextView>(R.id.tv_clear_all).visibility = View.VISIBLE
            } else{
                f.findViewById<TextView>(R.id.tv_clear_all).visibility = View.GONE
            }

            if (tab?.filters!!.isEmpty()) {
                f.findViewById<TextView>(R.id.tv_filter).visibility = View.GONE
            }
            if (tab?.categories!!.isEmpty()) {
                f.findViewById<TextView>(R.id.tv_categories).visibility = View.GONE
            }
            f.findViewById<LinearLayout>(R.id.ll_filters).removeAllViews()
            f.findViewById<LinearLayout>(R.id.ll_categories).removeAllViews()
            for (id in tab?.filters!!) {
                // One row per filter, with the filter id in the checkbox tag so the shared
                // listener knows which id to add or remove.
                val filterView = layoutInflater.inflate(R.layout.layout_filter_item, f as ViewGroup?, false)
                filterView.findViewById<TextView>(R.id.tv_filter).text = id.name
                val cbFilter = filterView.findViewById<CheckBox>(R.id.cb_filter)
                cbFilter.tag = id.id
                // The listener is attached before isChecked is set, so restoring a checked state
                // fires it and re-adds an id the draft set already holds, which leaves the set
                // unchanged.
                cbFilter.setOnCheckedChangeListener { buttonView, isChecked ->
                    val filterId = buttonView.tag as Int
                    if (isChecked) {
                        draftFilterIds.add(filterId)
                    } else {
                        draftFilterIds.remove(filterId)
                    }
                    if(draftFilterIds.isEmpty() && draftCategoryIds.isEmpty()){
                        f.findViewById<TextView>(R.id.tv_clear_all).visibility = View.GONE
                    } else{
                        f.findViewById<TextView>(R.id.tv_clear_all).visibility = View.VISIBLE
                    }
                }
                // Row states come from the drafts, which openFilterDialog has already seeded from
                // the applied sets.
                cbFilter.isChecked = draftFilterIds.contains(id.id)
                f.findViewById<LinearLayout>(R.id.ll_filters).addView(filterView)
            }

            // Categories use the same row layout and listener pattern, writing to draftCategoryIds
            // instead.
            for (id in tab?.categories!!) {
                val filterView = layoutInflater.inflate(R.layout.layout_filter_item, f as ViewGroup?, false)
                filterView.findViewById<TextView>(R.id.tv_filter).text = id.name
                val cbFilter = filterView.findViewById<CheckBox>(R.id.cb_filter)
                cbFilter.tag = id.id
                cbFilter.setOnCheckedChangeListener { buttonView, isChecked ->
                    val categoryId = buttonView.tag as Int
                    if (isChecked) {
                        draftCategoryIds.add(categoryId)
                    } else {
                        draftCategoryIds.remove(categoryId)
                    }

                    if(draftFilterIds.isEmpty() && draftCategoryIds.isEmpty()){
                        f.findViewById<TextView>(R.id.tv_clear_all).visibility = View.GONE
                    } else{
                        f.findViewById<TextView>(R.id.tv_clear_all).visibility = View.VISIBLE
                    }
                }
                cbFilter.isChecked = draftCategoryIds.contains(id.id)
                f.findViewById<LinearLayout>(R.id.ll_categories).addView(filterView)
            }



            // Close discards only the draft filter ids and leaves the applied sets alone;
            // openFilterDialog re-seeds both drafts on the next open anyway.
            f.findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    draftFilterIds.clear()
                    filterDialog?.dismiss()
                }
            })

            f.findViewById<TextView>(R.id.tv_heading).text = "Filters"
            f.findViewById<TextView>(R.id.tv_clear_all).text = "CLEAR ALL"
            // Clear All only empties the drafts and unticks the rows, and each untick fires its
            // listener and removes the id again. Nothing is reloaded until Apply is pressed.
            f.findViewById<TextView>(R.id.tv_clear_all).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    draftFilterIds.clear()
                    draftCategoryIds.clear()
                    val llFilter = f.findViewById<LinearLayout>(R.id.ll_filters) as ViewGroup
                    for (index in 0 until llFilter.childCount){
                        llFilter.getChildAt(index).findViewById<CheckBox>(R.id.cb_filter).isChecked = false
                    }
                    val llCategory = f.findViewById<LinearLayout>(R.id.ll_categories) as ViewGroup
                    for (index in 0 until llCategory.childCount){
                        llCategory.getChildAt(index).findViewById<CheckBox>(R.id.cb_filter).isChecked = false
                    }
                    filtersApplied = false
                }

            })

            f.findViewById<Button>(R.id.btn_apply_filter).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val hm = HashMap<String, Any>()
                    // A copy is sent so the event keeps the category ids before the drafts are
                    // cleared below; filter ids are not included.
                    hm["filterActions"] = HashSet(draftCategoryIds)
                    CleverTapEvents.sendStoreFilterApply(activity!!, hm)
                    appliedFilterIds.clear()
                    appliedFilterIds.addAll(draftFilterIds)
                    appliedCategoryIds.clear()
                    appliedCategoryIds.addAll(draftCategoryIds)
                    draftFilterIds.clear()
                    draftCategoryIds.clear()
                    // Dismissing runs the onDismiss listener from openFilterDialog, which reads
                    // the applied sets that are already updated here to show or hide the dot.
                    filterDialog?.dismiss()
                    searchQuery = null
                    // Requests the first page with the current sort and the new filters, and no
                    // search query.
                    presenter.getOnlineCourses(true, tab?.tabCategory, null, sortId, appliedFilterIds, appliedCategoryIds)
                }
            })
            filterDialog?.setContentView(f)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Without arguments, tab stays null, and buildFilterDialog's !! dereferences then throw.
        if (arguments != null) {
            tab = arguments?.getParcelable("param_tab")
        }
    }

    /**
     * The list is emptied and only the no-connection panel, with the given message, stays visible.
     */
    override fun showError(message: String) {
        adapter?.clearCourses()
        view?.findViewById<LinearLayout>(R.id.ll_header)!!.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.ll_no_connection)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_no_connection_msg)!!.text = message
        view?.findViewById<LinearLayout>(R.id.ll_no_content)!!.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_filter -> {
                val hm = HashMap<String, Any>()
                CleverTapEvents.sendStoreFilterClick(activity!!, hm)
                openFilterDialog()
            }
            R.id.iv_sortType -> {
                // The icon stays tinted until the menu's dismiss listener restores it.
                getView()?.findViewById<ImageView>(R.id.iv_sortType)!!.setColorFilter(ContextCompat.getColor(activity!!, R.color.colorPrimary))
                sortMenu?.show()
            }
        }
    }

    /**
     * The drafts must be seeded before buildFilterDialog, because the new rows read their checked
     * states from them.
     */
    private fun openFilterDialog() {
        draftFilterIds.clear()
        draftFilterIds.addAll(appliedFilterIds)
        draftCategoryIds.clear()
        draftCategoryIds.addAll(appliedCategoryIds)
        buildFilterDialog()
        // The listeners are set again on each open because each open builds a new dialog.
        filterDialog?.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                if(draftFilterIds.isEmpty() && draftCategoryIds.isEmpty()){
                    filtersApplied = false
                }
                view?.findViewById<ImageView>(R.id.iv_filter)!!.setColorFilter(ContextCompat.getColor(activity!!, R.color.colorPrimary))
            }
        })

        filterDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                view?.findViewById<ImageView>(R.id.iv_filter)!!.setColorFilter(ContextCompat.getColor(activity!!, R.color.colorSecondaryText))
                // After Close or a back press the applied sets are unchanged, so the dot keeps its
                // previous state.
                if(appliedFilterIds.isEmpty() && appliedCategoryIds.isEmpty()){
                    filtersApplied = false
                    view?.findViewById<View>(R.id.dot_view)!!.visibility = View.GONE
                } else{
                    filtersApplied = true
                    view?.findViewById<View>(R.id.dot_view)!!.visibility = View.VISIBLE
                }
            }
        })
        filterDialog?.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_courses_tab, container, false)
        bindViews2(view)
        return view
    }

    private fun bindViews2(view: View) {
        // Injection must come before onAttach2 because presenter is a lateinit field filled by
        // inject.
        setUnbinder(ButterKnife.bind(this, view))
        createActivityComponent().inject(this)
        presenter.onAttach2(this)

        // Search queries reach the presenter 750 ms after the last change
        searchSubject = PublishSubject.create()
        // debounce keeps only the last value after 750 ms of quiet: typing "ab" and then "abc"
        // within that time sends just "abc". observeOn moves the result to the main thread for the
        // presenter and view calls.
        searchDisposable = searchSubject
                ?.debounce(750, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ query->
                    searchQuery = query
                    // Only the category and query are passed; the stored searchQuery is what later
                    // page requests reuse together with sort and filters.
                    presenter.getOnlineCourses(true, tab?.tabCategory, query)
                }, {e->
                    e.printStackTrace()
                })

        setParentView2(view as ViewGroup)
    }

    override fun onDestroy() {
        // Completing the subject ends the stream, disposing stops the subscriber, and the
        // presenter is then detached from this view.
        searchSubject?.onComplete()
        searchDisposable?.takeIf { !it.isDisposed }?.dispose()
        presenter.onDetach2()
        super.onDestroy()
    }

    fun search(query: String) {
        // Before onCreateView has run, the subject is null and the query is dropped.
        searchSubject?.onNext(query)
    }

    override fun onResume() {
        super.onResume()
        // A load happens here only while isFragmentVisible() is false; onViewReady and this method
        // both call setFragmentVisible(true) after loading.
        if (!isFragmentVisible()) {
            presenter.getOnlineCourses(false, tab?.tabCategory, null, sortId, appliedFilterIds, appliedCategoryIds)
            setFragmentVisible(true)
        }
    }

    override fun onViewReady() {
        // Initial load for the tab category only, with first argument false.
        presenter.getOnlineCourses(false, tab?.tabCategory)
        setFragmentVisible(true)
    }

    override fun onCourseClick(courseBaseModel: CourseBaseModel) {
        // The analytics block is wrapped so that any failure, such as the !! on a null name, is
        // ignored and navigation below still happens.
        try{
            val hm2 = HashMap<String, Any>()
            hm2["ACTION"] = "Store Course Item Click"
            hm2["courseId"] = courseBaseModel.id
            hm2["courseName"] = courseBaseModel.name!!
            if(presenter.isStoreMode()){
                // In store mode the status is PURCHASED when isPurchased equals Tristate.YES's
                // value, and NEW otherwise.
                hm2["course_status"] = if(courseBaseModel.isPurchased == AppHelper.Tristate.YES.value) {"PURCHASED"} else {"NEW"}
            } else{
                // Outside store mode, a status is set only when isOwn is exactly 0; otherwise the
                // key is left out.
                if(courseBaseModel.isOwn != null && courseBaseModel.isOwn == 0){
                    hm2["course_status"] = if(courseBaseModel.isReselling != null && courseBaseModel.isReselling == AppHelper.Tristate.YES.value) {"IMPORTED"} else {"NON-IMPORTED"}
                }
            }
            CleverTapEvents.sendStoreBaseNoAction(requireContext(), hm2)
        } catch (e:Exception){}
        // Opens the batch detail screen, passing the course name and id as extras.
        startActivity(Intent(getContext(), OnlineBatchDetailActivity::class.java)
                .putExtra("PARAM_COURSE_NAME", courseBaseModel.name)
                .putExtra("PARAM_COURSE_ID", courseBaseModel.id)
        )
    }

    override fun showCourses(isLoadMore: Boolean, courseList: CourseListModel.CourseList) {
        // Clearing the loading flag re-enables the scroll listener's next-page check.
        presenter.setLoading(false)
        // When isLoadMore is true the list is emptied first, so the batch replaces it; when false
        // the batch is appended.
        if (isLoadMore) {
            adapter?.clearCourses()
        }
        adapter?.addCourses(courseList.courses)
        // The count shows the reported total rather than the adapter size, e.g. totalCount 42
        // gives "42 COURSES".
        view?.findViewById<TextView>(R.id.tv_course_count)!!.text = "%d COURSES".format(courseList.totalCount)
        if ((adapter?.courseList?.size ?: 0) == 0) {
            // With filters applied the header stays visible even when the list is empty.
            if (appliedFilterIds.isEmpty() && appliedCategoryIds.isEmpty()) {
                view?.findViewById<LinearLayout>(R.id.ll_header)!!.visibility = View.GONE
            }
            view?.findViewById<LinearLayout>(R.id.ll_no_content)!!.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.ll_no_connection)!!.visibility = View.GONE
        } else {
            // Both INVISIBLE and GONE headers become VISIBLE once there are courses to show.
            if (view?.findViewById<LinearLayout>(R.id.ll_header)!!.visibility == View.INVISIBLE) {
                view?.findViewById<LinearLayout>(R.id.ll_header)!!.visibility = View.VISIBLE
            } else if (view?.findViewById<LinearLayout>(R.id.ll_header)!!.visibility == View.GONE) {
                view?.findViewById<LinearLayout>(R.id.ll_header)!!.visibility = View.VISIBLE
            }
            view?.findViewById<LinearLayout>(R.id.ll_no_content)!!.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.ll_no_connection)!!.visibility = View.GONE
        }
    }

}
