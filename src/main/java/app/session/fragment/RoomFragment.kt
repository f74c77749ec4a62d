/*
 * Shows the session's participants in a vertical list and keeps it current as a shared count
 * changes. Both view models come from the activity, so their state is shared with the other
 * session fragments. onCreateView inflates the binding, attaches a RoomChatAdapter over
 * LiveSessionViewModel.roomParticipants, and then observes the session manager's count. Each
 * change refreshes the whole list and scrolls to its last row.
 */
package app.session.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.RoomChatAdapter
import app.databinding.RoomFragmentBinding
import app.livesession.viewmodel.LiveSessionViewModel
import app.livesession.viewmodel.ParticipantsViewModel
import co.thanos.ykzsw.R

class RoomFragment : Fragment() {

    /**
     * Scoped to the activity, so this is the same instance other fragments of the activity get,
     * and it is bound into the layout as viewModel.
     */
    lateinit var roomViewModel: ParticipantsViewModel
    lateinit var roomFragmentBinding: RoomFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomViewModel = ViewModelProvider(requireActivity()).get(ParticipantsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setupRecyclerView and observeMessageCount, because both
        // read it. The adapter is attached first so that the observer's first emission has an
        // adapter to notify.
        roomFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.room_fragment, container, false)
        roomFragmentBinding.viewModel = roomViewModel
        roomFragmentBinding.lifecycleOwner = this

        setupRecyclerView()
        observeMessageCount()

        return roomFragmentBinding.root
    }

    fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        roomFragmentBinding.recyclerView.layoutManager = linearLayoutManager
        roomFragmentBinding.recyclerView.setHasFixedSize(true)
        // The adapter receives the roomParticipants list from the activity's LiveSessionViewModel
        // and is refreshed only through notifyDataSetChanged.
        roomFragmentBinding.recyclerView.adapter = RoomChatAdapter(
            ViewModelProvider(
                requireActivity()
            ).get(LiveSessionViewModel::class.java).roomParticipants
        )
    }

    fun observeMessageCount() {
        val liveSessionViewModel = ViewModelProvider(requireActivity()).get(LiveSessionViewModel::class.java)
        // The session manager must already be set when the view is created, or !! throws here.
        val sessionManager = liveSessionViewModel.sessionManager!!
        // Refresh the list and jump to the newest entry whenever the count changes
        sessionManager.countLiveData.observe(viewLifecycleOwner, Observer { messageCount ->
            if (isAdded)
                // The observer is tied to this fragment's view, so it is removed with the
                // view; isAdded skips updates once the fragment is detached.
                requireActivity().runOnUiThread {
                    roomFragmentBinding.recyclerView.adapter?.notifyDataSetChanged()
                    // Scrolls to the last participant: with 5 participants it scrolls to index 4.
                    // The size comes from sessionManager.participants, not the adapter's list, so
                    // both must hold the same entries for this to land on the last row.
                    roomFragmentBinding.recyclerView.scrollToPosition(sessionManager.participants.size - 1)
                }
        })
    }

    companion object {
        fun newInstance() = RoomFragment()
    }
}
