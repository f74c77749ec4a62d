/*
 * Shows a profile tab that lists a user's courses. The presenter is injected and attached while
 * the view is created, so it is ready for loads from onViewReady or from swipe-to-refresh; both
 * pass the metaData user id and the tab category. The presenter then drives the swipe spinner
 * through showProgress and hideProgress and calls showCourses or showEmptyState. Course taps open
 * a batch detail screen unless access is restricted. The "more" action opens a reused bottom sheet
 * whose download option starts a receipt download service once storage permission is held.
 */
package app.profile.course

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.events.CleverTapProfileEvents
import app.chat.enums.DeeplinkRouter
import app.ui.common.userprofile.tabs.BaseTabFragment
import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.Tab
import app.data.model.studentprofile.course.CourseModel
import app.data.model.studentprofile.course.CoursesTabResponse
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService
import co.thanos.ykzsw.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.fragment_student_courses.*
import javax.inject.Inject

@SuppressLint("SetTextI18n")
class StudentCoursesFragment : BaseTabFragment(), CoursesView {

    @Inject
    lateinit var presenter: CoursesPresenter<CoursesView>

    private var adapter: CourseAdapter? = null
    var bottomSheet: BottomSheetDialog? = null

    // Menu Options
    private var downloadOption: TextView? = null
    private var cancelOption: TextView? = null
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View {
        // The presenter is attached here before any load, so every later callback has an attached
        // view.
        initPresenter()
        return inflater.inflate(R.layout.fragment_student_courses, parent, false)
    }

    private fun initPresenter() {
        createActivityComponent()?.inject(this)
        presenter.onAttach(this)
    }

    override fun bindViews(view: View) {
        val context = requireContext()
        adapter = CourseAdapter(
            context,
            ArrayList(),
            object : CourseAdapter.OnCourseClickListener {
                override fun onMoreClick(model: CourseModel) {
                    showReceiptOptions(model.receiptUrl)
                }

                override fun onCourseClick(model: CourseModel) {
                    // When access is restricted, tapping a course does nothing.
                    if (presenter.isCourseAccessRestricted()) return
                    startActivity(
                        Intent(this@StudentCoursesFragment.context, OnlineBatchDetailActivity::class.java)
                            .putExtra("PARAM_COURSE_NAME", model.name)
                            .putExtra("PARAM_COURSE_ID", model.id)
                    )
                }
            }
        )
        rv_courses.adapter = adapter
        rv_courses.layoutManager = LinearLayoutManager(requireContext())
        swipe_refresh_layout.setOnRefreshListener {
            // Without metaData, a pull-to-refresh sends no request.
            metaData?.let {
                presenter.loadCourses(it.userId, tab?.tabCategory)
            }
        }

        // Loads at once when a load is pending and the fragment is not yet marked visible;
        // onViewReady then marks it visible.
        if (isLoading && !isFragmentVisible()) {
            onViewReady()
        }
    }

    override fun showCourses(data: CoursesTabResponse.Data.ResponseData?) {
        showCoursesList()
        adapter?.updateCourses(data?.courses)
    }

    override fun showEmptyState() {
        courses_empty_view?.visibility = View.VISIBLE
        rv_courses?.visibility = View.GONE

        // Order matters. Another user's profile always gets the name-based text, even if access is
        // restricted. The store button appears only on the user's own profile when the store is
        // enabled.
        when {
            presenter.isOtherUserProfile() -> {
                courses_empty_view.findViewById<TextView>(R.id.courses_empty_title_text).text =
                    "${metaData?.name} has not purchased any courses yet"
                courses_empty_view.findViewById<TextView>(R.id.courses__empty_subtitle_text).visibility =
                    View.GONE
                courses_empty_view.findViewById<TextView>(R.id.empty_button).visibility = View.GONE
            }
            presenter.isCourseAccessRestricted() -> {
                courses_empty_view.findViewById<TextView>(R.id.courses_empty_title_text).text =
                    "No course purchased"
                courses_empty_view.findViewById<TextView>(R.id.courses__empty_subtitle_text).visibility =
                    View.GONE
                courses_empty_view.findViewById<TextView>(R.id.empty_button).visibility = View.GONE
            }
            else -> {
                courses_empty_view.findViewById<ImageView>(R.id.courses_empty_imageView)
                    .setBackgroundResource(R.drawable.store_no_course)
                courses_empty_view.findViewById<TextView>(R.id.courses_empty_title_text)
                    .setText(R.string.student_courses_empty_heading)

                courses_empty_view.findViewById<TextView>(R.id.empty_button).visibility =
                    View.VISIBLE
                // The button routes to the store screen. The listener is replaced each time the
                // empty state is shown.
                val deeplink = DeeplinkModel().apply {
                    screen = "SCREEN_STORE"
                }
                courses_empty_view.findViewById<TextView>(R.id.empty_button)
                    .setOnClickListener {
                        activity?.let {
                            DeeplinkRouter.handleDeeplink(it, deeplink, null)
                        }
                    }
            }
        }
    }

    override fun onViewReady() {
        // When metaData is null, nothing loads and the fragment is not marked visible.
        metaData?.let {
            presenter.loadCourses(it.userId, tab?.tabCategory)
            setFragmentVisible(true)
        }
    }

    private fun showReceiptOptions(receiptUrl: String?) {
        // The dialog and its option views are built once and reused on later taps.
        if (bottomSheet == null) {
            bottomSheet = BottomSheetDialog(requireContext()).apply {
                val bsLayout =
                    this@StudentCoursesFragment.layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)
                downloadOption = bsLayout.findViewById<TextView>(R.id.tv_option_1)?.apply {
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download, 0, 0, 0)
                    text = "Download Receipt"
                    visibility = View.VISIBLE

                }

                cancelOption = bsLayout.findViewById<TextView>(R.id.tv_cancel)?.apply {
                    setOnClickListener {
                        trackEvent("ProfileCancelClick")
                        bottomSheet?.dismiss()
                    }
                }

                setContentView(bsLayout)
            }
        }

        // Set again on every call so the listener uses this course's receiptUrl. The cancel
        // listener is set only once because it does not depend on the course.
        downloadOption?.setOnClickListener {
            trackEvent("ProfileCourseReceipt")
            bottomSheet?.dismiss()
            downloadReceipt(receiptUrl)
        }

        bottomSheet?.show()
    }

    override fun showProgress() {
        // A user pull has already started the spinner, so it is set only when it is not running.
        if (!swipe_refresh_layout.isRefreshing) {
            swipe_refresh_layout.setRefreshing(true)
        }
    }

    override fun hideProgress() {
        if (swipe_refresh_layout.isRefreshing) {
            swipe_refresh_layout.setRefreshing(false)
        }
    }

    private fun showCoursesList() {
        courses_empty_view?.visibility = View.GONE
        rv_courses?.visibility = View.VISIBLE
    }

    private fun trackEvent(eventName: String) {

        // Falls back to -1 when metaData is missing.
        val userId = metaData?.userId ?: -1
        val bundle = HashMap<String, Any>()
        bundle["ACTION"] = eventName

        CleverTapProfileEvents.sendUserProfile(requireContext(), bundle, userId)

    }

    private fun downloadReceipt(receiptUrl: String?) {

        // isEmpty is true for both null and an empty string.
        if(TextUtils.isEmpty(receiptUrl)) {
            showToast("Receipt not generated yet!")
            return
        }

        // Without the permission, only a permission request is made and no download starts on this
        // call.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val bundle = Bundle().apply {
                putString("param_download_url", receiptUrl)
            }

            requireContext().startService(
                Intent(requireContext(), DownloadPaymentReceiptService::class.java).putExtra(
                    "param_bundle",
                    bundle
                )
            )
            showToast("Receipt is being downloaded!!\nCheck notification")

        } else askPermissions(69, *presenter.getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    companion object {
        /**
         * Stores the metadata and tab under BaseTabFragment's keys, where metaData and tab are
         * read from.
         */
        fun newInstance(data: MetaData?, tab: Tab): StudentCoursesFragment {
            val fragment = StudentCoursesFragment()
            val bundle = Bundle()
            bundle.putParcelable(BaseTabFragment.META_DATA_KEY, data)
            bundle.putParcelable(BaseTabFragment.TAB_KEY, tab)
            fragment.arguments = bundle
            return fragment
        }
    }
}
