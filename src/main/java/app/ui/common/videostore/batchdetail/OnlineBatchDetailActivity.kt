package app.ui.common.videostore.batchdetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.course.overview.presenter.OnlineOverviewPresenter
import app.course.overview.presenter.OnlineOverviewView
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.ui.base.BaseActivity
import app.ui.common.recommendcourse.RecommendBundleCourseActivity
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * A store course: its overview, and the buy button that creates the cart order for it.
 */
class OnlineBatchDetailActivity : BaseActivity(), OnlineOverviewView {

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
        if (courseId != -1) overviewPresenter.getOverview(courseId)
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
