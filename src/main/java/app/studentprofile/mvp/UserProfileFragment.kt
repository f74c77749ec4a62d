/*
 * Shows a user's profile: a header with name and picture, and a ViewPager of tab fragments built
 * from the presenter's tabs response. onAttach reads the user id and initial tab from the
 * arguments, initViews injects and attaches the presenter, and onViewReady asks the presenter to
 * load tabs, which comes back through showTabs. Tab fragments load lazily: loadTab either calls a
 * tab's onViewReady or flags it with isLoading so its own bindViews does. Changing the picture
 * goes from the bottom sheet to the photo picker, then onActivityResult, a size check,
 * ProfileImageUploader and presenter.updateProfileImage. Presenter callbacks for image,
 * active-state and delete changes all notify the host through OnProfileChangeListener.
 */
package app.studentprofile.mvp

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import app.data.model.notices.history.Attachment
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.TabsResponseModel
import app.ui.common.bottomSheet.MyBottomSheetDTO
import app.ui.common.userprofile.ProfilePictureViewingActivity
import co.thanos.ykzsw.R
import app.ui.base.BaseFragment
import app.ui.dialog.bottomsheet.BottomSheetItemListener
import app.ui.dialog.bottomsheet.OptionsBottomSheetFragment
import app.ui.common.userprofile.assignment.StudentAssignmentFragment
import app.ui.common.userprofile.tabs.BaseTabFragment
import app.profile.batch.BatchProgressFragment
import app.profile.info.StudentInfoFragment
import app.profile.course.StudentCoursesFragment
import app.ui.profile.payments.StudentPaymentsFragment
import app.ui.profile.performance.PerformanceTabsFragment
import app.ui.common.util.pager.TabPagerAdapter
import app.ui.common.util.UploadCallback
import app.chat.enums.AppHelper
import app.ui.common.util.CommonUtils
import app.chat.enums.FileUtils
import app.chat.enums.ProfileImageUploader
import app.chat.enums.ViewUtils
import kotlinx.android.synthetic.main.fragment_user_profile.*
import java.io.File
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the presenter's view, as the click handler for the two picture views, and as the
 * listener for the change-photo bottom sheet.
 */
class UserProfileFragment : BaseFragment(), StudentProfileView, View.OnClickListener, BottomSheetItemListener {

    /**
     * Set by injection in initViews; calls made before that throw because the property is
     * lateinit.
     */
    @Inject
    lateinit var presenter: StudentProfilePresenter<StudentProfileView>
    private var pagerAdapter: TabPagerAdapter? = null
    private var metaData: MetaData? = null
    /**
     * Remembers the last setFabHidden request so updateFab can honour it when the user moves to a
     * page that uses the FAB.
     */
    private var fabHidden: Boolean = false
    private var listener: OnProfileChangeListener? = null
    /**
     * -1 means no user, and onViewReady then skips loading.
     */
    private var userId: Int = -1
    private var bottomSheet: OptionsBottomSheetFragment? = null
    /**
     * Bound to the main looper so upload-failure handling can touch views; onDestroy clears its
     * pending posts.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * May arrive in singular form; showTabs maps it to the plural tag used by the pager.
     */
    private var tabName: String? = null
    /**
     * True only while the current page is a BatchProgressFragment and the user is not a parent;
     * setFabHidden can show the FAB only then.
     */
    private var isTabFragmentShown = false

    companion object {
        /**
         * onAttach reads back the arguments stored here, so both keys must match the ones used
         * there.
         */
        fun newInstance(userId: Int, tabName: String): UserProfileFragment {
            val args = Bundle()
            val fragment = UserProfileFragment()
            args.putString("EXTRA_TAB_NAME", tabName)
            args.putInt("EXTRA_USER_ID", userId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_user_profile, container, false)
        initViews(view)
        return view
    }

    /**
     * Order matters: the presenter must be injected before onAttach(this) is called on it, and it
     * is attached before the parent view is set.
     */
    fun initViews(view: View) {
        unbinder = ButterKnife.bind(this, view)
        createActivityComponent()?.inject(this)
        presenter.onAttach(this)
        setParentView2(view as ViewGroup)
    }

    /**
     * If the FAB view does not exist yet, the call is ignored and fabHidden is not updated. With
     * isTabFragmentShown false, even setFabHidden(false) hides it.
     */
    fun setFabHidden(isHidden: Boolean) {
        if (fabUserProfile != null) {
            this.fabHidden = isHidden

            if (isTabFragmentShown && !isHidden)
                fabUserProfile.show()
            else
                fabUserProfile.hide()
        }
    }

    /**
     * The adapter is created here, and showTabs relies on it through pagerAdapter!!. The
     * onViewReady call runs when this fragment was flagged to load before its view existed and has
     * not loaded yet.
     */
    override fun bindViews(view: View) {
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        ediProfilePicture.setOnClickListener(this)
        profilePicture.setOnClickListener(this)

        bottomSheet = OptionsBottomSheetFragment(childFragmentManager, this)

        if (isLoading && !isFragmentVisible) {
            onViewReady()
        }
    }

    /**
     * Marking the fragment visible stops the isLoading path in bindViews and the loadTab checks
     * from requesting the tabs a second time.
     */
    override fun onViewReady() {
        if (userId > -1) {
            presenter.loadTabs(userId)
            isFragmentVisible = true
        }
    }

    /**
     * For each known tab name, a fragment the child FragmentManager already holds under the pager
     * tag is reused, for example after recreation. Otherwise a new one is built from the metadata
     * and the tab. With a null response the pager still gets the empty adapter.
     */
    override fun showTabs(response: TabsResponseModel.TabsResponse?) {
        if (response != null) {
            metaData = response.metaData
            setHasOptionsMenu(true)
            activity?.invalidateOptionsMenu()
            userName.text = response.metaData.name
            ViewUtils.setProfileImage(profilePicture, response.metaData.imageUrl, response.metaData.name)

            response.tabs.forEach {
                var fragment: BaseTabFragment?
                when (it.tabName) {
                    AppHelper.ProfileSection.INFO.value -> {

                        fragment = TabPagerAdapter.findFragment(
                            childFragmentManager,
                            viewPagerProfileTabs.id,
                            pagerAdapter!!.getFragmentTag(it.tabName?.lowercase(Locale.getDefault()))
                        ) as StudentInfoFragment?

                        if (fragment == null) {
                            fragment = StudentInfoFragment.newInstance(response.metaData, it)
                        }
                    }
                    AppHelper.ProfileSection.BATCHES.value -> {

                        fragment = TabPagerAdapter.findFragment(
                            childFragmentManager,
                            viewPagerProfileTabs.id,
                            pagerAdapter!!.getFragmentTag(it.tabName?.lowercase(Locale.getDefault()))
                        ) as BatchProgressFragment?

                        if (fragment == null) {
                            fragment = BatchProgressFragment.newInstance(response.metaData, it)
                        }
                    }
                    AppHelper.ProfileSection.COURSES.value -> {

                        fragment = TabPagerAdapter.findFragment(
                            childFragmentManager,
                            viewPagerProfileTabs.id,
                            pagerAdapter!!.getFragmentTag(it.tabName?.lowercase(Locale.getDefault()))
                        ) as StudentCoursesFragment?

                        if (fragment == null) {
                            fragment = StudentCoursesFragment.newInstance(response.metaData, it)
                        }
                    }
                    AppHelper.ProfileSection.PERFORMANCE.value -> {

                        fragment = TabPagerAdapter.findFragment(
                            childFragmentManager,
                            viewPagerProfileTabs.id,
                            pagerAdapter!!.getFragmentTag(it.tabName?.lowercase(Locale.getDefault()))
                        ) as PerformanceTabsFragment?

                        if (fragment == null) {
                            fragment = PerformanceTabsFragment.newInstance(response.metaData, it)
                        }
                    }
                    AppHelper.ProfileSection.PAYMENTS.value -> {

                        fragment = TabPagerAdapter.findFragment(
                            childFragmentManager,
                            viewPagerProfileTabs.id,
                            pagerAdapter!!.getFragmentTag(it.tabName?.lowercase(Locale.getDefault()))
                        ) as StudentPaymentsFragment?

                        if (fragment == null) {
                            fragment = StudentPaymentsFragment.newInstance(response.metaData, it)
                        }
                    }
                    AppHelper.ProfileSection.ASSIGNMENTS.value -> {

                        fragment = TabPagerAdapter.findFragment(
                            childFragmentManager,
                            viewPagerProfileTabs.id,
                            pagerAdapter!!.getFragmentTag(it.tabName?.lowercase(Locale.getDefault()))
                        ) as StudentAssignmentFragment?

                        if (fragment == null) {
                            fragment = StudentAssignmentFragment.newInstance(response.metaData, it)
                        }
                    }
                    else -> {
                        fragment = BatchProgressFragment.newInstance(response.metaData, it)
                    }
                }

                // The lowercased tab name is the key; positionOf below looks up pages by the same
                // key.
                pagerAdapter?.addFragment(fragment, it.tabName?.lowercase(Locale.getDefault()))
            }
        }
        viewPagerProfileTabs.adapter = pagerAdapter
        // Keeping as many offscreen pages as there are tabs keeps every tab fragment alive, so a
        // tab loads only once. The value is 1 if there is no adapter.
        viewPagerProfileTabs.offscreenPageLimit = pagerAdapter?.count ?: 1
        viewPagerProfileTabs.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Tabs load on first selection only; a fragment whose isFragmentVisible is already
            // true is left alone.
            override fun onPageSelected(position: Int) {
                updateFab(pagerAdapter?.getItem(position))
                val fragment = pagerAdapter?.getItem(position) as BaseFragment?
                if (fragment?.isFragmentVisible == false)
                    loadTab(fragment)
            }
        })

        // Only four singular names are rewritten. For example, "course" becomes "courses", and if
        // positionOf("courses") returns 2 the pager opens on page 2. Any other name is looked up
        // as it is.
        if (!TextUtils.isEmpty(tabName)) {
            when (tabName) {
                "batch" -> {
                    tabName = "batches"
                }
                "course" -> {
                    tabName = "courses"
                }
                "payment" -> {
                    tabName = "payments"
                }
                "assignment" -> {
                    tabName = "assignments"
                }
            }

            // -1 means no page has that key, so the pager stays on its current page, 0 for a fresh
            // adapter.
            if (pagerAdapter?.positionOf(tabName?.lowercase(Locale.getDefault())) != -1) {
                viewPagerProfileTabs.currentItem = pagerAdapter?.positionOf(tabName?.lowercase(Locale.getDefault())) ?: 0
            }
        }

        // Called after the adapter is set, so the tab strip takes its titles and count from it.
        profileTabs.setupWithViewPager(viewPagerProfileTabs)

        // Setting the first page does not go through onPageSelected, so the current tab is loaded
        // here explicitly.
        if (pagerAdapter != null) {
            if (pagerAdapter!!.count > 0) {
                val f = pagerAdapter?.getItem(viewPagerProfileTabs.currentItem) as BaseFragment?
                if (f?.isFragmentVisible == false)
                    loadTab(f)
            }
        }
    }

    // The pager may not have created a tab's view yet; such a tab is marked and its bindViews loads it.
    private fun loadTab(fragment: BaseFragment) {
        if (fragment.view == null) fragment.isLoading = true else fragment.onViewReady()
    }

    // Item ids: 10 uploads a new photo, 11 deletes the current one
    override fun onBottomSheetItemClick(data: MyBottomSheetDTO, tag: String?) {
        // Delete (11) sends an empty URL to the presenter and clears the local picture right away,
        // without waiting for showImageRemoved.
        when (data.id) {
            10 -> {
                pickProfilePicture()
            }
            11 -> {
                metaData?.userId?.let { presenter.updateProfileImage("", it) }
                ViewUtils.setProfileImage(profilePicture, null, userName.text.toString())
                metaData?.imageUrl = null
            }
        }
    }

    /**
     * Runs after the presenter reports the new image URL; the host refreshes through the listener.
     */
    override fun showImageUpdated(url: String?) {
        showToast("Profile image updated")
        listener?.onProfileUpdated()
    }

    override fun showImageRemoved() {
        showToast("Profile image removed")
        listener?.onProfileUpdated()
    }

    // A tutor viewing a student can make the student active or inactive, or delete the student.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // There is no menu until metadata arrives; showTabs invalidates the menu so it is rebuilt
        // then. The first item's title follows the current state: YES shows "make inactive",
        // anything else shows "make active".
        val profile = metaData ?: return
        if (profile.type == AppHelper.UserRole.STUDENT.value && presenter.isTutor) {
            menu.add(Menu.NONE, R.id.menu_student_active, Menu.NONE,
                if (profile.isActive == AppHelper.Tristate.YES.value) R.string.profile_make_inactive else R.string.profile_make_active)
            menu.add(Menu.NONE, R.id.menu_delete_student, Menu.NONE, R.string.profile_delete_student)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Before metadata is loaded, every item goes to the default handling.
        val profile = metaData ?: return super.onOptionsItemSelected(item)
        when (item.itemId) {
            // The current isActive value is passed as it stands; the presenter works out the
            // change and reports it through onActiveChanged.
            R.id.menu_student_active -> presenter.setStudentActive(profile.userId, profile.isActive)
            R.id.menu_delete_student -> presenter.deleteStudent(profile.userId)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The new state is stored before the menu is invalidated, so the rebuilt item shows the
     * opposite action.
     */
    override fun onActiveChanged(param: Int) {
        metaData?.isActive = param
        activity?.invalidateOptionsMenu()
        showToast(if (param == AppHelper.Tristate.YES.value) "Student marked active" else "Student marked inactive")
        listener?.onProfileUpdated()
    }

    /**
     * The host is told before the activity finishes, so it can react while it still exists.
     */
    override fun onStudentDeleted() {
        showToast("Student deleted")
        listener?.onProfileUpdated()
        activity?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 233 that carries data is handled; other results are
        // passed to super only.
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && data != null) {
            val photos: List<Uri>? = data.getParcelableArrayListExtra("SELECTED_PHOTOS")
            if (photos != null && photos.isNotEmpty()) {
                val list = data.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
                val selectedImageUri = list!!.first()
                // imageUrl takes the resolved local path even when it is null. A non-null path
                // shows as a preview at once, before the upload completes.
                val path = FileUtils.getFilePath(requireContext(), selectedImageUri.toString())
                metaData?.imageUrl = path
                if (path != null) {
                    ViewUtils.setImage(profilePicture, path)
                    validateAndUpload(path)
                }
            }
        }
    }

    /**
     * Progress is shown before the check. A file rejected by isValidFileSize hides it straight
     * away; otherwise the upload callbacks hide it.
     */
    private fun validateAndUpload(path: String) {
        val file = File(path)
        showProgress()
        if (!FileUtils.isValidFileSize(file)) {
            hideProgress()
            showToast("Profile Pic should be 1KB - 10MB")
        } else {
            uploadProfilePicture(file)
        }
    }

    private fun pickProfilePicture() {

        // Both permissions are needed. Without them, request code 1 asks for them, and a grant
        // comes back through onPermissionResult, which calls this method again.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.CAMERA)) {
            hideKeyboard()
            // Opens the photo picker for a single image
            droidninja.filepicker.FilePickerBuilder.instance.setMaxCount(1).setActivityTheme(R.style.FilePickerTheme).enableDocSupport(true).sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME).pickPhoto(this)
        } else {
            val permissions = presenter.getPermissionsFor(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
            askPermissions(1, *permissions)
        }
    }

    /**
     * The request code is not checked, so every permission result ends here.
     */
    override fun onPermissionResult(requestCode: Int, isGranted: Boolean) {
        if (!isGranted) {
            showMessageRes(R.string.camera_storage_permission_alert)
        } else {
            pickProfilePicture()
        }
    }

    /**
     * A host that does not implement OnProfileChangeListener makes attaching fail. userId is -1
     * only when there are no arguments at all, because a bundle without the key gives 0 from
     * getInt.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is OnProfileChangeListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }

        userId = arguments?.getInt("EXTRA_USER_ID") ?: -1
        tabName = arguments?.getString("EXTRA_TAB_NAME")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.profilePicture -> {
                // The full-size viewer opens only when there is an image URL. "user_image" names
                // the shared element for the transition into ProfilePictureViewingActivity.
                if (!TextUtils.isEmpty(metaData?.imageUrl)) {
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                        profilePicture, "user_image")
                    val intent = Intent(requireContext(), ProfilePictureViewingActivity::class.java)
                    intent.putExtra("USER_NAME", metaData?.name)
                    intent.putExtra("USER_PROFILE_IMAGE", metaData?.imageUrl)
                    startActivity(intent, options.toBundle())
                }
            }
            R.id.ediProfilePicture -> {
                val data = ArrayList<MyBottomSheetDTO>()
                // Upload (id 10) is always offered; Delete (id 11) is added only when an image URL
                // is present.
                data.add(MyBottomSheetDTO("Upload Photo",R.drawable.ic_upload_gray, 10))

                val isImagePresent = CommonUtils.isTextNotEmpty(metaData?.imageUrl)
                if (isImagePresent) {
                    data.add(MyBottomSheetDTO("Delete Photo", R.drawable.ic_chat_delete_new, 11))
                }

                bottomSheet?.showOptions(data, "CHANGE_PHOTO_TAG")
            }
        }
    }

    /**
     * On success, progress is hidden and the uploaded attachment's URL is sent to the presenter
     * only when metadata is loaded. Progress reports are ignored.
     */
    private fun uploadProfilePicture(file: File) {
        val uploader = ProfileImageUploader(file, presenter.getDataManager())
        uploader.setUploadCallback(object : UploadCallback {
            override fun onSuccess(attachment: Attachment) {
                hideProgress()
                metaData?.let {
                    presenter.updateProfileImage(attachment.url, it.userId)
                }
            }

            override fun onProgress(progress: Long) {
            }

            override fun onFailure(e: Exception) {
                // Failure handling is posted to the main-looper handler, so hideProgress and the
                // toast run on the main thread whichever thread reports the failure.
                handler?.post {
                    hideProgress()
                    e.printStackTrace()
                    showToast("Error uploading profile picture")
                }
            }
        })
        uploader.execute()
    }

    /**
     * Implemented by the host, as onAttach enforces; called after an image update or removal, an
     * active-state change, or a student deletion.
     */
    interface OnProfileChangeListener {
        fun onProfileUpdated()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any failure handling still queued so it cannot touch this fragment after
        // destruction.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        // The presenter is detached before the view is torn down, so it should not call back into
        // a dead view.
        presenter.onDetach()
        super.onDestroyView()
    }

    /**
     * Only a BatchProgressFragment page, for a user who is not a parent, uses the FAB. It shows
     * unless setFabHidden asked for it hidden, and clicks go to that fragment's onFabClicked.
     * Every other page hides the FAB.
     */
    private fun updateFab(fragment: Fragment?) {
        if (fabUserProfile == null) return

        if (fragment is BatchProgressFragment && !presenter.isParent()) {
            isTabFragmentShown = true

            if (fabHidden)
                fabUserProfile.hide()
            else
                fabUserProfile.show()

            fabUserProfile.setOnClickListener {
                fragment.onFabClicked()
            }
        } else {
            isTabFragmentShown = false
            fabUserProfile.hide()
        }
    }

    /**
     * Bottom sheet callbacks that need no action here.
     */
    override fun onPositionChanged(position: Int) {}

    override fun onDismissed() {}
}
