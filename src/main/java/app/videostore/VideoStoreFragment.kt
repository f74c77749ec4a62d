/*
 * Shows a store of course tabs with a search box, optional help-video buttons and a survey launch.
 * onCreateView inflates the layout and setupView injects and attaches the presenter. bindViews
 * wires the search row and help videos, and calls onViewReady when the arguments asked for
 * loading. onViewReady has the presenter reset and load the tabs; showTabs or showError then draws
 * the outcome. setupTabs builds the pager, and pagerAdapter is shared with the search filter and
 * with TabChangeListener. openSurvey checks the survey status and hands the result to the
 * application-wide surveyFeedbackFragment.
 */
package app.videostore

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.CoachingApplication
import app.data.model.base.UserBaseModel
import app.data.model.jwplayer.HelpVideoData
import app.data.model.videostore.storetabs.TabModel
import app.ui.common.surveymonkey.SMSurveyActivity
import co.thanos.ykzsw.R
import com.google.android.material.tabs.TabLayout
import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.ui.base.BaseFragment
import app.ui.common.util.pager.TabPagerAdapter
import app.ui.store.coursetab.CourseTabFragment
import lib.survey.sdk.task.JsonAsyncTask
import lib.survey.sdk.util.SurveyTokenBuilder
import com.screenlogger.sdk.ScreenLogger
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

class VideoStoreFragment : BaseFragment(),StoreTabsView{

    /**
     * Set in setupView by the activity component; reading it before onCreateView throws, which is
     * why onViewReady checks isInitialized.
     */
    @Inject
    lateinit var presenter: VideoStorePresenter<StoreTabsView>

    /**
     * Stays null until setupTabs runs, so searching or paging before the tabs arrive does nothing
     * through the safe calls.
     */
    private var pagerAdapter: TabPagerAdapter?=null

    /**
     * Kept as fields so the click listeners read whatever video is stored at click time.
     */
    private var bottomHelpVideo: HelpVideoData?= null
    private var centerHelpVideo: HelpVideoData?= null
    /**
     * Read from the PARAM_TAB_ID argument in setupTabs and matched against each tab's category.
     */
    private var tabId: String?= null
    private var searchLayout: LinearLayout? = null

    /**
     * JSON keys read from the status response in launchSurvey.
     */
    private val SURVEY_STATUS_KEY = "survey_status"
    private val HTML_KEY = "html"
    private val COLLECTOR_CLOSED_KEY = "collector_closed"


    //SET UP VIEW HELP VIDEOS
    fun setupHelpVideos() {
        // A null list leaves both help sections in their layout state with no click listeners
        // attached.
        val helpVideos = presenter.getHelpVideos()
        if(helpVideos!=null) {

            // Entries with any other type are ignored; when several share a type, the last one in
            // the list wins.
            for(helpVideo in helpVideos){

                helpVideo?.let {
                    if(it.type == AppHelper.Permission.STORE_BOTTOM.value)
                        bottomHelpVideo = it
                }

                helpVideo?.let {
                    if(it.type == AppHelper.Permission.STORE_CENTER.value)
                        centerHelpVideo = it
                }
            }

            // The bottom button shows only when a matching video exists and the presenter enables
            // help videos; otherwise it is hidden.
            if(bottomHelpVideo!=null && presenter.isHelpVideosEnabled()) {
                view!!.findViewById<View>(R.id.ll_help_videos).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.ll_help_videos).findViewById<TextView>(R.id.tv_help_text).text =
                        bottomHelpVideo?.buttonText
            } else view!!.findViewById<View>(R.id.ll_help_videos).visibility = View.GONE

            if (centerHelpVideo!=null && presenter.isHelpVideosEnabled()) {
                view!!.findViewById<View>(R.id.ll_help_videos_center).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.ll_help_videos_center).findViewById<TextView>(R.id.tv_help_text).text =
                        centerHelpVideo?.buttonText
            } else view!!.findViewById<View>(R.id.ll_help_videos_center).visibility = View.GONE


            view!!.findViewById<View>(R.id.ll_help_videos_center).setOnClickListener {
                // Copying the field into a local lets the null check smart-cast it; nothing opens
                // if the fragment has no activity.
                val centerHelpVideo = centerHelpVideo
                val context = activity
                if(centerHelpVideo!=null && context!=null)
                    DeeplinkRouter.openHelpVideo(context, centerHelpVideo)
            }

            view!!.findViewById<View>(R.id.ll_help_videos).setOnClickListener {
                val bottomVideo = bottomHelpVideo
                val context = activity
                if(bottomVideo!=null && context!=null)
                    DeeplinkRouter.openHelpVideo(context, bottomVideo)
            }
        }

    }


    //SETUP SEARCH
    fun setupSearchView() {
        // search_plate is the SearchView's inner text area; it is painted white here.
        val searchPlate = view!!.findViewById<SearchView>(R.id.search_view).findViewById<View>(R.id.search_plate) as View
        searchPlate.setBackgroundColor(resources.getColor(R.color.white))
        // tv_search acts as a label that hides when the search expands and returns when it closes.
        view!!.findViewById<SearchView>(R.id.search_view).setOnSearchClickListener {
            view!!.findViewById<TextView>(R.id.tv_search).visibility = View.GONE
        }

        view!!.findViewById<SearchView>(R.id.search_view).setOnCloseListener(SearchView.OnCloseListener {
            view!!.findViewById<TextView>(R.id.tv_search).visibility = View.VISIBLE
            // Returning false lets SearchView run its default close, which clears and collapses
            // it.
            false
        })

        view!!.findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting does nothing extra because filtering already happens on every text
                // change.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {

                // An empty query re-filters only while the SearchView has a measured width; a
                // non-empty query always filters.
                if (TextUtils.isEmpty(newText)) {
                    val searchView = view?.findViewById<SearchView>(R.id.search_view)
                    if (searchView!!.width > 0) {
                        filterCourses(newText)
                    }
                } else {
                    filterCourses(newText)
                }

                // True marks the change as handled.
                return true
            }
        })
    }

    /**
     * Passes the query to the CourseTabFragment on the pager's current page; other fragment types
     * are skipped, and any exception, such as a missing view, is logged rather than thrown.
     */
    fun filterCourses(query: String) {
        try {
            //Filter courses of the current tab fragment
            val courseTabFragment: Fragment
            val currentItem = view?.findViewById<ViewPager>(R.id.view_pager_video_store)!!.currentItem
            if (pagerAdapter?.getItem(currentItem) is CourseTabFragment) {
                courseTabFragment = pagerAdapter?.getItem(currentItem) as CourseTabFragment
                (courseTabFragment).search(query)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

    }


    /**
     * setupHelpVideos and the subtitle lookup use the fragment's own view through view!!, so the
     * view must already exist.
     */
    override fun bindViews(view: View?) {
        searchLayout = view?.findViewById(R.id.layout_search)

        //SEARCH LAYOUT CLICK LISTENER
        searchLayout?.setOnClickListener {
            onSearchClicked()
        }

        setupHelpVideos()

        if(presenter.isHelpVideosEnabled()) {
            this.view!!.findViewById<TextView>(R.id.tv_sub_title).visibility = View.VISIBLE
        } else this.view!!.findViewById<TextView>(R.id.tv_sub_title).visibility = View.GONE

        // Loads only when TO_PERFORM_API_WORK was set and the store is not yet marked visible;
        // onViewReady sets that mark, so this does not start a second load.
        if (isLoading && !isFragmentVisible()) {
            onViewReady()
        }
    }

    override fun showTabs(tabModels: ArrayList<TabModel>?) {
        // One or more tabs show the tab strip and pager; null or empty shows the no-content panel.
        // Both paths hide the no-connection panel.
        if (tabModels != null && tabModels.size >= 1) {
            view!!.findViewById<LinearLayout>(R.id.ll_no_content).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_no_connection).visibility = View.GONE
            view!!.findViewById<TabLayout>(R.id.tab_layout_video_store).visibility = View.VISIBLE
            view!!.findViewById<ViewPager>(R.id.view_pager_video_store).visibility = View.VISIBLE
            setupTabs(tabModels)
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_no_content).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.ll_no_connection).visibility = View.GONE
            view!!.findViewById<TabLayout>(R.id.tab_layout_video_store).visibility = View.GONE
            view!!.findViewById<ViewPager>(R.id.view_pager_video_store).visibility = View.GONE
        }
    }


    /**
     * Positions index tabModelList directly because setupTabs adds pages in list order; host gives
     * access to the adapter and the activity.
     */
    private class TabChangeListener(private val tabModelList: ArrayList<TabModel>, private val host: VideoStoreFragment) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // Analytics failures, such as a null name or category or a detached activity, are
            // swallowed so the page load below still runs.
            try {
                val tabDetails = HashMap<String, Any>()
                tabDetails["tabName"] = tabModelList[position].tabName!!
                tabDetails["tabCategory"] = tabModelList[position].tabCategory!!
                CleverTapEvents.sendStoreTabClick(host.activity!!, tabDetails)
            } catch (e: Exception) {

            }


            //Load data of fragment when currently active
            if (host.pagerAdapter?.getItem(position) is CourseTabFragment) {
                val fragment = host.pagerAdapter?.getItem(position) as CourseTabFragment

                // Check if active fragment is not visible
                if (!fragment.isFragmentVisible()) {
                    // Each tab loads its data when it is selected while reporting not visible.
                    fragment.onViewReady()
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }

    fun setupTabs(tabModels: ArrayList<TabModel>) {
        // Builds a fresh adapter on every call, replacing the previous one.
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        tabId = arguments?.getString("PARAM_TAB_ID")


        for (tabModel in tabModels) {
            val tabTag = pagerAdapter!!.getFragmentTag(tabModel.tabName)
            // Fragments already held by childFragmentManager under the tab's tag are reused rather
            // than duplicated; a fragment with that tag of another class would fail the cast.
            var tabFragment = TabPagerAdapter.findFragment(childFragmentManager, view!!.findViewById<ViewPager>(R.id.view_pager_video_store).id, tabTag) as CourseTabFragment?
            if (tabFragment == null) {
                tabFragment = CourseTabFragment.newInstance(tabModel)
            }

            pagerAdapter!!.addFragment(tabFragment, tabModel.tabName)
        }

        view?.findViewById<ViewPager>(R.id.view_pager_video_store)!!.adapter = pagerAdapter
        // A limit equal to the page count keeps every tab alive, so loaded data and filters
        // survive switching tabs.
        view?.findViewById<ViewPager>(R.id.view_pager_video_store)!!.offscreenPageLimit = pagerAdapter!!.count
        // Clearing must come before setupWithViewPager; clearing afterwards would drop the
        // TabLayout's own sync listener. Clearing also stops repeated showTabs calls from stacking
        // TabChangeListeners.
        view?.findViewById<ViewPager>(R.id.view_pager_video_store)!!.clearOnPageChangeListeners()
        view?.findViewById<TabLayout>(R.id.tab_layout_video_store)!!.setupWithViewPager(view?.findViewById<ViewPager>(R.id.view_pager_video_store)!!)

        view?.findViewById<ViewPager>(R.id.view_pager_video_store)!!.addOnPageChangeListener(TabChangeListener(tabModels, this))
        setupSearchView()

        //SELECT THE TAB WHOSE CATEGORY MATCHES THE REQUESTED TAB ID
        for((index, tab) in tabModels.withIndex()) {
            if(tab.tabCategory.equals(tabId, false)) {
                view?.findViewById<ViewPager>(R.id.view_pager_video_store)!!.currentItem = index
            }
        }
    }
    //BUILD SURVEY METADATA AS JSON PARAMS
    fun buildSurveyParams(): JSONObject {

        // Each field is set in its own try, so a missing user or organization drops only the
        // affected keys instead of the whole object.
        var user: UserBaseModel? = null
        try {
            user = presenter.getUser()
        } catch (e: Exception) {
            e.printStackTrace()

        }
        var filters = JSONObject()
        try {
            filters.put("userId", user!!.id.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            filters.put("email", user!!.email.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            // With no organization details the value is null, and org.json's put removes the key
            // instead of storing it.
            filters.put("orgCode", presenter.getOrganizationDetails()?.orgCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Here the null goes through toString, so missing details store the text "null" rather
            // than dropping the key.
            filters.put("orgId", presenter.getOrganizationDetails()?.orgId.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            filters.put("isTutorPremium", (if (presenter.isTutorPremium()) 1 else 0).toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            var userType = ""
            // Type 1 maps to STUDENT and 2 to PARENT; every other value, including unknown ones,
            // maps to TUTOR.
            when (user!!.type) {
                1 -> userType = "STUDENT"
                2 -> userType = "PARENT"
                else -> userType = "TUTOR"
            }

            filters.put("userType", userType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Drops the first three characters, so a 13-character number keeps its last 10. A
            // number shorter than three characters throws, and the key is left out.
            filters.put("phoneNo", user!!.mobile.substring(3))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return filters
    }

    //LAUNCH SURVEY WHEN ITS COLLECTOR IS OPEN
    fun launchSurvey(surveyMonkeyHash: String) {
        // A one-element array holds the token so the anonymous task below can read it; the build
        // result replaces the initial value at once.
        val launchToken = arrayOf<String>("error")
        launchToken[0] = SurveyTokenBuilder.build(surveyMonkeyHash, buildSurveyParams())

        object : JsonAsyncTask() {

            override fun onPostExecute(result: JSONObject?) {
                try {
                    // Only an open collector stores a new SMFeedbackFragment and starts
                    // SMSurveyActivity with the hash and screen "COURSE". A null result or a
                    // closed collector clears the stored fragment. A missing key throws
                    // JSONException, which leaves the previous value untouched.
                    if (result != null) {
                        val statusObject = result.getJSONObject(SURVEY_STATUS_KEY)
                        val html = result.getString(HTML_KEY)

                        val screen = "COURSE"

                        if (!statusObject.getBoolean(COLLECTOR_CLOSED_KEY)) {
                            // collector is open: keep the survey fragment in the application and open the survey screen
                            CoachingApplication.surveyFeedbackFragment = SMFeedbackFragment.newInstance(launchToken[0], html, true)
                            startActivity(Intent(activity, SMSurveyActivity::class.java).putExtra("PARAM_SURVEY_MONKEY_HASH", surveyMonkeyHash).putExtra("PARAM_SURVEY_MONKEY_SCREEN", screen))

                        } else {
                            CoachingApplication.surveyFeedbackFragment = null
                        }
                    } else {
                        CoachingApplication.surveyFeedbackFragment = null
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }.execute(launchToken[0])
    }

    //CHECK FOR SURVEY STATUS
    override fun openSurvey(hash: String) {
        // Trims control characters and spaces; a blank hash, or Android below Lollipop, skips the
        // survey entirely. launchSurvey still receives the untrimmed hash.
        val surveyLink = hash.trim({ it <= ' ' })
        if (!(TextUtils.isEmpty(surveyLink)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (presenter.shouldShowSurvey(hash))
                launchSurvey(hash)
        }
    }

    //LOG THE SCREEN AND RELOAD THE STORE TABS
    override fun onViewReady() {
        ScreenLogger.logScreen("SCREEN_STORE")
        // The screen is logged even before injection, but nothing loads until the presenter
        // exists.
        if(this::presenter.isInitialized) {
            presenter.resetStore()
            presenter.loadTabs(activity)
            // Marking the store visible keeps bindViews from starting a second load for the same
            // view.
            setFragmentVisible(true)
        }
    }


    //SETUP VIEW
    fun setupView(view: View) {
        // The order matters: inject first, then attach the view, since attaching uses the injected
        // presenter.
        createActivityComponent().inject(this)
        presenter.onAttach2(this)
        setParentView2(view as ViewGroup)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreateView and bindViews, so the flag is ready when bindViews checks it;
        // missing arguments mean false.
        isLoading = arguments?.getBoolean("TO_PERFORM_API_WORK", false)?:false
    }

    override fun showError(message: String?) {
        // Shows only the no-connection panel with the message and hides the tabs, pager and
        // no-content panel.
        view!!.findViewById<LinearLayout>(R.id.ll_no_connection).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_no_connection_msg).text = message
        view!!.findViewById<LinearLayout>(R.id.ll_no_content).visibility = View.GONE
        view!!.findViewById<TabLayout>(R.id.tab_layout_video_store).visibility = View.GONE
        view!!.findViewById<ViewPager>(R.id.view_pager_video_store).visibility = View.GONE
    }



    //FACTORY FOR VIDEO STORE FRAGMENT
    companion object Factory {
        /**
         * Sets only the tab id, so isLoading stays false and the view does not load itself in
         * bindViews.
         */
        fun newInstance(tabCategoryId: String): VideoStoreFragment {
            val videoStoreFragment = VideoStoreFragment()
            val bundle = Bundle()
            bundle.putString("PARAM_TAB_ID", tabCategoryId)
            videoStoreFragment.arguments = bundle
            return videoStoreFragment
        }

        /**
         * Sets only the loading flag, so no tab is preselected and the pager opens on page 0.
         */
        fun newInstanceWithApiWork(shouldWork: Boolean): VideoStoreFragment {
            val bundle = Bundle()
            val fragment = VideoStoreFragment()
            bundle.putBoolean("TO_PERFORM_API_WORK", shouldWork)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_video_store, container, false)
        setupView(view)
        return view
    }

    /**
     * Expands a collapsed search and hides its label; an expanded search is left as it is.
     */
    fun onSearchClicked() {
        val searchView = view!!.findViewById<SearchView>(R.id.search_view)
        if (searchView.isIconified) {
            view!!.findViewById<TextView>(R.id.tv_search).visibility = View.GONE
            view!!.findViewById<SearchView>(R.id.search_view).isIconified = false
        }
    }


    override fun onDestroyView() {
        // The presenter is detached with the view hierarchy; onCreateView attaches a new one when
        // the view is recreated, and bindViews loads the store again for it.
        presenter.onDetach2()
        setFragmentVisible(false)
        super.onDestroyView()
    }

}
