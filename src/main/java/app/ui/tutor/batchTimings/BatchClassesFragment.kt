/*
 * Shows one BatchTimingsFragment page per AppHelper.DayAbbreviation entry inside this fragment,
 * all built from the batch values in its arguments bundle, and lets the host reach the visible
 * day's page through currentDay. The arguments must be set before the view is created, as
 * newInstance does. currentDay needs onViewCreated to have run first, because it reads viewPager.
 */
package app.ui.tutor.batchTimings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.batch.timings.BatchTimingsFragment
import app.chat.enums.AppHelper
import co.thanos.ykzsw.R
import com.google.android.material.tabs.TabLayout
import java.util.Calendar

/**
 * A batch's classes tab: the weekdays of BatchTimingActivity, Sunday first, opened on today's day.
 * The host activity implements BatchTimingsFragment.TimingsListener.
 */
class BatchClassesFragment : Fragment() {

    companion object {
        fun newInstance(args: Bundle): BatchClassesFragment = BatchClassesFragment().apply { arguments = args }
    }

    /**
     * This is lateinit, so reading it before onViewCreated, for example through currentDay, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPager: ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_batch_timing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val days = AppHelper.DayAbbreviation.values()
        viewPager = view.findViewById(R.id.view_pager_batch_timing)
        // The pager uses childFragmentManager, so the day pages are children of this fragment and
        // not of the host activity; only the visible page is resumed.
        viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = days.size

            // Each page reads the arguments when it is created, falling back to -1, false or an
            // empty string for a missing key.
            override fun getItem(position: Int): Fragment = BatchTimingsFragment.newInstance(position,
                    args.getInt("PARAM_BATCH_ID", -1), args.getInt("PARAM_COURSE_ID", -1),
                    args.getString("PARAM_BATCH_CODE") ?: "", args.getInt("PARAM_BATCH_OWNER_ID", -1),
                    args.getBoolean("PARAM_CAN_EDIT", false), args.getString("PARAM_BATCH_OWNER_NAME") ?: "",
                    args.getInt("PARAM_BATCH_OWNER_UID", -1)).apply { isLoading = true }

            override fun getPageTitle(position: Int): CharSequence = days[position].dayString
        }
        view.findViewById<TabLayout>(R.id.tab_layout_batch_timing).setupWithViewPager(viewPager)
        // DAY_OF_WEEK counts Sunday as 1, so on a Wednesday (4) the pager opens on item 3.
        viewPager.currentItem = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
    }

    /**
     * Returns null when no child page's tab id argument matches the selected position, for example
     * before that page has been created.
     */
    fun currentDay(): BatchTimingsFragment? = childFragmentManager.fragments
            .filterIsInstance<BatchTimingsFragment>()
            .firstOrNull { it.arguments?.getInt(BatchTimingsFragment.tabIdKey) == viewPager.currentItem }
}
