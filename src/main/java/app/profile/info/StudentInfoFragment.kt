/*
 * Shows a user's profile information as a list of expandable sections and handles the actions
 * raised from its rows. The presenter's fetchProfileInfo leads to onInfoLoaded, which replaces
 * options, builds a new InfoAdapter and expands one section. Row actions arrive through the
 * InfoActionListener methods. Section edits go to EditUserProfile with request 1001, and their
 * results patch options in place. Parent add or edit goes to AddEditParentActivity with request
 * 101, and its results trigger a refetch. The presenter is injected in onCreateView, while options
 * and adapter are assigned only in onInfoLoaded, so the expand and edit-result paths rely on a
 * completed load.
 */
package app.profile.info

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.analytics.events.CleverTapProfileEvents
import app.chat.enums.AppHelper
import app.chat.enums.AttachmentFileManager
import app.chat.enums.ErrorLogger
import app.chat.enums.FileUtils
import app.dialog.MessageDialog
import app.ui.common.userprofile.tabs.BaseTabFragment

import app.data.model.chat.DbParticipant
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.Tab
import app.data.model.studentprofile.info.InfoAdapterModel
import app.data.model.studentprofile.info.InfoItemModel
import app.data.model.studentprofile.info.InfoResponseModel
import app.ui.common.chat.chatwindow.ChatWindowActivity
import app.ui.common.edituserprofile.EditUserProfile
import app.ui.common.userprofile.UserProfileActivity
import app.ui.common.userprofile.editparent.AddEditParentActivity
import co.thanos.ykzsw.R

import javax.inject.Inject

/**
 * Is the InfoActionListener handed to both the presenter (via attachView) and each InfoAdapter it
 * builds, so row taps and presenter callbacks both land here.
 */
class StudentInfoFragment : BaseTabFragment(), InfoActionListener {

    /**
     * Injected and attached in attachPresenter from onCreateView; onViewReady checks isInitialized
     * because it can run before that.
     */
    @Inject
    lateinit var presenter: ProfileInfoContract<InfoActionListener>

    /**
     * Stays as laid out until onInfoLoaded makes it visible: only when the profile is enabled, the
     * presenter allows the hint and the viewed user's type is student.
     */
    var hintLayout: LinearLayout? = null
    private var closeHintView: ImageView? = null

    /**
     * Set in onAttach, which throws when the host does not implement InfoListener; it receives the
     * display name found in loads and saved edits.
     */
    private var listener: InfoListener? = null

    /**
     * Index of the section to open after the next load. loadTabData and a parent result set it to
     * 1, expandSection and a section-edit result set it to the opened index, and pull-to-refresh
     * leaves it as is so the same section reopens.
     */
    private var expandedPosition: Int = 0

    private var editOptionView: TextView? = null
    private var deleteOptionView: TextView? = null
    private var cancelOptionView: TextView? = null

    /**
     * Created once in showEditOptions and reused; its content is replaced on every call, and the
     * parent actions dismiss it.
     */
    private var bottomSheetDialogLambda: BottomSheetDialog? = null

    /**
     * Replaced wholesale on each load and mutated in place by expandSection and the section-edit
     * result, with notifyDataSetChanged after each change.
     */
    private lateinit var options: ArrayList<InfoAdapterModel>

    private lateinit var adapter: InfoAdapter

    /**
     * Pull-to-refresh refetches without resetting expandedPosition, and nested scrolling is turned
     * off on the list.
     */
    override fun bindViews(view: View) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { this.refreshData() }
        hintLayout = view.findViewById(R.id.ll_hint)
        closeHintView = view.findViewById(R.id.iv_close_hint)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView: RecyclerView ->
            ViewCompat.setNestedScrollingEnabled(recyclerView, false)
        }
        // When the base class marks a load as pending and the tab has not yet become visible, the
        // fetch starts here instead of waiting for onViewReady.
        if (isLoading && !isFragmentVisible) {
            onViewReady()
        }
    }

    override fun loadTabData() {
        // userId is forced with !!, so a null metaData or userId throws. A missing tab sends
        // category -1. Section 1 is then queued to open, capped later to the last index: with one
        // section, index 0 opens.
        presenter.fetchProfileInfo(metaData?.userId!!, tab?.tabCategory ?: -1)
        expandedPosition = 1
    }


    private fun refreshData() {
        presenter.fetchProfileInfo(metaData?.userId!!, tab?.tabCategory ?: -1)
    }

    private fun onHintCloseClicked(view: View) {
        // The presenter keeps the dismissal, so later loads can stop offering the hint.
        presenter.isHintVisible = false
        hintLayout?.visibility = View.GONE
    }

    override fun onViewReady() {
        // Skips the fetch before injection, and in that case the tab is not marked visible either.
        if (this::presenter.isInitialized) {
            presenter.fetchProfileInfo(metaData?.userId!!, tab?.tabCategory ?: -1)
            isFragmentVisible = true
        }
    }

    override fun onProfileChatClicked(itemModel: InfoItemModel) {
        val map = HashMap<String, Any>()
        map["ACTION"] = "Profile Chat Clicked"

        CleverTapProfileEvents.sendUserProfile(requireContext(), map, metaData?.userId ?: -1)
        // Null name or icon become empty strings, and the item's id becomes the chat participant's
        // userId.
        openChat(itemModel.subSectionName ?: "", itemModel.id, itemModel.iconUrl ?: "")
    }

    /**
     * The type is matched against the email, mobile and SMS field values; a null value or any
     * other type does nothing.
     */
    override fun onContactClicked(type: String, value: String?) {
        if (type == AppHelper.FieldType.EMAIL.value) {
            if (value != null) {
                ErrorLogger.sendEmail(requireContext(), value)
            }
        } else if (type == AppHelper.FieldType.MOBILE.value) {
            if (value != null) {
                ErrorLogger.dial(requireContext(), value)
            }
        } else if (type == AppHelper.FieldType.SMS.value) {
            if (value != null) {
                ErrorLogger.sendSms(requireContext(), value)
            }
        }
    }

    override fun onMoreInfoClicked(itemModel: InfoItemModel) {
        showEditOptions(itemModel)
    }

    override fun onUserProfileClicked(userId: Int) {
        val intent = Intent(activity, UserProfileActivity::class.java)
        // The id is sent as a String extra.
        intent.putExtra("EXTRA_USER_ID", userId.toString())
        startActivity(intent)
    }


    /**
     * Closes the sheet and opens the parent editor with request 101; RESULT_OK then refetches the
     * whole list in onActivityResult rather than patching one row.
     */
    private fun onEditParentClicked(itemModel: InfoItemModel, view: View) {
        val map = HashMap<String, Any>()
        map["ACTION"] = "Parent Edit Clicked"

        CleverTapProfileEvents.sendUserProfile(requireContext(), map, metaData?.userId ?: -1)
        bottomSheetDialogLambda?.dismiss()

        val intent = Intent(requireContext(), AddEditParentActivity::class.java)
        intent.putExtra("EXTRA_STUDENT_ID", metaData?.studentId)
        intent.putExtra("EXTRA_PARENT_ID", itemModel.id)
        intent.putExtra("EXTRA_USER_NAME", itemModel.subSectionName)
        intent.putExtra("EXTRA_USER_NUMBER", itemModel.value)
        startActivityForResult(intent, 101)
    }

    /**
     * Logs one event on the click and another only once the user confirms. Nothing is shown when
     * the fragment has no context.
     */
    private fun onDeleteParentClicked(itemModel: InfoItemModel, view: View) {
        val map = HashMap<String, Any>()
        map["ACTION"] = "Parent More Info Delete Clicked"

        CleverTapProfileEvents.sendUserProfile(requireContext(), map, metaData?.userId ?: -1)

        context?.let {
            bottomSheetDialogLambda?.dismiss()
            val dialog = MessageDialog(it, 1, R.drawable.ic_delete_dialog,
                    "Delete Confirmation",
                    "You are about to remove ${itemModel.subSectionName ?: ""}. All the data will be deleted forever. Are you sure you want to proceed?",
                    "REMOVE",
                    object : MessageDialog.MessageListener {
                        override fun onDone(id: Int) {

                            val map = HashMap<String, Any>()
                            map["ACTION"] = "Parent Deleted"

                            CleverTapProfileEvents.sendUserProfile(requireContext(), map, metaData?.userId ?: -1)

                            // A null studentId or parentId is sent as -1. The list is not changed
                            // here; any update depends on the presenter.
                            presenter.deleteParent(metaData?.studentId ?: -1,
                                    itemModel.parentId ?: -1)
                        }

                        // Cancelling the confirmation leaves the list and the sheet state as they
                        // are.
                        override fun onCancel(id: Int) {

                        }
                    })
            dialog.show()
        }
    }

    private fun onCancelClicked(view: View) {
        val map = HashMap<String, Any>()
        map["ACTION"] = "Parent More Info Cancel"

        CleverTapProfileEvents.sendUserProfile(requireContext(), map, metaData?.userId ?: -1)

        bottomSheetDialogLambda?.dismiss()
    }

    /**
     * A fresh sheet layout is inflated on every call, so the option views and their listeners are
     * always bound to the model passed in this time.
     */
    private fun showEditOptions(model: InfoItemModel) {
        if (bottomSheetDialogLambda == null) {
            bottomSheetDialogLambda = BottomSheetDialog(requireContext())
        }
        val layout = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)
        editOptionView = layout.findViewById(R.id.tv_option_1)
        editOptionView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_pencil_grey, 0,
                0, 0)
        editOptionView?.text = "Edit Parent"
        editOptionView?.visibility = View.VISIBLE
        deleteOptionView = layout.findViewById(R.id.tv_option_2)
        deleteOptionView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_delete_new, 0,
                0, 0)
        deleteOptionView?.text = "Delete Parent"
        deleteOptionView?.visibility = View.VISIBLE
        cancelOptionView = layout.findViewById(R.id.tv_cancel)
        // Cancel only logs an event and closes the sheet.
        cancelOptionView?.setOnClickListener { this.onCancelClicked(it) }

        bottomSheetDialogLambda?.setContentView(layout)
        // The lambdas capture model, so edit and delete act on the row that opened the sheet.
        editOptionView?.setOnClickListener { this.onEditParentClicked(model, it) }
        deleteOptionView?.setOnClickListener { this.onDeleteParentClicked(model, it) }
        bottomSheetDialogLambda?.show()
    }

    /**
     * true hides the base-class progress indicator; false only stops the pull-to-refresh spinner
     * if it is running.
     */
    override fun hideLoading(stopProgress: Boolean) {
        if (stopProgress) {
            super.hideProgress()
        } else {
            val swipeRefreshLayout: SwipeRefreshLayout = requireView().findViewById(R.id.swipe_refresh_layout)

            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * true shows the base-class progress; false turns the pull-to-refresh spinner on rather than
     * hiding anything.
     */
    override fun setLoading(showLoading: Boolean) {
        if (showLoading) {
            super.showProgress()
        } else {
            val swipeRefreshLayout: SwipeRefreshLayout = requireView().findViewById(R.id.swipe_refresh_layout)
            if (!swipeRefreshLayout.isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
            }
        }
    }

    override fun onInfoLoaded(infoResponse: InfoResponseModel) {
        if (presenter.isProfileEnabled && presenter.canShowHint) {
            metaData?.let {
                if (it.type == AppHelper.UserRole.STUDENT.value) {
                    hintLayout?.visibility = View.VISIBLE
                    closeHintView?.setOnClickListener { this.onHintCloseClicked(it) }
                }
            }

        }
        // The previous list is discarded, and the adapter below is rebuilt around this new one.
        options = infoResponse.data.responseData

        // Only when the first section has id 1, each subsection named "name", ignoring case, with
        // a non-null value is reported to the host; with several matches the last one reported
        // wins.
        if (options.size > 0 && options[0].sectionId == 1) {
            if (options[0].subSections != null && options[0].subSections!!.size > 0) {
                for (model in options[0].subSections!!) {
                    if (model!!.subSectionName != null && model.subSectionName!!.equals("name",
                                    ignoreCase = true)) {
                        if (model.value != null) {
                            listener?.onNameChanged(model.value!!)
                        }
                    }
                }
            }
        }

        // The flags are: profile editable (enabled and owned), profile enabled, and whether the
        // viewed user is the logged-in user.
        adapter = InfoAdapter(canEditProfile(), presenter.isProfileEnabled, presenter.user.id == metaData?.userId, options, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        if (options.size > 0) {
            // With expandedPosition 1: four sections open index 1, while a single section opens
            // index 0. An empty list expands nothing.
            expandSection(expandedPosition.coerceAtMost(options.size - 1))
        }
    }

    /**
     * Works as a toggle: the currently expanded section is collapsed first. Tapping it again
     * leaves every section closed; tapping another opens that one instead. For example, with
     * section 2 open, tapping 2 closes it, and tapping 3 closes 2, opens 3 and records 3.
     */
    override fun expandSection(position: Int) {
        val item: InfoAdapterModel? = options.find { infoAdapterModel -> infoAdapterModel.isExpended }
        item?.let {
            val expendedIndex = options.indexOf(item)
            it.isExpended = false
            // Writes the same object back into its slot; the flag change is already on the shared
            // instance.
            options[expendedIndex] = it
            if (expendedIndex == position) {
                adapter.notifyDataSetChanged()
                // Returns before expandedPosition is updated, so a refresh after collapsing
                // reopens this same section.
                return
            }
        }

        // Position must be a valid index into options; onInfoLoaded calls this with
        // expandedPosition capped at the last index, since loadTabData sets it to 1 and a list may
        // hold a single section.
        val selectedItem = options[position]

        selectedItem.isExpended = true

        options[position] = selectedItem

        adapter.notifyDataSetChanged()

        expandedPosition = position
        // Scrolls so the newly opened section is on screen.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(position)
    }

    /**
     * The participant travels to the chat screen as a parcelable extra under "Participant_Parcel".
     */
    private fun openChat(name: String, id: Int, imageUrl: String) {
        val intent = Intent(requireContext(), ChatWindowActivity::class.java)
        val participant = DbParticipant()
        participant.name = name
        participant.userId = id
        participant.imageUrl = imageUrl
        intent.putExtra("Participant_Parcel", participant)
        startActivity(intent)
    }

    private fun attachPresenter() {
        // A null activity component throws here. Injection must come before attachView, which uses
        // the injected presenter.
        createActivityComponent()!!.inject(this)
        presenter.attachView(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InfoListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Injection happens before inflation, so the presenter is ready by the time bindViews and
     * onViewReady run.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        attachPresenter()
        return inflater.inflate(R.layout.fragment_student_info, container, false)
    }

    /**
     * Without write permission, the request is made with code 345 for the permissions the
     * presenter returns, and the file is not opened in this call.
     */
    override fun onFileDownloadRequested(position: Int, item: InfoItemModel) {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openOrDownloadFile(item, position)
        } else {
            val permission = presenter.getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            askPermissions(345, *permission)
        }

    }

    // Empty values open the editor; otherwise the file is opened, downloading it first if needed
    private fun openOrDownloadFile(item: InfoItemModel, position: Int) {
        if (item.value.isNullOrEmpty()) {
            // Empty values are only editable when the item's flag equals the YES tristate value;
            // then the row is handed to the adapter's selection.
            if (item.isValueEditable == AppHelper.Tristate.YES.value) {
                adapter.onItemSelected(position)
            } else {
                showToast("You do not have permission.")
            }
            return
        }

        val path = AttachmentFileManager.getDownloadsPath(requireContext())
        // Takes the text after the last slash: ".../docs/report.pdf" gives "report.pdf". With no
        // slash, lastIndexOf returns -1 and the whole value is used.
        val fileName: String = item.value.toString().substring(item.value.toString().lastIndexOf("/") + 1)

        val file = AttachmentFileManager.getDownloadFile(requireContext(), fileName)
        // A file that already exists locally is opened without downloading. When no download path
        // is available, nothing is downloaded.
        if (file != null && !file.exists()) {
            path?.let {
                // The progress shown here is hidden in both the completion and the error callback.
                this.setLoading(true)
                PRDownloader.download(item.value.toString(), path, fileName)
                        .build()
                        .start(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                // The callback can arrive after the fragment is detached, when
                                // requireContext would throw, so it returns early.
                                if (!isAdded) return
                                hideLoading(true)
                                // The file is looked up again after the download and opened only
                                // if the lookup returns one.
                                AttachmentFileManager.getDownloadFile(requireContext(), fileName)?.let {
                                    FileUtils.openFile(requireContext(), it)
                                }
                            }

                            override fun onError(error: Error) {
                                if (!isAdded) return
                                hideLoading(true)
                                Toast.makeText(requireContext(), "Error while downloading File",
                                        Toast.LENGTH_SHORT).show()
                            }

                        })
            }


        } else {
            // Also reached when the lookup returns null, in which case nothing is opened.
            file?.let { FileUtils.openFile(requireContext(), it) }
        }
    }

    /**
     * Needs both an enabled profile and ownership; either flag false gives a read-only adapter.
     */
    private fun canEditProfile(): Boolean {
        return presenter.isProfileEnabled && presenter.isProfileOwner
    }

    /**
     * Implemented by the host activity, which gets the name from loads and from saved
     * profile-section edits.
     */
    interface InfoListener {
        fun onNameChanged(name: String)
    }

    /**
     * 1001 comes from a section edit and patches one section locally; 101 comes from a parent add
     * or edit and refetches everything.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The section comes back wrapped in a Bundle under INFO_MODEL, matching how
                // onSectionEditClicked packs it.
                val infoAdapterModel = data.getBundleExtra(EditUserProfile.INFO_MODEL)?.getParcelable<InfoAdapterModel>(EditUserProfile.INFO_MODEL)
                val position = data.getIntExtra(EditUserProfile.POSITION, -1)
                // A missing position reads as -1, and the result is then ignored.
                if (infoAdapterModel != null && position > -1) {

                    val map = HashMap<String, Any>()
                    map["ACTION"] = "Profile Section Save"

                    // A sectionId of -1 or an empty section name is left out of the event.
                    if (infoAdapterModel.sectionId != -1) {
                        map["sectionId"] = infoAdapterModel.sectionId
                    }

                    if (!TextUtils.isEmpty(infoAdapterModel.sectionName)) {
                        map["sectionName"] = infoAdapterModel.sectionName.toString()
                    }

                    CleverTapProfileEvents.sendUserProfile(requireContext(), map, metaData?.userId ?: -1)
                    // Every section is collapsed, then the returned model replaces the edited slot
                    // already expanded; no refetch happens.
                    options.forEach { it.isExpended = false }
                    infoAdapterModel.isExpended = true
                    options[position] = infoAdapterModel
                    adapter.notifyDataSetChanged()
                    expandedPosition = position
                    infoAdapterModel.subSections?.let {
                        it.forEach {
                            // Only the profile section (id 1) is checked. Its "name" entry goes to
                            // the host, and also to presenter.updateName when viewing one's own
                            // profile. Its "about" entry goes to updateBio under the same
                            // ownership rule, and only when non-empty.
                            if (infoAdapterModel.sectionId == 1) {
                                //if it is profile section
                                if (it!!.subSectionName != null && it.subSectionName!!.equals("name",
                                                ignoreCase = true)) {
                                    if (!TextUtils.isEmpty(it.getValue())) {
                                        listener?.onNameChanged(it.getValue()!!)

                                        if (metaData != null && metaData?.userId ==
                                                presenter.user.id) {
                                            presenter.updateName(it.getValue()!!)
                                        }
                                    }
                                }
                                if (it!!.subSectionName != null && it.subSectionName!!.equals("about",
                                                ignoreCase = true)) {
                                    if (metaData != null && metaData?.userId ==
                                            presenter.user.id && !TextUtils.isEmpty(it.getValue())) {
                                        presenter.updateBio(it.getValue()!!)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Same fetch as loadTabData; section 1 is queued to open and is capped to the last
            // index in onInfoLoaded.
            presenter.fetchProfileInfo(metaData?.userId!!, tab?.tabCategory ?: -1)
            expandedPosition = 1
        }
    }

    /**
     * Uses the same request 101 as editing but sends only the student id, with no parent extras.
     */
    override fun onAddParentClicked() {
        val map = HashMap<String, Any>()
        map["ACTION"] = "Parent Add Click"

        CleverTapProfileEvents.sendUserProfile(requireContext(), map, metaData?.userId ?: -1)

        val intent = Intent(requireContext(), AddEditParentActivity::class.java)
        intent.putExtra("EXTRA_STUDENT_ID", metaData?.studentId)
        startActivityForResult(intent, 101)
    }

    /**
     * The position is sent with the section so that the 1001 result can replace the same slot in
     * options.
     */
    override fun onSectionEditClicked(item: InfoAdapterModel, position: Int) {
        val map = HashMap<String, Any>()
        map["ACTION"] = "Profile Section Edit"

        if (item.sectionId != -1) {
            map["sectionId"] = item.sectionId
        }

        if (!TextUtils.isEmpty(item.sectionName)) {
            map["sectionName"] = item.sectionName.toString()
        }

        CleverTapProfileEvents.sendUserProfile(requireContext(), map, metaData?.userId ?: -1)


        val intent = Intent(requireContext(), EditUserProfile::class.java)
        val bundle = Bundle()
        bundle.putParcelable(EditUserProfile.INFO_MODEL, item)
        intent.putExtra(EditUserProfile.INFO_MODEL, bundle)
        intent.putExtra(EditUserProfile.USER_ID, metaData?.userId)
        intent.putExtra(EditUserProfile.POSITION, position)

        startActivityForResult(intent, 1001)
    }


    companion object {
        /**
         * Stores metaData and tab under the BaseTabFragment keys; metaData may be null here, but
         * the fetch paths force its userId.
         */
        fun newInstance(metaData: MetaData?, tab: Tab): StudentInfoFragment {
            val b = Bundle()
            b.putParcelable(BaseTabFragment.META_DATA_KEY, metaData)
            b.putParcelable(BaseTabFragment.TAB_KEY, tab)

            val infoFragment = StudentInfoFragment()

            infoFragment.arguments = b

            return infoFragment
        }
    }
}
