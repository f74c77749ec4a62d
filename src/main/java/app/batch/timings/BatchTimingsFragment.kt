/*
 * Shows one weekday tab of a batch's class timings and lets permitted users add, edit or remove
 * classes. Setup values come from newInstance through the arguments Bundle and are read back in
 * onAttach. bindViews injects and attaches the presenter, wires the views and may start the first
 * load. onViewReady asks the presenter for this tab's timings, and showTimings or showEmptyState
 * renders whatever it holds. New classes are handed to the host through TimingsListener, edits go
 * to an activity started for a result, and a successful edit or delete reloads the list and posts
 * an EventsRefreshEvent on the application's event bus.
 */
package app.batch.timings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.common.bottomSheet.MyBottomSheetDTO
import app.ui.tutor.createclass.CreateClassActivity
import app.ui.tutor.createclass.UpdateClassActivity
import co.thanos.ykzsw.R

import kotlinx.android.synthetic.main.fragment_batch_timings.*

import app.ui.base.BaseFragment
import app.ui.dialog.bottomsheet.BottomSheetItemListener
import app.ui.dialog.bottomsheet.OptionsBottomSheetFragment
import app.dialog.MessageDialog
import app.batch.overview.TimingAdapter
import app.chat.enums.AppHelper
import app.CoachingApplication
import app.chat.enums.events.EventsRefreshEvent
import app.chat.enums.ViewUtils

import java.util.ArrayList

import javax.inject.Inject

class BatchTimingsFragment : BaseFragment(), ClassTimingView, BottomSheetItemListener {

    /**
     * Filled by injection in attachPresenter, so nothing may use it before bindViews runs; it is
     * detached again in onDestroy.
     */
    @Inject
    lateinit var presenter: TimingsPresenter<ClassTimingView>

    /**
     * These defaults hold only until onAttach copies the arguments in; tabId picks the weekday
     * sent to the create screen.
     */
    private var tabId = -1
    private var batchId = -1
    private var courseId = -1
    private var batchOwnerId = -1
    private var batchOwnerUid = -1
    private var batchOwnerName = ""
    private var batchCode = ""
    /**
     * Controls whether the add button and empty-state button are shown; create, edit and remove
     * are still allowed when presenter.hasPermission(batchOwnerId) is true.
     */
    private var canEdit: Boolean = false
    /**
     * Set in onAttach, which throws if the host does not implement TimingsListener.
     */
    private var listener: TimingsListener? = null
    /**
     * Created in bindViews, so a setSelectedDay call before then does nothing because of the safe
     * call.
     */
    private var bottomSheet: OptionsBottomSheetFragment? = null

    /**
     * hideLoading and showLoading drive the base class's progress indicator, while the overridden
     * hideProgress and showProgress drive the pull-to-refresh spinner.
     */
    override fun hideLoading() {
        super.hideProgress()
    }

    override fun hideProgress() {
        swipe_refresh_layout.isRefreshing = false
    }

    override fun showProgress() {
        // Sets the flag only when it is off, so an active refresh animation is left alone.
        if (!swipe_refresh_layout.isRefreshing) swipe_refresh_layout.isRefreshing = true
    }

    override fun showLoading() {
        super.showProgress()
    }

    /**
     * Deletion shows the base loading indicator, not the swipe spinner.
     */
    override fun showDeleteProgress() {
        showLoading()
    }

    /**
     * Reloads this tab and posts a refresh event so other listeners on the bus can update after
     * the delete.
     */
    override fun showDeleteSuccess() {
        onViewReady()
        (requireActivity().application as CoachingApplication).getEventBus().post(EventsRefreshEvent())
    }

    /**
     * Marking the fragment visible stops bindViews from starting a second fetch if the view is
     * rebuilt.
     */
    override fun onViewReady() {
        presenter.fetchTimings(tabId, batchId)
        setFragmentVisible(true)
    }

    private fun openCreateClass() {
        // The user must either hold canEdit or be granted permission by the presenter for the
        // batch owner.
        if (!canEdit && !presenter.hasPermission(batchOwnerId)) {
            showToast("You don’t have permissions!")
            return
        }
        // A courseId of -1 or equal to Tristate.NO counts as having no course, so the user is told
        // to add one first.
        if (courseId != -1 && courseId != AppHelper.Tristate.NO.value) {
            val intent = Intent(requireContext(), CreateClassActivity::class.java).apply {
                putExtra("PARAM_BATCH_CODE", batchCode)
                putExtra("PARAM_COURSE_ID", courseId)
                putExtra("PARAM_BATCH_ID", batchId)
                putExtra("PARAM_BATCH_OWNER_ID", batchOwnerId)
                putExtra("PARAM_BATCH_OWNER_NAME", batchOwnerName)
                putExtra("PARAM_BATCH_OWNER_UID", batchOwnerUid)
            }

            // Tabs run from Sunday (0) to Saturday (6); anything else falls back to Monday
            when (tabId) {
                // For example, tabId 3 sends WEDNESDAY's day number and its abbreviation to the
                // create screen.
                0 -> {
                    intent.putExtra(
                            "PARAM_DAY_SELECTED",
                            AppHelper.WeekDay.SUNDAY.dayNumber
                    )
                    intent.putExtra("PARAM_DAY_SELECTED_STR", AppHelper.DayAbbreviation.SUNDAY.dayString)
                }
                1 -> {
                    intent.putExtra(
                            "PARAM_DAY_SELECTED",
                            AppHelper.WeekDay.MONDAY.dayNumber
                    )
                    intent.putExtra("PARAM_DAY_SELECTED_STR", AppHelper.DayAbbreviation.MONDAY.dayString)
                }
                2 -> {
                    intent.putExtra(
                            "PARAM_DAY_SELECTED",
                            AppHelper.WeekDay.TUESDAY.dayNumber
                    )
                    intent.putExtra("PARAM_DAY_SELECTED_STR", AppHelper.DayAbbreviation.TUESDAY.dayString)
                }
                3 -> {
                    intent.putExtra(
                            "PARAM_DAY_SELECTED",
                            AppHelper.WeekDay.WEDNESDAY.dayNumber
                    )
                    intent.putExtra("PARAM_DAY_SELECTED_STR", AppHelper.DayAbbreviation.WEDNESDAY.dayString)
                }
                4 -> {
                    intent.putExtra(
                            "PARAM_DAY_SELECTED",
                            AppHelper.WeekDay.THURSDAY.dayNumber
                    )
                    intent.putExtra("PARAM_DAY_SELECTED_STR", AppHelper.DayAbbreviation.THURSDAY.dayString)
                }
                5 -> {
                    intent.putExtra(
                            "PARAM_DAY_SELECTED",
                            AppHelper.WeekDay.FRIDAY.dayNumber
                    )
                    intent.putExtra("PARAM_DAY_SELECTED_STR", AppHelper.DayAbbreviation.FRIDAY.dayString)
                }
                6 -> {
                    intent.putExtra(
                            "PARAM_DAY_SELECTED",
                            AppHelper.WeekDay.SATURDAY.dayNumber
                    )
                    intent.putExtra("PARAM_DAY_SELECTED_STR", AppHelper.DayAbbreviation.SATURDAY.dayString)
                }
                else -> {
                    intent.putExtra("PARAM_DAY_SELECTED", AppHelper.WeekDay.MONDAY.dayNumber)
                    intent.putExtra("PARAM_DAY_SELECTED_STR", AppHelper.DayAbbreviation.MONDAY.dayString)
                }
            }

            // The activity is not started here; the host receives the intent and launches it. With
            // no listener, nothing happens.
            listener?.onTimingCreated(intent)
        } else {
            showToast("Please add course and subjects before creating classes!")
        }
    }

    private fun attachPresenter() {
        // Injection must come before onAttach because presenter is a lateinit property.
        createActivityComponent().inject(this)

        presenter.onAttach(this)
    }

    override fun bindViews(view: View) {
        attachPresenter()

        recyclerView.layoutManager = LinearLayoutManager(context)

        bottomSheet = OptionsBottomSheetFragment(childFragmentManager, this)

        // The first fetch runs here only when the base class reports loading and the fragment is
        // not yet marked visible.
        if (isLoading && !isFragmentVisible()) {
            onViewReady()
        }
        swipe_refresh_layout.setOnRefreshListener { handleRefresh() }
        fab_add_batch_time.setOnClickListener { onFabClick(it) }

        empty_button.setOnClickListener { onEmptyButtonClick(it) }
        // Add controls are hidden up front for non-editors; showTimings and showEmptyState apply
        // the same rule again later.
        if (!canEdit) {
            empty_button.visibility = View.GONE
            fab_add_batch_time.hide()
        }
    }

    private fun handleRefresh() {
        onViewReady()
    }

    private fun onFabClick(view: View) {
        openCreateClass()
    }

    private fun onEmptyButtonClick(view: View) {
        openCreateClass()
    }


    /**
     * A new adapter is built on each call from the presenter's current list, with editing enabled
     * only for tutors who also hold canEdit.
     */
    override fun showTimings() {
        empty_view.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        empty_button.visibility = View.GONE
        if (canEdit) {
            fab_add_batch_time.show()
        } else {
            fab_add_batch_time.hide()
        }

        val adapter = TimingAdapter(context!!, presenter.getTimings(), 1, presenter.isTutor() && canEdit)
        // The adapter is given this fragment so it can call back into it.
        adapter.setBatchTimingView(this)
        recyclerView.adapter = adapter
    }

    /**
     * The row position travels through the bottom sheet as text, so row 2 is sent as "2" and
     * parsed back to 2 on click.
     */
    override fun setSelectedDay(position: Int) {
        val bottomSheetArray = ArrayList<MyBottomSheetDTO>().apply {
            add(MyBottomSheetDTO("Edit Class", R.drawable.ic_edit_pencil_grey, EDIT_ACTION))
            add(MyBottomSheetDTO("Remove Class", R.drawable.ic_chat_delete_new, REMOVE_ACTION))
        }
        // Both options carry EDIT_ACTION or REMOVE_ACTION as their id, which
        // onBottomSheetItemClick matches.
        bottomSheet?.showOptions(bottomSheetArray, position.toString())
    }

    override fun onBottomSheetItemClick(item: MyBottomSheetDTO, position: String?) {
        // A null position maps to -1.
        val index = position?.toInt() ?: -1
        // The same permission rule as in openCreateClass is checked again when an option is
        // tapped.
        if (!canEdit && !presenter.hasPermission(batchOwnerId)) {
            Toast.makeText(context, "You don’t have permissions!", Toast.LENGTH_LONG).show()
            return
        }

        when (item.id) {
            EDIT_ACTION -> {
                val intent = Intent(context, UpdateClassActivity::class.java).apply {
                    putExtra("PARAM_BATCH_CODE", batchCode)
                    putExtra("PARAM_COURSE_ID", courseId)
                    putExtra("PARAM_BATCH_ID", batchId)
                    putExtra("PARAM_BATCH_OWNER_ID", batchOwnerId)
                    putExtra("PARAM_BATCH_OWNER_UID", batchOwnerUid)
                    putExtra("PARAM_BATCH_OWNER_NAME", batchOwnerName)
                    putExtra(
                            "PARAM_TIMING",
                            presenter.getTimings()[index] as Parcelable
                    )
                }
                // Request code 9435 is the value onActivityResult checks to detect a finished
                // edit.
                startActivityForResult(intent, 9435)
            }
            REMOVE_ACTION -> {
                // The sheet is closed before the confirmation dialog opens.
                bottomSheet?.dismiss()
                val timingId = presenter.getTimings()[index].id
                MessageDialog(context!!, 1,
                        R.drawable.ic_delete_dialog,
                        "Remove Confirmation",
                        "Are you sure you want to delete this class? All the related data will be lost forever.",
                        "YES, REMOVE",
                        object : MessageDialog.MessageListener {
                            override fun onDone(id: Int) {
                                // The id was taken when the dialog opened, so a reload in
                                // between does not change which timing is removed.
                                presenter.removeTiming(timingId)
                            }

                            // Cancelling leaves the list and the timing unchanged.
                            override fun onCancel(id: Int) {
                            }
                        }).show()
            }
        }
    }

    override fun showEmptyState() {
        empty_view.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        // The placeholder image is set to 112 dp square.
        courses_empty_imageView.layoutParams = LinearLayout.LayoutParams(ViewUtils.dpToPx(112f), ViewUtils.dpToPx(112f))
        courses_empty_imageView.setImageResource(R.drawable.ic_calendar_outline)
        courses_empty_title_text.text = "No Classes"
        // The hint to tap "Add" is shown only to tutors who can edit.
        if (presenter.isTutor() && canEdit) {
            courses__empty_subtitle_text.text = "Click \"Add\" button to create classes"
            courses__empty_subtitle_text.visibility = View.VISIBLE
        } else {
            courses__empty_subtitle_text.visibility = View.GONE
        }
        empty_button.text = "ADD CLASSES"
        // In the empty state the add button is hidden, and the empty-state button replaces it for
        // editors.
        fab_add_batch_time.hide()

        if (canEdit) {
            empty_button.visibility = View.VISIBLE
        } else {
            empty_button.visibility = View.GONE
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the edit screen triggers the reload and the refresh event; any
        // other result leaves the list as it is.
        if (requestCode == 9435) {
            if (resultCode == Activity.RESULT_OK) {
                onViewReady()
                (requireActivity().application as CoachingApplication).getEventBus().post(EventsRefreshEvent())
            }
        }
    }

    /**
     * The host check comes first, so a wrong host fails at attach time rather than when a class is
     * created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TimingsListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }

        // Reads the values stored by newInstance; Bundle.getInt returns 0 for a missing key, and
        // both strings fall back to "".
        arguments?.let {
            tabId = it.getInt(tabIdKey)
            batchId = it.getInt(batchIdKey)
            courseId = it.getInt(courseIdKey)
            batchOwnerId = it.getInt(batchOwnerIdKey)
            batchOwnerUid = it.getInt(batchOwnerUidKey)
            batchOwnerName = it.getString(batchOwnerNameKey, "")
            batchCode = it.getString(batchCodeKey, "")
            canEdit = it.getBoolean(canEditKey, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_batch_timings, container, false)
    }

    /**
     * The presenter is detached in onDestroy rather than when the view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }

    /**
     * The host implements this to launch the create-class screen from the intent it is given.
     */
    interface TimingsListener {
        fun onTimingCreated(intent: Intent)
    }

    companion object {
        /**
         * All values go into the arguments Bundle so they survive recreation, and onAttach reads
         * them back with the keys below.
         */
        fun newInstance(
            tabId: Int,
            batchId: Int,
            courseId: Int,
            batchCode: String,
            batchOwnerId: Int,
            canEdit: Boolean,
            batchOwnerName: String,
            batchOwnerUid: Int
        ): BatchTimingsFragment {
            val args = Bundle()
            args.putInt(tabIdKey, tabId)
            args.putInt(batchIdKey, batchId)
            args.putInt(courseIdKey, courseId)
            args.putString(batchCodeKey, batchCode)
            args.putInt(batchOwnerIdKey, batchOwnerId)
            args.putInt(batchOwnerUidKey, batchOwnerUid)
            args.putString(batchOwnerNameKey, batchOwnerName)
            args.putBoolean(canEditKey, canEdit)
            val fragment = BatchTimingsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * These keys are shared by newInstance (write) and onAttach (read), so a rename must
         * change both together.
         */
        const val tabIdKey = "EXTRA_TAB_ID"
        const val batchIdKey = "EXTRA_BATCH_ID"
        const val courseIdKey = "EXTRA_COURSE_ID"
        const val batchCodeKey = "EXTRA_BATCH_CODE"
        const val batchOwnerIdKey = "EXTRA_BATCH_OWNER_ID"
        const val batchOwnerUidKey = "EXTRA_BATCH_OWNER_UID"
        const val batchOwnerNameKey = "EXTRA_BATCH_OWNER_NAME"
        const val canEditKey = "EXTRA_CAN_EDIT"
        /**
         * Ids attached to the bottom-sheet items and matched in onBottomSheetItemClick.
         */
        const val EDIT_ACTION = 1
        const val REMOVE_ACTION = 2
    }
}
