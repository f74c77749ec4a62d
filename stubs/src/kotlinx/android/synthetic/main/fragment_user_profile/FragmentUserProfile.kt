// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_user_profile.
package kotlinx.android.synthetic.main.fragment_user_profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import co.thanos.ykzsw.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.SyntheticViews

val Fragment.profilePicture
    get() = SyntheticViews.find<ImageView>(this, R.id.profilePicture)

val Fragment.ediProfilePicture
    get() = SyntheticViews.find<View>(this, R.id.ediProfilePicture)

val Fragment.userName
    get() = SyntheticViews.find<TextView>(this, R.id.userName)

val Fragment.profileTabs
    get() = SyntheticViews.find<TabLayout>(this, R.id.profileTabs)

val Fragment.viewPagerProfileTabs
    get() = SyntheticViews.find<ViewPager>(this, R.id.viewPagerProfileTabs)

val Fragment.fabUserProfile
    get() = SyntheticViews.find<FloatingActionButton>(this, R.id.fabUserProfile)
