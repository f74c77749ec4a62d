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
import app.data.model.videostore.content.ContentBaseModel
import app.live.recordings.LiveRecordingsFragment
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.ui.base.BaseActivity
import app.ui.common.recommendcourse.RecommendBundleCourseActivity
import co.thanos.ykzsw.R
import stubs.billing.PaymentGateway
import javax.inject.Inject

/**
 * A store course: its overview, the buy button that creates the cart order for it and pays it
 * through the payment gateway, and its content list, where a folder or a video opens over the list.
 */
class OnlineBatchDetailActivity : BaseActivity(), OnlineOverviewView, ContentListFragment.ContentListener,
    PaymentGateway.Listener {

    @Inject
    lateinit var overviewPresenter: OnlineOverviewPresenter<OnlineOverviewView>

    private var courseId = -1
    private var balance: Long? = null
    private var states: GetOverviewModel.States? = null
    private var orderId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_batch_detail)
        createActivityComponent().injectOnlineBatchDetailActivity(this)
        overviewPresenter.onAttach2(this)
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
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is LiveRecordingsFragment) f.onViewReady()
            }
        }, false)
        if (courseId != -1) overviewPresenter.getOverview(courseId)
        if (courseId != -1 && savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_course_content, ContentListFragment.newInstance(-1, courseId))
                .commit()
            supportFragmentManager.beginTransaction().replace(R.id.fl_course_live,
                LiveRecordingsFragment.newInstance(courseId, AppHelper.CourseScope.COURSE.value)).commit()
        }
    }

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
        findViewById<View>(R.id.btn_purchase).visibility = if (model != null) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_bundle).visibility = if (model != null) View.VISIBLE else View.GONE
        if (model != null) overviewPresenter.getCourseCoupons(courseId)
        this.states = states
        model?.price?.let { price ->
            balance = if (model?.isPurchased == 1) 0L else Math.round(price - (model?.discount ?: 0.0))
        }
    }

    override fun onOrderCreated(orderId: String?) {
        findViewById<TextView>(R.id.tv_order_status).text = getString(R.string.store_order_pending, orderId)
        this.orderId = orderId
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
        overviewPresenter.onDetach2()
        super.onDestroy()
    }
}
