/*
 * Shows the live session's chat list and send box. The view model comes from the activity, so
 * every fragment of the session shares it, while the chat manager comes from the view model's
 * companion. Each change the manager signals rebuilds the list from the view model's messages and
 * scrolls to the last one. The send button passes the trimmed text to the manager.
 */
package app.main.base.ui.live.session.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.MessageAdapter
import app.livesession.viewmodel.LiveSessionViewModel
import co.thanos.ykzsw.R

/**
 * The session's chat: the messages the chat manager holds, and a box that sends over the socket.
 */
class ChatFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_live_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(requireActivity()).get(LiveSessionViewModel::class.java)
        val list = view.findViewById<RecyclerView>(R.id.rv_live_messages)
        val input = view.findViewById<EditText>(R.id.et_live_message)
        // With no chat manager the view stays inflated but gets no layout manager, observer or
        // send handler.
        val chatManager = LiveSessionViewModel.chatManager ?: return
        list.layoutManager = LinearLayoutManager(requireContext())
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, even
        // if the fragment itself lives on.
        chatManager.messagesChange.observe(viewLifecycleOwner) {
            list.adapter = MessageAdapter(viewModel.getChatMessages())
            list.scrollToPosition(viewModel.getChatMessages().size - 1)
        }
        view.findViewById<Button>(R.id.btn_live_send).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                chatManager.sendChatMessage(text)
                input.setText("")
            }
        }
    }

    companion object {
        fun newInstance() = ChatFragment()
    }
}
