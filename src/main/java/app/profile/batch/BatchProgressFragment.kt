/*
 * Shows the batches a profile's user belongs to inside a profile tab and passes every batch action
 * to an injected presenter, which answers through the BatchView callbacks. The factory methods put
 * MetaData, Tab and an optional batch code into the arguments. onAttach reads that code, injects
 * and attaches the presenter, and requires the host to implement BatchProgressListener. bindViews
 * then wires swipe refresh, the list adapter and, for students, the batch-code dialog.
 * onViewReady, swipe refresh and every status change reload the list through onStudentAdded, and
 * the role checks decide what each action does: students request to join by code, while tutors
 * pick batches in a multi-select screen and toggle or delete memberships from a bottom sheet.
 */
package app.profile.batch

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.events.CleverTapProfileEvents
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.dialog.BatchCodeDialog
import app.dialog.MessageDialog
import app.profile.batch.events.BatchDataRefreshEvent
import app.profile.batch.events.BatchStatusEvent
import app.ui.common.userprofile.tabs.BaseTabFragment
import app.ui.common.util.input.TextInputListener
import app.CoachingApplication
import app.data.model.base.BatchBaseModel
import app.data.model.base.StudentBaseModel
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.Tab
import app.data.model.studentprofile.batch.BatchProgressModel
import app.ui.common.utils.multiitemselector.SelectMultiItemActivity
import app.ui.student.batchdetails.StudentBatchDetailsActivity
import app.ui.tutor.batchdetails.BatchDetailsActivity
import app.ui.tutor.studentDetails.studentattendance.StudentAttendanceActivity
import co.thanos.ykzsw.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.HashMap
import javax.inject.Inject

class BatchProgressFragment : BaseTabFragment(), BatchView {

    /**
     * Injected by attachPresenter from onAttach, so any use before onAttach throws
     * UninitializedPropertyAccessException; onFabClicked checks isInitialized for that reason, the
     * other members do not.
     */
    @Inject
    lateinit var presenter: BatchPresenter<BatchView>

    /**
     * Created in bindViews; until then, or when bindViews returned early because tab was null,
     * showBatchProgress updates no list.
     */
    private var batchAdapter: BatchProgressAdapter? = null
    /**
     * The host activity, set in onAttach, is told whenever the empty view is shown or hidden.
     */
    private var listener: BatchProgressListener? = null

    /**
     * These hold the sheet and rows from the latest showBottomSheet call; the active-toggle and
     * delete rows are assigned only when the viewer is a tutor.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var attendanceOption: TextView? = null
    private var makeActiveOption: TextView? = null
    private var deleteOption: TextView? = null
    private var cancelOption: TextView? = null

    /**
     * Built only for students in bindViews, so for other roles it stays null and the student
     * branch of onFabClicked shows nothing.
     */
    private var batchCodeDialog: BatchCodeDialog? = null
    /**
     * Read from the arguments in onAttach, and set only through newInstanceWithKey;
     * onBatchSelected uses it to limit which batch non-student, non-parent viewers may open.
     */
    var filterCode: String? = null
        private set

    /**
     * Reloads the list, then posts a status event for both flag values plus a data refresh event,
     * so subscribers on either status and general listeners all refresh.
     */
    override fun onStatusUpdated() {
        onStudentAdded()
        (requireContext().applicationContext as CoachingApplication).eventBus.apply {
            post(BatchStatusEvent(true))
            post(BatchStatusEvent(false))
            post(BatchDataRefreshEvent())
        }
    }

    /**
     * Fetches only when both the user id and the tab category are present; if either is null,
     * nothing is requested and the visible flag is left unchanged.
     */
    override fun onStudentAdded() {
        metaData?.userId?.let { userId ->
            tab?.tabCategory?.let { category ->
                presenter.fetchBatchProgress(userId, category)
                setFragmentVisible(true)
            }
        }
    }

    /**
     * The empty view is hidden before the items reach the adapter, so a non-empty result always
     * replaces a previously shown empty state.
     */
    override fun showBatchProgress(batches: ArrayList<BatchProgressModel>) {
        showContent()
        batchAdapter?.updateItems(batches)
    }

    /**
     * Sends the analytics event, then dispatches by role: students get the code dialog, tutors
     * with add permission get the batch picker, and anyone else gets no action.
     */
    fun onFabClicked() {
        if (!this@BatchProgressFragment::presenter.isInitialized) return
        if (presenter.isStudent()) {
            val attributes = HashMap<String, Any>()
            attributes["ACTION"] = "Request To Join Clicked"
            CleverTapProfileEvents.sendUserProfile(
                requireContext(),
                attributes,
                metaData?.userId ?: -1
            )
            batchCodeDialog?.apply {
                // Showing a dialog fragment that is already added would make the FragmentManager
                // throw, so a second tap while the dialog is open is ignored.
                if (!isAdded) {
                    show(this@BatchProgressFragment.childFragmentManager, BatchCodeDialog.TAG)
                }
            }
        } else if (presenter.isTutor() && presenter.canAddToBatch()) {
            val attributes = HashMap<String, Any>()
            attributes["ACTION"] = "Add To Batch Button FAB Tutor Clicked"
            CleverTapProfileEvents.sendUserProfile(
                requireContext(),
                attributes,
                metaData?.userId ?: -1
            )
            // The presenter loads the tutor's batches and answers through showBatches, which opens
            // the picker.
            presenter.fetchBatchList()
        }
    }

    /**
     * view is null once the fragment's view is gone, so the call then does nothing; the spinner is
     * only switched off when it is running.
     */
    override fun hideProgress() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.apply {
            if (isRefreshing) {
                isRefreshing = false
            }
        }
    }

    /**
     * Like hideProgress, this only changes the spinner when its state differs, and does nothing
     * without a view.
     */
    override fun showProgress() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.apply {
            if (!isRefreshing) {
                isRefreshing = true
            }
        }
    }

    private fun attachPresenter() {
        // The non-null assertion throws NullPointerException if no component is returned, leaving
        // presenter uninitialized.
        createActivityComponent()!!.inject(this)
    }

    /**
     * Only creates and configures the dialog; onFabClicked is what shows it.
     */
    private fun showBatchCodeDialog() {
        batchCodeDialog = BatchCodeDialog.newInstance(
            "Enter batch code",
            "Cancel",
            "OK",
            "Batch Code",
            false,
            null
        )
        batchCodeDialog?.setListener(object : TextInputListener {
            override fun onOk(message: String) {
                // TextUtils.isEmpty rejects null and "" only, so a code of spaces is still sent;
                // an empty code keeps the dialog open with a toast.
                if (!TextUtils.isEmpty(message)) {
                    // Clearing the field means the next time the same dialog instance is shown it
                    // starts blank.
                    batchCodeDialog?.setInputText("")
                    hideKeyboard()
                    val attributes = HashMap<String, Any>()
                    attributes["ACTION"] = "Request To Join Ok Clicked"
                    attributes["batchCode"] = message
                    CleverTapProfileEvents.sendUserProfile(
                        requireContext(),
                        attributes,
                        metaData?.userId ?: -1
                    )
                    // The code is lowercased in the default locale before sending, e.g. "AB12"
                    // becomes "ab12"; studentId may be null here.
                    presenter.requestBatch(message.toLowerCase(), metaData?.studentId)
                    batchCodeDialog?.dismiss()
                } else {
                    showToast("Batch code cannot be empty!")
                }
            }

            override fun onCancel(text: String) {
                val attributes = HashMap<String, Any>()
                attributes["ACTION"] = "Request To Join Cancel Clicked"
                CleverTapProfileEvents.sendUserProfile(
                    requireContext(),
                    attributes,
                    metaData?.userId ?: -1
                )
                // Cancel also clears the field so typed text does not reappear when the dialog is
                // shown again.
                batchCodeDialog?.setInputText("")
                batchCodeDialog?.dismiss()
            }
        })
    }


    /**
     * requireView throws if the view is already destroyed, so this must run only while the view
     * exists.
     */
    private fun showContent() {
        requireView().findViewById<View>(R.id.batches_empty_view)?.apply {
            visibility = View.GONE
        }

        requireView().findViewById<RecyclerView>(R.id.rv_batch_progress)?.apply {
            visibility = View.VISIBLE
        }

        listener?.setEmptyState(false)
    }

    override fun onViewReady() {
        onStudentAdded()
    }

    /**
     * Request code 1234 is how onActivityResult recognises the picker's result.
     */
    override fun showBatches(batchesList: ArrayList<BatchBaseModel>) {
        val intent = Intent(requireContext(), SelectMultiItemActivity::class.java).apply {
            putParcelableArrayListExtra("param_selectable_list", batchesList)
        }
        startActivityForResult(intent, 1234)
    }

    /**
     * Shows the empty view with the subtitle always hidden, then sets the title and button by
     * role, checking tutor first, then parent, and treating any other role as a student. The
     * button calls onFabClicked, so it follows the same rules, e.g. a tutor without add permission
     * sees the button but a tap does nothing.
     */
    @SuppressLint("SetTextI18n")
    override fun showEmptyState() {
        requireView().findViewById<View>(R.id.batches_empty_view)?.apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<RecyclerView>(R.id.rv_batch_progress)?.apply {
            visibility = View.GONE
        }

        requireView().findViewById<View>(R.id.batches_empty_view)?.findViewById<TextView>(R.id.empty_batches_subtitle_text)?.apply {
            visibility = View.GONE
        }

        listener?.setEmptyState(true)

        if (presenter.isTutor()) {
            requireView().findViewById<View>(R.id.batches_empty_view).findViewById<TextView>(R.id.empty_batches_title_text).apply {
                text = "${metaData?.name} is not added to any batch!"
            }
            requireView().findViewById<View>(R.id.batches_empty_view).findViewById<TextView>(R.id.empty_batches_button).apply {
                visibility = View.VISIBLE
                text = "Add To Batch"
            }
        } else if (presenter.isParent()) {
            requireView().findViewById<View>(R.id.batches_empty_view).findViewById<TextView>(R.id.empty_batches_title_text).apply {
                text = "Your ward is not added to any batch!"
            }
            requireView().findViewById<View>(R.id.batches_empty_view).findViewById<TextView>(R.id.empty_batches_button).apply {
                visibility = View.GONE
            }
        } else {
            requireView().findViewById<View>(R.id.batches_empty_view).findViewById<TextView>(R.id.empty_batches_title_text).apply {
                text = "You are not added to any batch!"
            }
            requireView().findViewById<View>(R.id.batches_empty_view).findViewById<TextView>(R.id.empty_batches_button).apply {
                visibility = View.VISIBLE
                text = "Request To Join"
            }
        }

        // The click listener is set again on every call and replaces the previous one.
        requireView().findViewById<View>(R.id.batches_empty_view).findViewById<TextView>(R.id.empty_batches_button).setOnClickListener {
            onFabClicked()
        }

    }

    override fun getCountryCode(): String = DateUtils2.getCountryZipCode(requireContext())

    /**
     * Presenter must already be injected, since the first role check uses it; without a tab
     * nothing is wired at all.
     */
    override fun bindViews(view: View) {
        if (tab == null) return

        if (presenter.isStudent()) {
            showBatchCodeDialog()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
            setOnRefreshListener { onStudentAdded() }
        }

        // The adapter is told at creation whether the viewer is a student, so the flag is fixed
        // for this adapter's life.
        batchAdapter = BatchProgressAdapter(presenter.isStudent())
        batchAdapter?.setCallback(object : BatchProgressAdapter.Listener {
            override fun onBatchSelected(showAll: Boolean, batchCode: String) {
                val attributes = HashMap<String, Any>()
                attributes["ACTION"] = "Batches Card Clicked"
                attributes["batchCode"] = batchCode
                CleverTapProfileEvents.sendUserProfile(
                    requireContext(),
                    attributes,
                    metaData?.userId ?: -1
                )
                // Here only tutors and other non-student, non-parent roles take this path.
                if (presenter.isStudent().not() && presenter.isParent().not()) {
                    // Without showAll, only the batch this profile was opened from can be opened
                    if (showAll || (filterCode?.equals(batchCode, true) == true)) {
                        val intent = Intent(requireContext(), BatchDetailsActivity::class.java)
                        intent.putExtra("PARAM_BATCH_CODE", batchCode)
                        startActivity(intent)
                    }
                } else {
                    // Students and parents always open the student view of the tapped batch with
                    // no filter.
                    val intent =
                        Intent(requireContext(), StudentBatchDetailsActivity::class.java)
                    intent.putExtra("PARAM_BATCH_CODE", batchCode)
                    startActivity(intent)
                }
            }

            override fun onBatchActionRequested(
                batchId: Int,
                batchCode: String,
                active: Int,
                createdDate: String
            ) {
                // The student id comes from metaData and may be null, which later disables the
                // attendance row's action.
                showBottomSheet(
                    metaData?.studentId,
                    batchCode,
                    active,
                    batchCodeDate = createdDate,
                    batchId = batchId
                )
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_batch_progress).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = batchAdapter
        }

        // Only fetches when isLoading holds and isFragmentVisible() is false; onStudentAdded sets
        // the visible flag right after requesting data.
        if (isLoading && !isFragmentVisible()) {
            onStudentAdded()
        }
    }


    /**
     * A new sheet and view are built on each call. The attendance row is always shown, while the
     * toggle and delete rows are only set up for tutors.
     */
    private fun showBottomSheet(
        studentId: Int?,
        batchCode: String,
        active: Int,
        batchCodeDate: String,
        batchId: Int
    ) {
        bottomSheetDialog = BottomSheetDialog(requireContext())
        val bottomSheetView = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)
        attendanceOption = bottomSheetView.findViewById<TextView>(R.id.tv_option_1)
        attendanceOption?.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_calendar_outline,
            0,
            0,
            0
        )
        attendanceOption?.text = "View Attendance History"
        attendanceOption?.visibility = View.VISIBLE

        if (presenter.isTutor()) {
            makeActiveOption = bottomSheetView.findViewById<TextView>(R.id.tv_option_2)
            makeActiveOption?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_inactive,
                0,
                0,
                0
            )
            // A value matching neither Tristate value leaves the row's layout text in place but
            // still shows the row.
            if (active == AppHelper.Tristate.YES.value) {
                makeActiveOption?.text = "Make Inactive in Batch"
            } else if (active == AppHelper.Tristate.NO.value) {
                makeActiveOption?.text = "Make Active in Batch"
            }
            makeActiveOption?.visibility = View.VISIBLE

            deleteOption = bottomSheetView.findViewById<TextView>(R.id.tv_option_3)
            deleteOption?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_chat_delete_new,
                0,
                0,
                0
            )
            deleteOption?.text = "Delete from Batch"
            deleteOption?.visibility = View.VISIBLE
        }

        cancelOption = bottomSheetView.findViewById<TextView>(R.id.tv_cancel)
        cancelOption?.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }

        bottomSheetDialog?.setContentView(bottomSheetView)

        attendanceOption?.setOnClickListener {
            bottomSheetDialog?.dismiss()
            // With a null student id the tap only dismisses the sheet; an id of -1 is left out of
            // analytics but still passed to the attendance screen.
            studentId?.let {
                val attributes = HashMap<String, Any>()
                attributes["ACTION"] = "View Attendance History"
                if (studentId != -1) {
                    attributes["studentId"] = studentId
                }
                CleverTapProfileEvents.sendUserProfile(
                    requireContext(),
                    attributes,
                    metaData?.userId ?: -1
                )
                val intent = Intent(requireContext(), StudentAttendanceActivity::class.java)
                intent.putExtra("PARAM_BATCH_CODE", batchCode)
                intent.putExtra("PARAM_BATCH_ID", batchId)
                intent.putExtra("PARAM_BATCH_CREATED_DATE", batchCodeDate)
                val student = StudentBaseModel()
                student.studentId = studentId
                intent.putExtra("PARAM_STUDENT", student)
                startActivity(intent)
            }
        }

        // The confirmation text and icon depend on the current active value, e.g. YES gives "Make
        // Inactive".
        makeActiveOption?.setOnClickListener {
            bottomSheetDialog?.dismiss()
            val icon =
                if (active == AppHelper.Tristate.YES.value) R.drawable.ic_unpublish_course else R.drawable.ic_publish_course
            val title =
                if (active == AppHelper.Tristate.YES.value) "Make Inactive" else "Make Active"
            val description =
                if (active == AppHelper.Tristate.YES.value) "Are you sure you want to make ${metaData?.name ?: ""} inactive in batch?" else "Are you sure you want to make ${metaData?.name ?: ""} active in batch?"
            MessageDialog(
                requireContext(),
                1,
                icon,
                title,
                description,
                "OKAY", object : MessageDialog.MessageListener {
                    override fun onDone(type: Int) {
                        val attributes = HashMap<String, Any>()
                        // The same action name is recorded for both directions; the status
                        // attribute carries the value before the toggle.
                        attributes["ACTION"] = "Student Make Inactive"
                        attributes["batchCode"] = batchCode
                        if (studentId != -1) {
                            attributes["studentId"] = studentId ?: -1
                        }
                        attributes["status"] = active
                        CleverTapProfileEvents.sendUserProfile(
                            requireContext(),
                            attributes,
                            metaData?.userId ?: -1
                        )
                        // The presenter receives the current active value, not the target one, and
                        // calls onStatusUpdated when it is done.
                        presenter.toggleStudentActive(studentId, batchCode, active)
                    }

                    override fun onCancel(type: Int) {
                        //do nothing
                    }

                }, false, "").show()
        }

        // The membership is only removed after the user confirms in the dialog; cancelling leaves
        // it unchanged.
        deleteOption?.setOnClickListener {
            bottomSheetDialog?.dismiss()
            MessageDialog(
                requireContext(),
                1,
                R.drawable.ic_delete_dialog,
                "Delete",
                "Are you sure you want to delete ${metaData?.name ?: ""} from batch?",
                "OKAY", object : MessageDialog.MessageListener {
                    override fun onDone(type: Int) {
                        // The analytics event depends on the tutor check, while the delete request
                        // below is sent for any role reaching this dialog.
                        if (presenter.isTutor()) {
                            val attributes = HashMap<String, Any>()
                            attributes["ACTION"] = "Student Removed From Batch"
                            attributes["batchCode"] = batchCode
                            if (studentId != -1) {
                                attributes["studentId"] = studentId ?: -1
                            }
                            CleverTapProfileEvents.sendUserProfile(
                                requireContext(),
                                attributes,
                                metaData?.userId ?: -1
                            )
                        }
                        presenter.deleteStudentFromBatch(studentId, batchCode)

                    }

                    override fun onCancel(type: Int) {
                        //do nothing
                    }

                }, false, "").show()
        }

        bottomSheetDialog?.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results from other requests, cancelled picks, missing data or missing metaData are
        // ignored.
        if (requestCode != 1234 || resultCode != Activity.RESULT_OK || data == null || metaData == null)
            return

        val name = metaData?.name
        // TextUtils.isEmpty also returns true for null, so the non-null assertions on name and
        // mobile below cannot throw.
        if (TextUtils.isEmpty(name))
            return

        val mobile = metaData?.mobile
        if (TextUtils.isEmpty(mobile))
            return

        // A missing selection list becomes an empty list, and addStudent is still called with it.
        val selectedBatchList =
            data.getParcelableArrayListExtra<BatchBaseModel>("param_selected_items")
                ?: arrayListOf()
        presenter.addStudent(name!!, mobile!!, selectedBatchList)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // filterCode is read before the host check, so it is set even when attaching then fails.
        filterCode = arguments?.getString(openedBatchCodeKey)
        // The host must implement BatchProgressListener; otherwise a RuntimeException is thrown
        // before injection, leaving presenter uninitialized.
        if (context is BatchProgressListener) {
            this.listener = context
            attachPresenter()
            presenter.onAttach2(this)
        } else throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_batch_progress, container, false)

    override fun onDetach() {
        super.onDetach()
        // Pairs with onAttach2 in onAttach, so the presenter is attached only while the fragment
        // is attached.
        presenter.onDetach2()
    }

    /**
     * Same reload and three event posts as onStatusUpdated, so a removal refreshes this list and
     * every subscriber.
     */
    override fun onStudentDeleted() {
        onStudentAdded()
        (requireContext().applicationContext as CoachingApplication).eventBus.apply {
            post(BatchStatusEvent(true))
            post(BatchStatusEvent(false))
            post(BatchDataRefreshEvent())
        }
    }

    /**
     * Implemented by the host activity, which onAttach enforces.
     */
    interface BatchProgressListener {
        fun setEmptyState(empty: Boolean)
    }

    companion object Factory {
        /**
         * Without a batch code, filterCode stays null, so tutors can open a batch only when the
         * adapter reports showAll.
         */
        fun newInstance(data: MetaData?, tab: Tab): BatchProgressFragment =
            BatchProgressFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(metaDataKey, data)
                    putParcelable(tabKey, tab)
                }
            }

        /**
         * The value passed as batchId is stored under openedBatchCodeKey and read back in onAttach
         * as filterCode, so it is compared against batch codes.
         */
        fun newInstanceWithKey(data: MetaData?, tab: Tab, batchId: String?): BatchProgressFragment =
            BatchProgressFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(metaDataKey, data)
                    putParcelable(tabKey, tab)
                    putString(openedBatchCodeKey, batchId)
                }
            }
    }
}
