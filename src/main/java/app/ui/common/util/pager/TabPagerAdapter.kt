package app.ui.common.util.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of named fragments. Each page's item id comes from its title, so a fragment that the
 * FragmentManager restored is found again under the same tag by findFragment.
 */
class TabPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String?>()

    fun addFragment(fragment: Fragment, title: String?) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun getFragmentTag(title: String?): Long = (title ?: "").hashCode().toLong()

    fun positionOf(title: String?): Int = titles.indexOf(title)

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getItemId(position: Int): Long = getFragmentTag(titles[position])

    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    companion object {
        @JvmStatic
        fun findFragment(fragmentManager: FragmentManager, viewPagerId: Int, itemId: Long): Fragment? =
            fragmentManager.findFragmentByTag("android:switcher:$viewPagerId:$itemId")
    }
}
