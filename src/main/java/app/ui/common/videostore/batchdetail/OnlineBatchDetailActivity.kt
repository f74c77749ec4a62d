/*
 * Wires two presenters to one screen. The overview presenter loads the course, whose model sets
 * the price kept in balance, the buy and bundle buttons and the admin button labels. A buy tap
 * asks for a cart; onOrderCreated keeps the order id and opens the payment gateway for balance,
 * and onPaymentSuccess passes the order id, payment id and balance to purchaseCourse. The resell
 * presenter is attached only for tutors, through showAdmin, and drives the feature, publish and
 * delete actions. The tab keys received in showBatchTabs decide, per position, which of five
 * containers showPage shows.
 */
package app.ui.common.videostore.batchdetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.chat.enums.AppHelper
import app.course.content.list.ContentListFragment
import app.course.overview.presenter.OnlineOverviewPresenter
import app.course.overview.presenter.OnlineOverviewView
import app.course.overview.presenter.ResellView
import app.course.overview.presenter.ResellPresenter
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.videostore.content.ContentBaseModel
import app.live.recordings.LiveRecordingsFragment
import app.contentupdates.ContentUpdatesFragment
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.ui.base.BaseActivity
import app.ui.common.recommendcourse.RecommendBundleCourseActivity
import app.ui.common.surveymonkey.SMSurveyActivity
import app.ui.live.GoLiveActivity
import app.ui.tutor.batchdetails.announcements.view.AnnouncementsFragment
import app.ui.tutor.batchdetails.students.StudentsFragment
import co.thanos.ykzsw.R
import com.google.android.material.tabs.TabLayout
import stubs.billing.PaymentGateway
import javax.inject.Inject

/**
 * A store course: its overview, the buy button that creates the cart order for it and pays it
 * through the payment gateway, and its content list, where a folder or a video opens over the list.
 * A tutor of the organisation sees the course's active tabs in the server's order, each with its
 * page; the overview page adds the course's admin actions (featured, publish, delete).
 */
class OnlineBatchDetailActivity : BaseActivity(), OnlineOverviewView, ContentListFragment.ContentListener,
    PaymentGateway.Listener, ResellView, ContentUpdatesFragment.FragmentListener {

    @Inject
    lateinit var overviewPresenter: OnlineOverviewPresenter<OnlineOverviewView>

    @Inject
    lateinit var resellPresenter: ResellPresenter<ResellView>

    private var tabs: List<BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel> = emptyList()

    private var courseId = -1
    /**
     * The amount to pay, set only by showOverview: 0 for a purchased course, otherwise the rounded
     * price minus discount. It stays null until an overview with a price arrives, and callers use
     * 0 in that case.
     */
    private var balance: Long? = null
    /**
     * Kept from the last showOverview so that onPaymentSuccess can send the state's name and key
     * with the purchase.
     */
    private var states: GetOverviewModel.States? = null
    /**
     * Set by onOrderCreated and read by onPaymentSuccess; an absent order id is sent as an empty
     * string.
     */
    private var orderId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_batch_detail)
        createActivityComponent().injectOnlineBatchDetailActivity(this)
        overviewPresenter.onAttach2(this)
        // -1 when the Intent has no id; the overview load, the admin section and both fragments
        // below are all skipped for -1.
        courseId = intent.getIntExtra("PARAM_COURSE_ID", -1)
        findViewById<TextView>(R.id.tv_course_name).text = intent.getStringExtra("PARAM_COURSE_NAME")
        findViewById<Button>(R.id.btn_purchase).setOnClickListener {
            overviewPresenter.fetchCart(courseId, null, null, null, 0, null)
        }
        findViewById<Button>(R.id.btn_bundle).setOnClickListener {
            startActivity(Intent(this, RecommendBundleCourseActivity::class.java)
                .putExtra(RecommendBundleCourseActivity.PARAM_COURSE_ID, courseId)
                .putExtra(RecommendBundleCourseActivity.PARAM_COURSE_PRICE, balance ?: 0L))
        }
        // With recursive set to false, only fragments of this manager are seen, not child
        // fragments. Each LiveRecordingsFragment is told once its view exists, including after
        // recreation.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is LiveRecordingsFragment) f.onViewReady()
            }
        }, false)
        if (courseId != -1) overviewPresenter.getOverview(courseId)
        // showAdmin attaches resellPresenter, and onDestroy detaches it behind the same isTutor
        // check, so isTutor must give the same answer at both times.
        if (courseId != -1 && overviewPresenter.isTutor) showAdmin()
        // Only on first creation, because after recreation the FragmentManager restores both
        // fragments, and a fresh replace would discard them.
        if (courseId != -1 && savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_course_content, ContentListFragment.newInstance(-1, courseId))
                .commit()
            supportFragmentManager.beginTransaction().replace(R.id.fl_course_live,
                LiveRecordingsFragment.newInstance(courseId, AppHelper.CourseScope.COURSE.value)).commit()
        }
    }

    /**
     * Makes the admin section visible and hooks up its delete, go-live and tab actions, then asks
     * the resell presenter for the course's resell permissions and info.
     */
    private fun showAdmin() {
        resellPresenter.onAttach(this)
        findViewById<View>(R.id.ll_course_admin).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_delete).setOnClickListener { resellPresenter.hideResellInfo(courseId) }
        findViewById<Button>(R.id.btn_course_go_live).setOnClickListener {
            startActivity(Intent(this, GoLiveActivity::class.java).putExtra(GoLiveActivity.PARAM_ENTITY_ID, courseId)
                .putExtra(GoLiveActivity.PARAM_LIVE_MODE, true)
                .putExtra(GoLiveActivity.PARAM_ENTITY_TYPE, AppHelper.CourseScope.COURSE.value))
        }
        findViewById<TabLayout>(R.id.tab_layout_course).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        resellPresenter.fetchResellPermissions(courseId)
        resellPresenter.showResellInfo(this, courseId.toString())
    }

    /**
     * Returns a factory rather than a fragment, so a fragment is built only when its tab is
     * chosen. Keys that use a fixed container (overview, content, live) and unknown keys give
     * null.
     */
    private fun pageFor(key: String?): (() -> Fragment)? = when (key) {
        AppHelper.CourseTab.STUDENTS.value -> { { StudentsFragment.newCourseInstance(courseId) } }
        AppHelper.CourseTab.ANNOUNCEMENTS.value -> { { AnnouncementsFragment.newCourseInstance(courseId,
            intent.getStringExtra("PARAM_COURSE_NAME")) } }
        AppHelper.CourseTab.UPDATES.value -> { { ContentUpdatesFragment.newInstance(courseId, intent.getStringExtra("PARAM_COURSE_NAME").orEmpty()) } }
        else -> null
    }

    private fun showPage(position: Int) {
        // Positions match the TabLayout because showBatchTabs adds one tab per element of tabs in
        // the same order. An out-of-range position gives a null key, which falls through to the
        // page container.
        val key = tabs.getOrNull(position)?.key
        val shown = when (key) {
            AppHelper.CourseTab.OVERVIEW.value -> listOf(R.id.ll_course_overview)
            AppHelper.CourseTab.CONTENT.value -> listOf(R.id.fl_course_content)
            AppHelper.CourseTab.LIVE.value -> listOf(R.id.btn_course_go_live, R.id.fl_course_live)
            else -> listOf(R.id.fl_course_page)
        }
        // Hides every container not in shown; the live tab is the only one that shows two views,
        // the go-live button and the recordings.
        for (id in listOf(R.id.ll_course_overview, R.id.fl_course_content, R.id.btn_course_go_live, R.id.fl_course_live, R.id.fl_course_page)) {
            findViewById<View>(id).visibility = if (id in shown) View.VISIBLE else View.GONE
        }
        // Each selection of a page tab builds a new fragment and replaces the previous one in
        // fl_course_page.
        pageFor(key)?.let { supportFragmentManager.beginTransaction().replace(R.id.fl_course_page, it()).commit() }
    }

    override fun showBatchTabs(batchTabsOrderSettings: BatchTabsOrderSettings) {
        // Keeps a tab only when isActive() is 1 and its key matches a CourseTab value, so every
        // key stored in tabs is one showPage knows. A missing list gives no tabs.
        tabs = batchTabsOrderSettings.data?.tabs.orEmpty().filter { tab ->
            tab.isActive() == 1 && AppHelper.CourseTab.values().any { it.value == tab.key } }
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout_course)
        // Clears the old tabs first, so a repeated call rebuilds the tabs rather than appending to
        // them, which keeps positions aligned with tabs.
        tabLayout.removeAllTabs()
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.label)) }
        tabLayout.visibility = View.VISIBLE
    }

    override fun showBatchTabOrder(batchTabsOrderSettings: BatchTabsOrderSettings) = Unit

    override fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onDeleteSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    override fun setOpenModal(openModal: Int?) {
        findViewById<View>(R.id.tv_share_course).visibility = if (openModal == 1) View.VISIBLE else View.GONE
        // Called once a publish or unpublish is answered: the overview reloads with the new status.
        overviewPresenter.getOverview(courseId)
    }

    override fun showSurvey(surveyHash: String) {
        startActivity(Intent(this, SMSurveyActivity::class.java).putExtra("PARAM_SURVEY_HASH", surveyHash))
    }

    override fun updateContentStatus(contentId: Int, videoContentId: Long, courseId: Int, percentage: String) = Unit

    override fun getLoggedInUserId(): Long = dataManager.cachedCount.toLong()

    /**
     * Adds the transaction to the back stack under name, so Back returns to the list beneath
     * instead of leaving the screen.
     */
    private fun showOverContent(fragment: ContentListFragment, name: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_course_content, fragment)
            .addToBackStack(name)
            .commit()
    }

    override fun downloadPaidContent(id: Int, price: Long, courseId: Int, string: String) {
        showOverContent(ContentListFragment.newInstance(id, courseId), string)
    }

    override fun downloadContent(courseId: Int, contentBaseModel: ContentBaseModel, price: Long, string: String) {
        showOverContent(ContentListFragment.newDetailInstance(courseId, contentBaseModel), string)
    }

    override fun getBalance(): Long? = balance

    /**
     * Returns balance times 100, so 499 gives 49900; null while balance is unknown.
     */
    override fun getPrice(): Long? = balance?.times(100)

    override fun requestPurchase() {
        overviewPresenter.fetchCart(courseId, null, null, null, 0, null)
    }

    override fun closeActivity() {
        finish()
    }

    override fun onPurchaseCompleted() {
        onPurchaseSuccess()
    }

    override fun logEvent(eventName: String, isError: Boolean) {
        AppHelper.sendAnalyticsEvent(this, eventName)
    }

    override fun showOverview(model: GetOverviewModel.OverViewModel?, states: GetOverviewModel.States?) {
        // Both buttons appear only once a model exists, and only then are coupons requested.
        findViewById<View>(R.id.btn_purchase).visibility = if (model != null) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_bundle).visibility = if (model != null) View.VISIBLE else View.GONE
        if (model != null) overviewPresenter.getCourseCoupons(courseId)
        val featured = model?.isFeatured ?: 0
        val status = model?.status ?: 0
        findViewById<Button>(R.id.btn_feature).apply {
            setText(if (featured == 1) R.string.course_remove_featured else R.string.course_mark_featured)
            // Sends the opposite of the current flag: a featured value of 1 sends 0, and anything
            // else sends 1.
            setOnClickListener { resellPresenter.updateResellStatus(courseId, if (featured == 1) 0 else 1) }
        }
        findViewById<Button>(R.id.btn_publish).apply {
            setText(if (status == 1) R.string.course_unpublish else R.string.course_publish)
            // Applies the same toggle to the publish status: 1 sends 0, and anything else sends 1.
            setOnClickListener { resellPresenter.updateResellCount(courseId, if (status == 1) 0 else 1) }
        }
        this.states = states
        // With a price of 999.0 and a discount of 200.5, this gives Math.round(798.5) = 799. A
        // missing discount counts as 0.0, and with no price, balance keeps its previous value.
        model?.price?.let { price ->
            balance = if (model?.isPurchased == AppHelper.Tristate.YES.value) 0L else Math.round(price - (model?.discount ?: 0.0))
        }
    }

    override fun onOrderCreated(orderId: String?) {
        findViewById<TextView>(R.id.tv_order_status).text = getString(R.string.store_order_pending, orderId)
        this.orderId = orderId
        // Charges balance in INR, or 0 when no overview price has arrived, and passes this
        // activity as the PaymentGateway.Listener whose onPaymentSuccess and onPaymentError appear
        // below.
        PaymentGateway.open(this, overviewPresenter.dataManager.storedCookie, "INR", balance ?: 0L,
            intent.getStringExtra("PARAM_COURSE_NAME"), this)
    }

    override fun onPaymentSuccess(paymentId: String) {
        overviewPresenter.purchaseCourse(orderId.orEmpty(), paymentId, balance ?: 0L, false,
            states?.name.orEmpty(), states?.key, 0, null, null)
    }

    override fun onPaymentError(code: Int, description: String) {
        showToast(description)
    }

    override fun onPurchaseSuccess() {
        findViewById<TextView>(R.id.tv_order_status).setText(R.string.store_purchase_done)
    }

    override fun showCourseCoupons(courseCoupons: CourseCouponsModel?) {
        findViewById<TextView>(R.id.tv_coupon_label).text = courseCoupons?.data?.label?.code
    }

    override fun onDestroy() {
        // Detaches the overview presenter before super.onDestroy, and detaches the resell
        // presenter only when onCreate's tutor branch attached it.
        overviewPresenter.onDetach2()
        if (overviewPresenter.isTutor) resellPresenter.onDetach()
        super.onDestroy()
    }
}
