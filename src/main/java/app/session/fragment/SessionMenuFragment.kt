/*
 * Builds a tab bar for the live session menu and swaps the matching content fragment into a
 * container as tabs are chosen. setupTabs creates one tab per title, and a status of 1 cuts this
 * to the chat tab alone. A listener resets the old tab's icon and color through refreshSelectedTab
 * and highlights the new one. It then asks LiveSessionViewModel.navigateToFragment to show the
 * content for that position. When the status is 0, the second tab's title also shows a live count
 * from the session manager.
 */
package app.session.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.SessionMenuBinding
import app.livesession.viewmodel.LiveSessionViewModel
import app.livesession.viewmodel.ChatViewModel
import app.ui.openvidu.ui.session.activities.LiveSessionActivity
import co.thanos.ykzsw.R
import com.google.android.material.tabs.TabLayout

class SessionMenuFragment : Fragment() {
    /**
     * Index of the tab and content fragment to open first, read from FRAGMENT_ID; it stays 0
     * unless arguments set it.
     */
    var fragmentId = 0
    lateinit var sessionMenuViewModel: ChatViewModel
    lateinit var sessionMenuFragmentBinding: SessionMenuBinding
    /**
     * Together with tabNameView, this records the currently selected tab, so refreshSelectedTab
     * can restore it before onTabSelected overwrites both.
     */
    var selectedTabIndex = 0
    var tabNameView: TextView? = null
    /**
     * Parallel arrays indexed by tab position; setupTabs swaps both for single-entry arrays when
     * the status is 1.
     */
    var tabTitles = arrayOf("Chat", "Room", "Settings")
    var tabIcons = arrayOf(
        R.drawable.ic_chat_active, R.drawable.ic_room_inactive,
        R.drawable.ic_settings_inactive
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment has no arguments; a Bundle without the key yields 0.
        // newInstance always sets the key.
        fragmentId = arguments?.getInt("FRAGMENT_ID")!!
        sessionMenuViewModel = ViewModelProvider(requireActivity()).get(ChatViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        sessionMenuFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.session_menu_fragment, container, false)
        sessionMenuFragmentBinding.viewModel = sessionMenuViewModel
        sessionMenuFragmentBinding.lifecycleOwner = this

        setupTabs()
        val liveSessionViewModel = ViewModelProvider(requireActivity()).get(LiveSessionViewModel::class.java)
        // Shows the content for fragmentId in the container straight away, through the activity's
        // fragment manager.
        liveSessionViewModel.navigateToFragment(
            requireActivity().supportFragmentManager, R.id.fragmentContainerSessionMenu,
            fragmentId, FragmentTransaction.TRANSIT_NONE
        )
        sessionMenuFragmentBinding.backButton.setOnClickListener { requireActivity().onBackPressed() }

        if (LiveSessionActivity.getCurrentSessionStatus() == 0)
            observeTabCount()

        return sessionMenuFragmentBinding.root
    }

    /**
     * Puts the previously selected tab back to gray text and its inactive icon, choosing the icon
     * by the tab's title.
     */
    fun refreshSelectedTab() {
        tabNameView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGray))
        // The Room tab is matched by index because observeTabCount rewrites its text, so "Room
        // (3)" would match no branch.
        when (if (selectedTabIndex == 1) "Room" else tabNameView?.text.toString()) {
            "Chat" -> tabNameView?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_chat_inactive,
                0,
                0
            )
            "Room" -> tabNameView?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_room_inactive,
                0,
                0
            )
            "Settings" -> tabNameView?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_settings_inactive,
                0,
                0
            )
        }
    }

    @SuppressLint("InflateParams")
    fun setupTabs() {

        // Status 1 shows only the chat tab
        if (LiveSessionActivity.getCurrentSessionStatus() == 1) {
            tabIcons = arrayOf(R.drawable.ic_chat_active)
            tabTitles = arrayOf("Chat")
        }

        var iteration = 0
        for (tabTitle in tabTitles) {
            val tabLayout =
                LayoutInflater.from(requireActivity()).inflate(R.layout.custom_tab_layout, null) as LinearLayout
            val title = tabLayout.findViewById<View>(R.id.tabName) as TextView
            title.text = tabTitle
            title.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[iteration], 0, 0)
            sessionMenuFragmentBinding.tabLayout.addTab(sessionMenuFragmentBinding.tabLayout.newTab())
            // The TextView itself becomes the custom view, so later
            // customView?.findViewById(R.id.tabName) returns that same view.
            sessionMenuFragmentBinding.tabLayout.getTabAt(iteration)?.setCustomView(title)
            // TabLayout selects the first tab added, so only that tab starts with black text; the
            // others keep the layout's color.
            if (iteration == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    title.setTextColor(requireActivity().getColor(android.R.color.black))
                else
                    title.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
            }
            ++iteration
        }

        // The selected position is 0 here. The listener is registered after the tabs, so that
        // first selection never runs it.
        tabNameView = sessionMenuFragmentBinding.tabLayout.getTabAt(sessionMenuFragmentBinding.tabLayout.selectedTabPosition)?.customView
            ?.findViewById<View>(R.id.tabName) as TextView

        sessionMenuFragmentBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Must run before tabNameView and selectedTabIndex are reassigned below, since it
                // acts on the old tab.
                refreshSelectedTab()
                var nameView: TextView? = null
                when (tab.position) {
                    0 -> {
                        nameView = tab.customView?.findViewById<View>(R.id.tabName) as TextView
                        nameView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.ic_chat_active,
                            0,
                            0
                        )
                    }
                    1 -> {
                        nameView = tab.customView?.findViewById<View>(R.id.tabName) as TextView
                        nameView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.ic_room_active,
                            0,
                            0
                        )
                    }
                    2 -> {
                        nameView = tab.customView?.findViewById<View>(R.id.tabName) as TextView
                        nameView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.ic_settings_active,
                            0,
                            0
                        )
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    nameView?.setTextColor(requireActivity().getColor(android.R.color.black))
                } else {
                    nameView?.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
                }
                val liveSessionViewModel =
                    ViewModelProvider(requireActivity()).get(LiveSessionViewModel::class.java)
                liveSessionViewModel.navigateToFragment(
                    requireActivity().supportFragmentManager,
                    R.id.fragmentContainerSessionMenu,
                    tab.position,
                    FragmentTransaction.TRANSIT_NONE
                )

                tabNameView = nameView
                selectedTabIndex = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}

        })

        // Selecting after the listener is registered runs onTabSelected, so icons and content
        // follow the tab. With only the chat tab, getTabAt returns null and nothing happens.
        if (fragmentId > 0) {
            val tab = sessionMenuFragmentBinding.tabLayout.getTabAt(fragmentId)
            tab?.select()
        }

    }

    /**
     * Only called when the status is 0, where tabTitles still has all three entries, so
     * tabTitles[1] exists.
     */
    fun observeTabCount() {
        val liveSessionViewModel = ViewModelProvider(requireActivity()).get(LiveSessionViewModel::class.java)
        liveSessionViewModel
            .sessionManager!!
            .positionLiveData
            .observe(viewLifecycleOwner, Observer {
                // Observes on the view lifecycle; the isAdded check guards against updates
                // after this fragment is gone.
                if (isAdded)
                    requireActivity().runOnUiThread {
                        // Shows the count next to the second tab's title
                        val tabTile =
                            sessionMenuFragmentBinding.tabLayout.getTabAt(1)?.customView
                                ?.findViewById<View>(R.id.tabName) as TextView
                        // A value of 4 gives "Room (4)"; the title is rebuilt from tabTitles, so
                        // repeated updates do not stack counts.
                        tabTile.text =
                            "${tabTitles[1]} ($it)"
                    }
            })
    }

    companion object {
        /**
         * The position is both the tab that starts selected and the content fragment first shown.
         */
        fun newInstance(position: Int) =
            SessionMenuFragment().apply {
                arguments = Bundle().apply {
                    putInt("FRAGMENT_ID", position)
                }
            }
    }
}
