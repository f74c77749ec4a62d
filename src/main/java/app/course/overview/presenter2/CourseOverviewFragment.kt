/*
 * Shows one course's overview, driven by callbacks from the injected presenter. bindViews injects
 * the fragment, attaches the presenter, reads the course id and wires the coupon list, the
 * upcoming-live pager and the buttons, then requests the overview. showOverview then starts coupon
 * loading and a favourite check. Coupon responses fill the adapter and store the applied label,
 * whose redeemId the apply and remove actions need later. The live callback joins a class and
 * enables raising a hand, and onDestroyView detaches the presenter.
 */
package app.course.overview.presenter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.CoachingApplication
import app.chat.enums.AppHelper
import app.data.model.liveClasses.LiveSession
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.CouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.live.UpcomingLiveModel
import app.download.events.ContentDownloadTracker
import app.live.chat.ChatSingleton
import app.restriction.upcoming.UpcomingLiveAdapter
import app.ui.base.BaseFragment
import app.ui.live.GoLiveActivity
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * A course's overview (v2): its categories, the coupons shown on it (apply one, or remove the one
 * applied), like and add-to-library, and its upcoming and live classes (join one that is live, then
 * raise a hand to its tutor).
 */
class CourseOverviewFragment : BaseFragment(), OverviewView, CouponAdapter.CouponSheetInteraction,
    UpcomingLiveAdapter.UpcomingLiveListener {

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"

        /**
         * The course id goes into the arguments so bindViews can read it back after the fragment
         * is recreated.
         */
        fun newInstance(courseId: Int): CourseOverviewFragment {
            val fragment = CourseOverviewFragment()
            fragment.arguments = Bundle().apply { putInt(PARAM_COURSE_ID, courseId) }
            return fragment
        }
    }

    @Inject
    lateinit var presenter: CourseOverviewPresenter<OverviewView>

    /**
     * Public, like presenter, because DownloadDialogListener reaches both through this fragment.
     */
    var downloadTracker: ContentDownloadTracker? = null

    private var courseId = -1
    /**
     * A value of 1 means liked, and any other value counts as not liked.
     */
    private var liked = 0
    /**
     * Holds the label from the latest coupon response. Its redeemId is passed, possibly null, when
     * applying a coupon, and it is required when removing one.
     */
    private var appliedLabel: CourseCouponsModel.CouponLabel? = null
    private lateinit var couponAdapter: CouponAdapter
    private lateinit var likeButton: Button
    private lateinit var upcomingAdapter: UpcomingLiveAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_course_overview_v2, container, false)

    override fun bindViews(view: View) {
        // Injection has to come first, because onAttach and presenter.isStudent below need the
        // injected presenter.
        createActivityComponent().inject(this)
        presenter.onAttach(this)
        downloadTracker = (requireActivity().application as CoachingApplication).downloadTracker
        // Falls back to -1 both when the argument is absent and when there are no arguments at
        // all.
        courseId = arguments?.getInt(PARAM_COURSE_ID, -1) ?: -1

        couponAdapter = CouponAdapter(ArrayList(), this)
        view.findViewById<RecyclerView>(R.id.rv_student_coupons).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = couponAdapter
        }
        upcomingAdapter = UpcomingLiveAdapter(requireContext(), this,
            if (presenter.isStudent) AppHelper.UserRole.STUDENT.value else AppHelper.UserRole.TUTOR.value)
        view.findViewById<ViewPager>(R.id.vp_upcoming_live).adapter = upcomingAdapter
        likeButton = view.findViewById(R.id.btn_course_like)
        // Sends the opposite state: with liked = 1 it sends 0, and with liked = 0 or any other
        // value it sends 1.
        likeButton.setOnClickListener { presenter.updateProgress(courseId, if (liked == 1) 0 else 1) }
        view.findViewById<View>(R.id.btn_add_to_library).apply {
            // The add-to-library button is shown only to tutors; hideLoader hides it again.
            visibility = if (presenter.isTutor) View.VISIBLE else View.GONE
            setOnClickListener { presenter.onCountChanged(courseId) }
        }
        view.findViewById<View>(R.id.btn_raise_hand).setOnClickListener { ChatSingleton.getInstance().raiseHand() }
        // Runs last, so couponAdapter and likeButton are assigned before callbacks such as
        // showCouponsStatus and onCourseRemoved use them.
        presenter.getOnlineBatchOverview(courseId, false)
    }

    /**
     * Called after the overview loads and after every message or course update. onEmptyState is
     * called only for students.
     */
    private fun loadCoupons() {
        presenter.onCourseStatusChanged(true, courseId)
        if (presenter.isStudent) presenter.onEmptyState(courseId)
    }

    private fun showLabel(label: CourseCouponsModel.CouponLabel?) {
        appliedLabel = label
        view?.findViewById<TextView>(R.id.tv_applied_coupon)?.text = label?.code
    }

    /**
     * Categories are joined with ", ", and a null name becomes empty. A null overview clears the
     * text and skips coupon and favourite loading.
     */
    override fun showOverview(overview: GetOverviewModel.OverViewModel?, state: GetOverviewModel.States?) {
        view?.findViewById<TextView>(R.id.tv_overview_categories)?.text =
            overview?.categories?.joinToString { it.name ?: "" }
        if (overview == null) return
        loadCoupons()
        presenter.onFavouriteChanged(true, courseId, false)
    }

    override fun showCouponsStatus(isSuccess: Boolean, couponResponse: CourseCouponsModel?) {
        // On success the list is replaced through setCoupons; otherwise the result goes to
        // addCoupons. The label is refreshed in both cases.
        if (isSuccess) couponAdapter.setCoupons(couponResponse?.data?.couponsList)
        else couponAdapter.addCoupons(couponResponse?.data?.couponsList)
        showLabel(couponResponse?.data?.label)
    }

    override fun showCoupons(courseCouponsData: CourseCouponsModel?) {
        showLabel(courseCouponsData?.data?.label)
    }

    override fun onApplyCoupon(coupon: CouponsModel) {
        // Coupons without a code are ignored.
        val code = coupon.coupon?.code ?: return
        presenter.playVideo(code, courseId, appliedLabel?.redeemId)
    }

    override fun onRemoveCoupon(coupon: CouponsModel) {
        val code = coupon.coupon?.code ?: return
        // Removal does nothing unless a label with a redeemId has been received.
        val redeemId = appliedLabel?.redeemId ?: return
        presenter.showDialog(code, redeemId)
    }

    /**
     * The title and message are not shown; the coupons are simply reloaded.
     */
    override fun showMessage(errorTitle: String?, errorMessage: String?) {
        loadCoupons()
    }

    override fun showCourseUpdate(title: String?, desc: String?) {
        loadCoupons()
    }

    override fun showErrorMessage2(errorMessage: String?) {
        showToast(errorMessage)
    }

    override fun showCourseDetail(position: Int, courseModel: CourseListModel.CourseList) {
    }

    override fun onCourseRemoved(position: Int) {
        // The position argument is used as the new like state and picks the button text.
        liked = position
        likeButton.setText(if (liked == 1) R.string.store_overview_liked else R.string.store_overview_like)
    }

    override fun hideLoader() {
        hideProgress()
        view?.findViewById<View>(R.id.btn_add_to_library)?.visibility = View.GONE
    }

    override fun showLiveSession(upcomingLiveModel: LiveSession?, refreshTabHeader: Boolean) {
        // Only students join. The tutorId is set before joining so that the raise-hand button
        // targets this class's tutor.
        if (upcomingLiveModel == null || !presenter.isStudent) return
        ChatSingleton.getInstance().tutorId = upcomingLiveModel.tutorId
        GoLiveActivity.joinClass(requireContext(), upcomingLiveModel.id, upcomingLiveModel.title ?: "")
        view?.findViewById<View>(R.id.btn_raise_hand)?.visibility = View.VISIBLE
    }

    override fun showUpcomingLive(isAdd: Boolean, upcomingLiveList: ArrayList<UpcomingLiveModel>?) {
        // A null list is passed on as an empty one.
        upcomingAdapter.setItems(isAdd, false, upcomingLiveList ?: ArrayList())
    }

    override fun onItemClick(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        // The session id comes from the deeplink's paramOne. A missing or non-numeric value
        // ignores the click.
        val id = upcomingLiveModel.liveCard?.cta?.deeplink?.paramOne?.toIntOrNull() ?: return
        presenter.fetchAgoraSession(id, false)
    }

    override fun onTrialEditClick(trialLiveModel: UpcomingLiveModel, position: Int) {
    }

    override fun onDestroyView() {
        // The class is left only when the activity itself is finishing, not when just the view is
        // destroyed.
        if (requireActivity().isFinishing) GoLiveActivity.leaveClass()
        presenter.onDetach()
        super.onDestroyView()
    }
}
