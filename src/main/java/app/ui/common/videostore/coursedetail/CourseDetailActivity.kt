/*
 * Loads one video course by the id in the intent and offers it for purchase. fetchCourseDetail
 * answers through showCourseDetail, which stores the model in course and fills the name, the price
 * label and the batch list. The buy button opens PaymentGateway with this activity as its
 * listener. On success, the payment id and the course price go to purchaseCourse, which reports
 * back through showPurchaseSuccess. Errors from both the presenter and the gateway are shown as
 * toasts.
 */
package app.ui.common.videostore.coursedetail

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.videostore.course.CourseDetailModel
import app.ui.base.BaseActivity
import app.videocourse.overview.CourseBatchAdapter
import app.videocourse.overview.CourseOverviewMvpPresenter
import app.videocourse.overview.CourseOverviewView
import co.thanos.ykzsw.R
import stubs.billing.PaymentGateway
import javax.inject.Inject

/**
 * A video course's name, batches and price; buying it goes through the payment gateway and, once
 * paid, subscribes the user to the course.
 */
class CourseDetailActivity : BaseActivity(), CourseOverviewView, CourseBatchAdapter.BatchClickListener,
    PaymentGateway.Listener {

    @Inject
    lateinit var coursePresenter: CourseOverviewMvpPresenter<CourseOverviewView>

    lateinit var batchAdapter: CourseBatchAdapter
    /**
     * This is the last course loaded. It starts as an empty model until showCourseDetail replaces
     * it. Its price and name are what the buy button and the purchase send.
     */
    private var course = CourseDetailModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_detail)
        createActivityComponent().injectCourseDetailActivity(this)
        coursePresenter.onAttach(this)
        batchAdapter = CourseBatchAdapter(this, ArrayList(), listener = this)
        findViewById<RecyclerView>(R.id.rv_batches).apply {
            layoutManager = LinearLayoutManager(this@CourseDetailActivity)
            adapter = batchAdapter
        }
        findViewById<TextView>(R.id.btn_buy).setOnClickListener {
            // course is read when the button is tapped, not when the listener is set, so the tap
            // uses whatever showCourseDetail stored last.
            PaymentGateway.open(this, coursePresenter.dataManager.storedCookie, "INR", course.price, course.name, this)
        }
        coursePresenter.fetchCourseDetail(intent.getIntExtra(PARAM_COURSE_ID, -1))
    }

    override fun showCourseDetail(courseDetail: CourseDetailModel) {
        course = courseDetail
        findViewById<TextView>(R.id.tv_course_name).text = courseDetail.name
        // The price is converted to Double for the buy_now format string.
        findViewById<TextView>(R.id.btn_buy).text = getString(R.string.buy_now, courseDetail.price.toDouble())
        // The list is cleared before adding, so loading the course again replaces its batches
        // instead of appending duplicates.
        batchAdapter.clearBatches()
        batchAdapter.addBatches(courseDetail.batches)
    }

    override fun showErrorMessage3(message: String) {
        showToast(message)
    }

    override fun showPurchaseSuccess() {
        showToast(getString(R.string.course_purchase_success))
    }

    override fun onBatchClicked(batch: CourseDetailModel.CourseDetailBatchModel) {
    }

    override fun onPaymentSuccess(paymentId: String) {
        // The course id is read again from the intent (-1 if missing). The price is the one from
        // the course as last loaded, the same value handed to the gateway.
        coursePresenter.purchaseCourse(intent.getIntExtra(PARAM_COURSE_ID, -1), paymentId, course.price)
    }

    override fun onPaymentError(code: Int, description: String) {
        showToast(description)
    }

    override fun onDestroy() {
        coursePresenter.onDetach()
        super.onDestroy()
    }

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
    }
}
