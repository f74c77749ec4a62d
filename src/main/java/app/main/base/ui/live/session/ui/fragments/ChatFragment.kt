package app.main.base.ui.live.session.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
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
        val list = view.findViewById<TextView>(R.id.tv_live_messages)
        val input = view.findViewById<EditText>(R.id.et_live_message)
        val chatManager = LiveSessionViewModel.chatManager ?: return
        chatManager.messagesChange.observe(viewLifecycleOwner) {
            list.text = viewModel.getChatMessages().joinToString("\n") {
                if (it.name.isEmpty()) it.message else getString(R.string.live_chat_row, it.name, it.message)
            }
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
