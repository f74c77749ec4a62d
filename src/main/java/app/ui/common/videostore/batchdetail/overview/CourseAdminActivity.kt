package app.ui.common.videostore.batchdetail.overview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.course.overview.presenter.OnlineOverviewView2
import app.course.overview.presenter.ResellPresenter
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.ui.base.BaseActivity
import app.ui.common.surveymonkey.SMSurveyActivity
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * A tutor's actions on one of the organisation's courses, with the course's shown tabs: mark it
 * featured or not, publish or unpublish it, delete it; the organisation's survey or link for the
 * course screen opens over it.
 */
class CourseAdminActivity : BaseActivity(), OnlineOverviewView2 {

    @Inject
    lateinit var resellPresenter: ResellPresenter<OnlineOverviewView2>

    private var courseId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_admin)
        createActivityComponent().inject(this)
        resellPresenter.onAttach(this)

        courseId = intent.getIntExtra(PARAM_COURSE_ID, 0)
        val featured = intent.getIntExtra(PARAM_IS_FEATURED, 0)
        val status = intent.getIntExtra(PARAM_STATUS, 0)
        findViewById<TextView>(R.id.tv_course_name).text = intent.getStringExtra(PARAM_COURSE_NAME)
        findViewById<Button>(R.id.btn_feature).apply {
            setText(if (featured == 1) R.string.course_remove_featured else R.string.course_mark_featured)
            setOnClickListener { resellPresenter.updateResellStatus(courseId, if (featured == 1) 0 else 1) }
        }
        findViewById<Button>(R.id.btn_publish).apply {
            setText(if (status == 1) R.string.course_unpublish else R.string.course_publish)
            setOnClickListener { resellPresenter.updateResellCount(courseId, if (status == 1) 0 else 1) }
        }
        findViewById<Button>(R.id.btn_delete).setOnClickListener { resellPresenter.hideResellInfo(courseId) }
        resellPresenter.fetchResellPermissions(courseId)
        resellPresenter.showResellInfo(this, courseId.toString())
    }

    override fun onDestroy() {
        resellPresenter.onDetach()
        super.onDestroy()
    }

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
    }

    override fun onOrderCreated(orderId: String) = Unit

    override fun showSurvey(surveyHash: String) {
        startActivity(Intent(this, SMSurveyActivity::class.java).putExtra("PARAM_SURVEY_HASH", surveyHash))
    }

    override fun showBatchTabOrder(batchTabsOrderSettings: BatchTabsOrderSettings) = Unit

    override fun showBatchTabs(batchTabsOrderSettings: BatchTabsOrderSettings) {
        val tabs = batchTabsOrderSettings.data?.tabs ?: ArrayList()
        findViewById<TextView>(R.id.tv_course_tabs).text = tabs.filter { it.isActive() == 1 }.joinToString(", ") { it.label }
    }

    override fun onPurchaseSuccess() = Unit

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"
        const val PARAM_IS_FEATURED = "PARAM_IS_FEATURED"
        const val PARAM_STATUS = "PARAM_STATUS"
    }
}
