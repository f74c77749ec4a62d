/*
 * Builds a ViewPager with one PerformanceFilterFragment page for each sub-tab of the Tab in the
 * arguments, and links it to a TabLayout. bindViews attaches a page listener and may start the
 * setup in onViewReady. Pages load lazily: when a page is selected, and for the current page after
 * setup, that fragment's onViewReady runs only if it is not yet marked visible. Arguments must be
 * set as newInstance sets them, or setup throws.
 */
package app.ui.profile.performance

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.Tab
import co.thanos.ykzsw.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import app.ui.base.BaseFragment
import app.ui.common.util.pager.TabPagerAdapter
import app.student.performance.filter.PerformanceFilterFragment
import app.ui.common.userprofile.tabs.BaseTabFragment

class PerformanceTabsFragment : BaseTabFragment() {
    /**
     * Held per instance and replaced each time this fragment runs onViewReady;
     * PageChangeListener reads this instance's value.
     */
    private var pagerAdapter: TabPagerAdapter? = null
    companion object{
        /**
         * Stores both values as parcelables under the BaseTabFragment keys. data may be null, and
         * onViewReady reads back only the tab.
         */
        fun newInstance(data: MetaData?, tab: Tab): PerformanceTabsFragment {
            val args = Bundle()
            args.putParcelable(BaseTabFragment.META_DATA_KEY, data)
            args.putParcelable(BaseTabFragment.TAB_KEY, tab)

            val fragment = PerformanceTabsFragment()

            fragment.arguments = args

            return fragment
        }
    }
    override fun onViewReady() {
        // A missing tab argument throws NullPointerException here, before any adapter is built.
        val tab = (arguments?.getParcelable<Parcelable>(BaseTabFragment.TAB_KEY)
            ?:  throw NullPointerException("null cannot be cast to non-null type app.data.model.studentprofile.Tab")) as Tab
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        val subTabs = tab.subTabs
        // With no sub-tabs, the pager gets no adapter and this fragment is not marked visible.
        if (subTabs != null) {
            subTabs.forEach {
                // Looks up a fragment that the child FragmentManager already holds under the
                // adapter's tag for this pager id and sub-tab name, and reuses it. Only when none
                // is found is a new page built from metaData, the parent tab and the sub-tab. This
                // keeps one page from getting two fragments.
                val tabFragment = TabPagerAdapter.findFragment(
                    childFragmentManager,
                    view!!.findViewById<ViewPager>(R.id.viewPagerPerformanceTabs).id,
                    pagerAdapter!!.getFragmentTag(it.name)
                ) as PerformanceFilterFragment? ?: PerformanceFilterFragment.newInstance(metaData, tab, it)
                pagerAdapter?.addFragment(tabFragment, it.name)
            }
            view!!.findViewById<ViewPager>(R.id.viewPagerPerformanceTabs).adapter = pagerAdapter
            // With a single sub-tab, the card holding the tab strip is hidden.
            if (subTabs.size == 1) {
                view!!.findViewById<MaterialCardView>(R.id.cvTabContainer).visibility = View.GONE
            }
            view!!.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewPagerPerformanceTabs))
            setFragmentVisible(true)

            // ViewPager does not call onPageSelected for the page shown when the adapter is set,
            // so the first page's load is started here.
            if (pagerAdapter != null) {
                if (pagerAdapter!!.count > 0) {
                    val currentFragment = pagerAdapter?.getItem(view!!.findViewById<ViewPager>(R.id.viewPagerPerformanceTabs).currentItem) as BaseFragment?
                    if (currentFragment != null && !currentFragment.isFragmentVisible()) {
                        currentFragment.onViewReady()
                    }
                }
            }
        }
    }

    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        /**
         * The visibility check stops a page that was already loaded from running onViewReady again
         * when it is selected later.
         */
        override fun onPageSelected(position: Int) {
            // pagerAdapter is read when a page is selected, so the listener follows whichever
            // adapter the last onViewReady created.
            val selectedFragment = pagerAdapter?.getItem(position) as BaseFragment?
            if (selectedFragment != null && !selectedFragment.isFragmentVisible()) {
                selectedFragment.onViewReady()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_student_performance, container, false)
    }

    override fun bindViews(view: View) {
        // The listener is attached here, before onViewReady sets the adapter, so it is in place
        // for later page changes.
        this.view!!.findViewById<ViewPager>(R.id.viewPagerPerformanceTabs).addOnPageChangeListener(PageChangeListener())
        // Setup runs immediately only when isLoading is set and this fragment is not yet visible.
        if(isLoading && !isFragmentVisible()){
            onViewReady()
        }
    }
}
