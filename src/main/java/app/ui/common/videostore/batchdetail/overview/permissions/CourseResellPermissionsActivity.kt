/*
 * Shows the permissions passed in the Intent through CourseResellAdapter, which is also given the
 * PARAM_CAN_EDIT value (0 when absent). Save sends the adapter's permissions with the course id to
 * the resell presenter, and finishWithSuccess closes the screen with RESULT_OK. The other
 * ResellView callbacks do nothing here.
 */
package app.ui.common.videostore.batchdetail.overview.permissions

import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coupon.adapters.CourseResellAdapter
import app.course.overview.presenter.ResellView
import app.course.overview.presenter.ResellPresenter
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.videostore.overview.ResellPermissionModel
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * The permissions a reseller of a course gets; they can be changed only where the course allows it.
 */
class CourseResellPermissionsActivity : BaseActivity(), ResellView, CourseResellAdapter.CourseResellListener {

    @Inject
    lateinit var resellPresenter: ResellPresenter<ResellView>

    lateinit var adapter: CourseResellAdapter
    private var courseId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_resell_permissions)
        createActivityComponent().injectCourseResellPermissionsActivity(this)
        // Attached before any button can reach the presenter, and detached in onDestroy before
        // super.
        resellPresenter.onAttach(this)

        // 0 when the Intent has no id.
        courseId = intent.getIntExtra(PARAM_COURSE_ID, 0)
        val permissions = intent.getParcelableArrayListExtra<ResellPermissionModel>(PARAM_SHARED_PERM) ?: ArrayList()
        // Starts empty and receives the Intent's list through setPermissions; a missing list gives
        // no rows.
        adapter = CourseResellAdapter(this, ArrayList(), this, intent.getIntExtra(PARAM_CAN_EDIT, 0))
        adapter.setPermissions(permissions)
        findViewById<RecyclerView>(R.id.rv_permissions).apply {
            layoutManager = LinearLayoutManager(this@CourseResellPermissionsActivity)
            adapter = this@CourseResellPermissionsActivity.adapter
        }
        findViewById<Button>(R.id.b_save_permissions).setOnClickListener {
            resellPresenter.showResellPermissions(courseId, adapter.getPermissions2())
        }
    }

    override fun onDestroy() {
        resellPresenter.onDetach()
        super.onDestroy()
    }

    override fun onPermissionSwitchClicked2(permission: ResellPermissionModel) {
        // Reports a permission switch that cannot be changed; the toast names the permission by
        // its label.
        showToast(getString(R.string.resell_permission_locked, permission.label))
    }

    override fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onOrderCreated(orderId: String?) = Unit

    override fun showSurvey(surveyHash: String) = Unit

    override fun showBatchTabOrder(batchTabsOrderSettings: BatchTabsOrderSettings) = Unit

    override fun showBatchTabs(batchTabsOrderSettings: BatchTabsOrderSettings) = Unit

    override fun onPurchaseSuccess() = Unit

    override fun onDeleteSuccess() = Unit

    override fun setOpenModal(openModal: Int?) = Unit

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_SHARED_PERM = "PARAM_SHARED_PERM"
        const val PARAM_CAN_EDIT = "PARAM_CAN_EDIT"
    }
}
