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
import javax.inject.Inject

/**
 * A store course: its overview, the buy button that creates the cart order for it, and its
 * content list, where a folder or a video opens over the list.
 */
class OnlineBatchDetailActivity : BaseActivity(), OnlineOverviewView, ContentListFragment.ContentListener {

    @Inject
    lateinit var overviewPresenter: OnlineOverviewPresenter<OnlineOverviewView>

    private var courseId = -1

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
                .putExtra(RecommendBundleCourseActivity.PARAM_COURSE_ID, courseId))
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

    override fun getBalance(): Long? = null

    override fun getPrice(): Long? = null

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
    }

    override fun onOrderCreated(orderId: String?) {
        findViewById<TextView>(R.id.tv_order_status).text = getString(R.string.store_order_pending, orderId)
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
