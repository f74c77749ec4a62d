/*
 * Hosts UserProfileFragment and relays its callbacks: a profile update sets RESULT_OK, a name
 * change sets the title, and an empty state hides the fragment's FAB. onCreate adds the fragment
 * only when none has been restored in the container.
 */
package app.ui.common.userprofile

import android.app.Activity
import android.os.Bundle
import app.profile.batch.BatchProgressFragment
import app.profile.info.StudentInfoFragment
import app.studentprofile.mvp.UserProfileFragment
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R

/**
 * A user's profile: the profile fragment with its tabs, for the user named by EXTRA_USER_ID.
 */
class UserProfileActivity : BaseActivity(), UserProfileFragment.OnProfileChangeListener,
    StudentInfoFragment.InfoListener, BatchProgressFragment.BatchProgressListener {

    private var profileFragment: UserProfileFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        createActivityComponent()?.injectUserProfileActivity(this)

        // After recreation the fragment manager has already restored the fragment, so reusing it
        // avoids stacking a second one in the container.
        profileFragment = supportFragmentManager.findFragmentById(R.id.profile_container) as UserProfileFragment?
        if (profileFragment == null) {
            // The id arrives as a string; missing or non-numeric text becomes -1.
            val userId = intent.getStringExtra(EXTRA_USER_ID)?.toIntOrNull() ?: -1
            val fragment = UserProfileFragment.newInstance(userId, intent.getStringExtra(EXTRA_TAB_NAME) ?: "")
            profileFragment = fragment
            supportFragmentManager.beginTransaction().replace(R.id.profile_container, fragment).commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // Each start calls onViewReady while the fragment reports isFragmentVisible as false.
        if (profileFragment?.isFragmentVisible == false) profileFragment?.onViewReady()
    }

    override fun onProfileUpdated() {
        setResult(Activity.RESULT_OK)
    }

    override fun onNameChanged(name: String) {
        title = name
    }

    override fun setEmptyState(empty: Boolean) {
        profileFragment?.setFabHidden(empty)
    }

    companion object {
        const val EXTRA_USER_ID = "EXTRA_USER_ID"
        const val EXTRA_TAB_NAME = "EXTRA_TAB_NAME"
    }
}
