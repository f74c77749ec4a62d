/*
 * Holds two sound switches whose starting states come from the fragment's arguments. The arguments
 * are read in onAttach, so the values are in place before bindSettingsState copies them into the
 * switches. A click sends the switch's new state as the last argument of the static callback.
 */
package app.session.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.ChatOptionsBinding
import app.livesession.viewmodel.LiveSessionViewModel
import app.livesession.viewmodel.PollViewModel
import app.ui.openvidu.ui.session.activities.LiveSessionActivity
import co.thanos.ykzsw.R

/**
 * Shows the two sound switches and reports their changes through
 * LiveSessionViewModel.sessionEventCallback.
 */
class SettingsFragment : Fragment(), View.OnClickListener {
    lateinit var settingsViewModel: PollViewModel
    lateinit var settingsFragmentBinding: ChatOptionsBinding

    /**
     * True is kept only when the fragment has no arguments; otherwise onAttach overwrites both
     * flags.
     */
    var isHandRaisedSoundAllowed: Boolean = true
    var isChatSoundAllowed: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // getBoolean returns false for a key missing from a non-null Bundle.
        arguments?.let {
            isHandRaisedSoundAllowed = it.getBoolean("isHandRaisedSoundAllowed")
        }
        arguments?.let {
            isChatSoundAllowed = it.getBoolean("isChatSoundAllowed")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsViewModel = ViewModelProvider(requireActivity()).get(PollViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        settingsFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.settings_fragment, container, false)
        settingsFragmentBinding.setViewModel(settingsViewModel)
        settingsFragmentBinding.lifecycleOwner = this

        bindSettingsState()

        return settingsFragmentBinding.root
    }

    fun bindSettingsState() {
        // With status 1 the group title is hidden, while both switches stay shown.
        if (LiveSessionActivity.getCurrentSessionStatus() == 1) settingsFragmentBinding.groupTitle.visibility = View.GONE
        settingsFragmentBinding.switchMute.isChecked = isHandRaisedSoundAllowed
        settingsFragmentBinding.switchTurnOff.isChecked = isChatSoundAllowed

        // The click listener runs after the switch has toggled, so isChecked in onClick is already
        // the new state.
        settingsFragmentBinding.switchMute.setOnClickListener(this)
        settingsFragmentBinding.switchTurnOff.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The ids matched are the switch ids, so switchMute and switchTurnOff must carry
        // switchHandRaise and switchRepliesChat.
        when (v!!.id) {
            R.id.switchHandRaise -> {
                // 103: hand-raise setting
                if (settingsFragmentBinding.switchMute.isChecked) {
                    // Both branches pass the switch's checked state as the last argument; nothing
                    // is sent when the callback is null.
                    LiveSessionViewModel.sessionEventCallback?.invoke(
                        0, 103,
                        "", true
                    )
                } else {
                    LiveSessionViewModel.sessionEventCallback?.invoke(
                        0, 103,
                        "", false
                    )
                }
            }

            R.id.switchRepliesChat -> {
                // 98: chat replies setting
                LiveSessionViewModel.sessionEventCallback?.invoke(
                    0, 98,
                    "", settingsFragmentBinding.switchTurnOff.isChecked
                )
            }
        }
    }

    companion object {
        /**
         * The chat flag comes first in the parameters but is put second in the Bundle, so callers
         * must pass the chat value first.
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
