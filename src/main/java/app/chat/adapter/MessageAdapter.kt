/*
 * Turns a list of chat messages into RecyclerView rows. Every row is inflated from one layout that
 * holds a user, a timed and a status sub-layout, and the message type decides which one is shown.
 * getItemViewType maps the message type to a view type, onCreateViewHolder reveals the matching
 * sub-layout once, and bind fills that sub-layout and colours its bubble. Type-93 rows also get an
 * info popup and a double-tap gesture: on a message that is not allowed, the gesture fires the
 * participant event and greys the row if the session has not ended, and shows a toast otherwise.
 * Unknown types map to -1, which reveals no sub-layout and binds nothing.
 */
package app.chat.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RvChatLayoutBinding
import app.live.chat.socket.LiveChatManager
import app.livesession.viewmodel.LiveSessionViewModel
import app.data.model.openvidu.Messages
import co.thanos.ykzsw.R

class MessageAdapter(private val alMessages: ArrayList<Messages>) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    companion object  {
        // view type of the last item asked for in getItemViewType
        var lastType = 91
    }
    /**
     * Overwritten by every onCreateViewHolder call, so it only holds the most recently created
     * row's binding; each holder keeps its own binding in messageView.
     */
    lateinit var rvChatLayoutBinding: RvChatLayoutBinding
    override fun getItemCount(): Int {
        return alMessages.size
    }

    /**
     * Each known type is written to lastType before it is returned, so 94 sets lastType to 94 and
     * returns 94; any other type returns -1 and leaves lastType unchanged.
     */
    override fun getItemViewType(position: Int): Int {
        return when (alMessages[position].messageType) {
            92 -> {lastType = 92; 92}
            98 -> {lastType = 98;98}
            94 -> {lastType = 94;94}
            95 -> {lastType = 95;95}
            93 -> {lastType = 93;93}
            91 -> {lastType = 91;91}
            else -> -1
        }

    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(alMessages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // A fresh binding is inflated for every holder, with attachToRoot false so that
        // RecyclerView attaches it itself; a holder's view type never changes, so the sub-layout
        // made visible here stays correct across rebinds.
        rvChatLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.rv_chat_layout, parent, false)
        when(viewType) {
            91 -> {
                rvChatLayoutBinding.layoutUserMessage.root.visibility = View.VISIBLE
            }
            92 -> {
                rvChatLayoutBinding.layoutTimedMessage.root.visibility = View.VISIBLE
            }
            // Types 98, 94, 95 and 93 share the status sub-layout and differ only in what bind
            // writes into it.
            98 -> {
                rvChatLayoutBinding.layoutStatusMessage.root.visibility = View.VISIBLE
            }
            94 -> {
                rvChatLayoutBinding.layoutStatusMessage.root.visibility = View.VISIBLE
            }
            95 -> {
                rvChatLayoutBinding.layoutStatusMessage.root.visibility = View.VISIBLE
            }
            93 -> {
                rvChatLayoutBinding.layoutStatusMessage.root.visibility = View.VISIBLE
            }
        }

        return MessageViewHolder(rvChatLayoutBinding)
    }

    /**
     * The id is the position itself, so an item's id changes whenever it moves in the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class MessageViewHolder(val messageView: RvChatLayoutBinding) : RecyclerView.ViewHolder(messageView.root) {

        /**
         * These are the status texts' colours at holder creation; bind reapplies them to a type-93
         * row that applyDisabledStyle may have darkened while it showed another message.
         */
        private val defaultNameColors = messageView.layoutStatusMessage.tvName.textColors
        private val defaultMessageColors = messageView.layoutStatusMessage.tvMessage.textColors

        /**
         * The popup's top-left corner is placed at the info icon's bottom-left on screen; an icon
         * at (40, 600) that is 24 px high gives a popup at (40, 624).
         */
        private fun showInfoPopup(holder: MessageViewHolder, view: View?) {
            val popupView: View = View.inflate(holder.messageView.root.context, R.layout.pop_up_window_info, null)
            val mPopupWindowInfo = PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true
            )
            val rect = getRectOnScreen(holder.messageView.layoutStatusMessage.ivInfo)
            mPopupWindowInfo.showAtLocation(
                    holder.messageView.layoutStatusMessage.ivInfo, Gravity.TOP or Gravity.START, rect.left, rect.bottom
            )
            // The popup is dismissed 3000 ms later on the main thread, whether or not the user has
            // interacted with it.
            Handler(Looper.getMainLooper()).postDelayed(  { dismissPopup(mPopupWindowInfo) }, 3000 )
        }

        private fun dismissPopup(mPopupWindowInfo: PopupWindow) {
            mPopupWindowInfo.dismiss()
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bind(messages: Messages) {
            // The switch uses the holder's view type, not the message's type, so only the
            // sub-layout revealed at creation is written to.
            when (itemViewType) {
                91 -> {
                    messageView.layoutUserMessage.setName(messages.name)
                    messageView.layoutUserMessage.setMessage(messages.message)
                    messageView.layoutUserMessage.setTime(messages.time)
                }
                92 -> {
                    messageView.layoutTimedMessage.setMessage(messages.message)
                    messageView.layoutTimedMessage.setTime(messages.time)
                }
                98 -> {
                    messageView.layoutStatusMessage.setMessage(messages.message)
                    // The cast needs the bubble background to be a GradientDrawable, otherwise it
                    // throws ClassCastException; the colour is set on every bind so a recycled row
                    // does not keep its previous colour.
                    val gd = messageView.layoutStatusMessage.messageBubble.background as GradientDrawable
                    // Type 98 is light red when the message is not allowed and light sky blue when
                    // it is.
                    if (!messages.isAllowed) {
                        gd.setColor(ContextCompat.getColor(messageView.root.context, R.color.colorLightRed))
                    } else {
                        gd.setColor(ContextCompat.getColor(messageView.root.context, R.color.colorLightSkyBlue))
                    }
                }
                94 -> {
                    messageView.layoutStatusMessage.setName(messages.name)
                    messageView.layoutStatusMessage.setMessage(messages.message)
                    val gd = messageView.layoutStatusMessage.messageBubble.background as GradientDrawable
                    gd.setColor(ContextCompat.getColor(messageView.root.context, R.color.colorLightSkyBlue))
                }
                95 -> {
                    messageView.layoutStatusMessage.setName(messages.name)
                    messageView.layoutStatusMessage.setMessage(messages.message)
                    val gd = messageView.layoutStatusMessage.messageBubble.background as GradientDrawable
                    gd.setColor(ContextCompat.getColor(messageView.root.context, R.color.colorLightRed))
                }
                93 -> {
                    messageView.layoutStatusMessage.setName(messages.name)
                    messageView.layoutStatusMessage.setMessage(messages.message)
                    val gd = messageView.layoutStatusMessage.messageBubble.background as GradientDrawable
                    gd.setColor(ContextCompat.getColor(messageView.root.context, R.color.colorLightGreen))
                    // The row is greyed only when its connection id is a key in
                    // raisedHandConnectionId and the message is allowed; applyDisabledStyle then
                    // replaces the green set just above.
                    if(LiveChatManager.raisedHandConnectionId.containsKey(messages.connectionID) && messages.isAllowed)
                    {
                        messageView.layoutStatusMessage.ivInfo.visibility=View.GONE
                        applyDisabledStyle()
                    }
                    else
                    {
                        // clicking the info icon shows a popup for a few seconds
                        messageView.layoutStatusMessage.ivInfo.visibility=View.VISIBLE
                        messageView.layoutStatusMessage.tvName.setTextColor(defaultNameColors)
                        messageView.layoutStatusMessage.tvMessage.setTextColor(defaultMessageColors)
                        messageView.layoutStatusMessage.ivInfo.setOnClickListener { showInfoPopup(this, it) }
                    }
                    // A new listener on every bind replaces the previous one, so a double tap
                    // always acts on the message currently bound.
                    messageView.layoutStatusMessage.messageBubble.setOnTouchListener(MessageTouchListener(messages, this, messageView))
                }
            }
        }

         /**
          * Greys the bubble, darkens both texts and hides the info icon. Binding a type-93 row
          * that is not greyed restores the text colours.
          */
         fun applyDisabledStyle() {
            val gd = messageView.layoutStatusMessage.messageBubble.background as GradientDrawable
            gd.setColor(ContextCompat.getColor(messageView.root.context, R.color.colorLightGray))
            messageView.layoutStatusMessage.tvName.setTextColor(messageView.root.context.resources.getColor(R.color.colorPrimaryDark))
            messageView.layoutStatusMessage.tvMessage.setTextColor(messageView.root.context.resources.getColor(R.color.colorPrimaryDark))
            messageView.layoutStatusMessage.ivInfo.visibility = View.GONE
        }

        /**
         * Returns an all-zero rect for a null view; otherwise the view's screen bounds, worked out
         * from its screen location plus its width and height.
         */
        private fun getRectOnScreen(view: View?): Rect {
            val location = IntArray(2)
            val rect = Rect()
            if (view != null) {
                try {
                    view.getLocationOnScreen(location)
                } catch (e: NullPointerException) {
                    // location stays at 0,0
                }
                rect.left = location[0]
                rect.top = location[1]
                rect.right = rect.left + view.width
                rect.bottom = rect.top + view.height
            }
            return rect
        }



        /**
         * Passes every touch on a type-93 bubble to a gesture detector, and only a double tap
         * leads to any action.
         */
        class MessageTouchListener(
            private val messages: Messages,
            private val holder: MessageViewHolder,
            private val rowBinding: RvChatLayoutBinding
        ) : View.OnTouchListener {
            private val gestureDetector: GestureDetector = GestureDetector(DoubleTapListener(this))

            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(event)
                // Returning true consumes the whole touch sequence, so the detector receives the
                // down events it needs to recognise a double tap.
                return true
            }

            private class DoubleTapListener(private val touchListener: MessageTouchListener) : GestureDetector.SimpleOnGestureListener() {
                /**
                 * Only messages that are not allowed react. The call leaves isAllowed unchanged,
                 * so the next bind restyles the row from isAllowed and the LiveChatManager map.
                 */
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    if(!touchListener.messages.isAllowed){
                        if(!LiveSessionViewModel.sessionEnded)
                        {
                            LiveSessionViewModel.onParticipantEvent?.invoke(true,touchListener.messages.connectionID,0,-1)
                            touchListener.holder.applyDisabledStyle()
                        }
                        else
                        {
                            Toast.makeText(touchListener.rowBinding.root.context,"Call already in progress. Only one participant is allowed at a time",Toast.LENGTH_LONG).show()
                        }

                    }
                    // SimpleOnGestureListener returns false here, so the double tap is not
                    // reported as handled.
                    return super.onDoubleTap(e)
                }
            }
        }

    }


}
