package app.session.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.SettingsFragmentBinding
import app.livesession.viewmodel.LiveSessionViewModel
import app.livesession.viewmodel.SettingsViewModel
import app.ui.openvidu.ui.session.activities.LiveSessionActivity
import co.thanos.ykzsw.R

/**
 * Shows the two sound switches and reports their changes through
 * LiveSessionViewModel.eventListener.
 */
class SettingsFragment : Fragment(), View.OnClickListener {
    lateinit var settingsViewModel: SettingsViewModel
    lateinit var settingsFragmentBinding: SettingsFragmentBinding

    var isHandRaisedSoundAllowed: Boolean = true
    var isChatSoundAllowed: Boolean = true

    /**
     * Reads the flags before onCreateView uses them; with no arguments both stay true, but a
     * missing key reads as false.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            isHandRaisedSoundAllowed = it.getBoolean("isHandRaisedSoundAllowed")
        }
        arguments?.let {
            isChatSoundAllowed = it.getBoolean("isChatSoundAllowed")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsViewModel = ViewModelProvider(requireActivity()).get(SettingsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        settingsFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.settings_fragment, container, false)
        settingsFragmentBinding.viewModel = settingsViewModel
        settingsFragmentBinding.lifecycleOwner = this

        bindSettingsState()

        return settingsFragmentBinding.root
    }

    fun bindSettingsState() {
        // Status 1 hides this group of controls.
        if (LiveSessionActivity.getCurrentSessionStatus() == 1) settingsFragmentBinding.group.visibility = View.GONE
        // Sets the initial state before the click listeners are attached.
        settingsFragmentBinding.firstSwitch.isChecked = isHandRaisedSoundAllowed
        settingsFragmentBinding.secondSwitch.isChecked = isChatSoundAllowed

        settingsFragmentBinding.firstSwitch.setOnClickListener(this)
        settingsFragmentBinding.secondSwitch.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The ids matched are the switch ids, so firstSwitch and secondSwitch must carry
        // switchHandRaise and switchRepliesChat.
        when (v!!.id) {
            R.id.switchHandRaise -> {
                // 103: hand-raise setting
                if (settingsFragmentBinding.firstSwitch.isChecked) {
                    LiveSessionViewModel.eventListener?.invoke(
                        0, 103,
                        "", true
                    )
                } else {
                    LiveSessionViewModel.eventListener?.invoke(
                        0, 103,
                        "", false
                    )
                }
            }

            R.id.switchRepliesChat -> {
                // 98: chat replies setting
                LiveSessionViewModel.eventListener?.invoke(
                    0, 98,
                    "", settingsFragmentBinding.secondSwitch.isChecked
                )
            }
        }
    }

    companion object {
        /**
         * The argument order is chat first, then hand raise, which is the reverse of how the
         * bundle is filled.
         */
        fun newInstance(soundChat: Boolean, soundHandRaise: Boolean) =
            SettingsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isHandRaisedSoundAllowed", soundHandRaise)
                    putBoolean("isChatSoundAllowed", soundChat)
                }
            }
    }
}
