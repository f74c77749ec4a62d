/*
 * Shows a free-text feedback card. bindCard either shows a submitted answer read-only or clears
 * the input. It hides the submit view and attaches a TextWatcher that shows submit once the input
 * is non-empty. A submit click goes to onSubmitClick, which stores the text in selectedValue,
 * reports it through updateFeedbackModel and routes the deeplink with the text. When the input is
 * empty it shows a toast instead.
 */
package app.homefeed.holder

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import app.homefeed.presenter.DynamicCardViewHolder
import app.homefeed.presenter.HomeFeedView
import app.chat.enums.DeeplinkRouter

import app.data.model.homefeed.Feedback.FeedbackModel
import app.data.model.homefeed.cards.HomeFeedModel

import com.google.gson.JsonObject

class FeedbackTextViewHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private var parentAdapter: HomeFeedView?,
    val updateFeedbackModel: (position: Int, model: FeedbackModel) -> Unit
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    /**
     * Read at construction so the label can be restored after a recycled holder has shown
     * "Submitted".
     */
    private val submitLabel: CharSequence? = submitFeedback?.text

    /**
     * Only onTextChanged does any work, and the other two callbacks are empty.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // The button follows the total length of the text, so it hides only when the input
            // is empty.
            if (s.isEmpty()) {
                submitFeedback?.visibility = View.GONE
            } else {
                submitFeedback?.visibility = View.VISIBLE
            }
        }
    }

    private fun onSubmitClick(
        holder: FeedbackTextViewHolder,
        model: FeedbackModel,
        v: View?
    ) {
        val feedbackText = holder.feedbackInput?.text.toString()
        // Only the empty string triggers the toast, so whitespace-only text counts as feedback.
        if (feedbackText.isNotEmpty()) {
            model.selectedValue = feedbackText
            // The model is reported before the deeplink is routed, so the owner holds the
            // submitted text first.
            holder.updateFeedbackModel.invoke(holder.adapterPosition, model)
            model.deeplink?.run {
                variables = JsonObject().apply {
                    addProperty("value", feedbackText)
                }
                DeeplinkRouter.handleDeeplink(
                    holder.context,
                    this,
                    null
                )
            }
        } else {
            Toast.makeText(
                holder.context,
                "Please provide a feedback",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun bindCard(option: HomeFeedModel) {
        val feedbackModel = option.data?.data as FeedbackModel?
        feedbackModel?.run {
            setTitleText(title)
            bindViewAll(viewAll)
            this@FeedbackTextViewHolder.heading?.text = heading
            subheading?.text = subHeading
            // A non-empty selectedValue means the card was submitted. The button is disabled and
            // shows "Submitted", and the input shows the saved text and is locked.
            if (!selectedValue.isNullOrEmpty()) {
                submitFeedback?.run {
                    isEnabled = false
                    text = "Submitted"
                    setTextColor(Color.parseColor("#666666"))
                }
                feedbackInput?.run {
                    setText(selectedValue)
                    isEnabled = false
                }
            } else {
                // Restores the editable state, because this holder may have shown a submitted card
                // before.
                submitFeedback?.isEnabled = true
                submitLabel?.let { submitFeedback?.text = it }
                feedbackInput?.setText("")
                feedbackInput?.isEnabled = true
                submitFeedback?.setTextColor(Color.parseColor("#008DEA"))
            }

            // This runs after setText, so any visibility change the watcher made during setText is
            // overridden. The button reappears only when later typing fires onTextChanged.
            submitFeedback?.visibility = View.GONE
            feedbackInput?.addTextChangedListener(textWatcher)
            // The listener is replaced on each bind so that it captures the current feedbackModel.
            submitFeedback?.setOnClickListener {
                onSubmitClick(this@FeedbackTextViewHolder, feedbackModel, it)
            }
        }
    }
}
