/*
 * Shows a star-rating feedback card with a submit action. Each rating change stores the rating as
 * a string in selectedValue of the shared optionsList model and reports it. Submit sets submitted
 * to "true", reports the model and fires its deeplink with the stored rating. bindCard restores
 * the rating and the submit state from the model and locks the card once it is submitted.
 */
package app.homefeed.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RatingBar

import androidx.appcompat.widget.AppCompatRatingBar

import app.homefeed.presenter.DynamicCardViewHolder
import app.chat.enums.DeeplinkRouter

import app.data.model.homefeed.Feedback.FeedbackModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

import com.google.gson.JsonObject

import java.util.ArrayList

class FeedbackRatingViewHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val updateFeedbackModel: (position: Int, model: FeedbackModel) -> Unit,
    private val optionsList: ArrayList<HomeFeedModel>
) : DynamicCardViewHolder(itemView, viewType, mContext), RatingBar.OnRatingBarChangeListener,
    View.OnClickListener {

    /**
     * Read once at construction so the original label can be restored after a recycled holder has
     * shown "Submitted".
     */
    private val submitLabel: CharSequence? = submitFeedback?.text

    init {
        // Assigns the inherited ratingBar from R.id.ratingBar before attaching this holder as its
        // listener.
        ratingBar = itemView.findViewById<AppCompatRatingBar>(R.id.ratingBar)
        ratingBar?.onRatingBarChangeListener = this
        submitFeedback?.setOnClickListener(this)
    }

    override fun bindCard(option: HomeFeedModel) {
        val feedbackModel = option.data?.data as FeedbackModel?


        setTitleText(feedbackModel?.title)
        bindViewAll(feedbackModel?.viewAll)
        heading?.text = feedbackModel?.heading
        subheading?.text = feedbackModel?.subHeading

        var rating = 0f

        val selectedValue = feedbackModel?.selectedValue
        if (!selectedValue.isNullOrEmpty()) {
            // selectedValue holds Float.toString output, so "3.5" gives 3.5f. A non-numeric string
            // makes toFloat throw NumberFormatException.
            rating = selectedValue.toFloat()
            ratingBar?.rating = rating
            ratingBar?.isEnabled = true
            submitFeedback?.visibility = View.VISIBLE
        } else {
            // The listener is detached during the reset to 0. Otherwise the reset would write
            // "0.0" into the model and make the card look rated.
            ratingBar?.onRatingBarChangeListener = null
            ratingBar?.rating = 0f
            ratingBar?.onRatingBarChangeListener = this
            ratingBar?.isEnabled = true
            submitFeedback?.visibility = View.GONE
        }

        // First restores the unsubmitted look, because holders are reused. The block below
        // overrides it when the card is submitted.
        submitFeedback?.setTextColor(Color.parseColor("#008DEA"))
        submitFeedback?.text = submitLabel
        submitFeedback?.isEnabled = true

        // submitted is compared as the string "true", and any other value, including null, leaves
        // the card editable.
        if (feedbackModel?.submitted?.equals("true") == true) {
            submitFeedback?.text = "Submitted"
            submitFeedback?.isEnabled = false
            ratingBar?.isEnabled = false
            submitFeedback?.setTextColor(Color.parseColor("#666666"))
        }
    }

    /**
     * Runs for both user and programmatic changes, since fromUser is not consulted.
     */
    override fun onRatingChanged(
        ratingBar: RatingBar?,
        rating: Float,
        fromUser: Boolean
    ) {
        if (adapterPosition !in optionsList.indices) return
        val feedbackModel = optionsList[adapterPosition].data?.data as FeedbackModel?
        feedbackModel?.let {
            // For example, four stars are stored as "4.0".
            it.selectedValue = rating.toString()
            updateFeedbackModel.invoke(adapterPosition, feedbackModel)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_submit_feedback -> {
                if (adapterPosition !in optionsList.indices) return
                val model = optionsList[adapterPosition].data?.data as FeedbackModel?
                model?.run {
                    submitted = "true"
                    updateFeedbackModel.invoke(adapterPosition, this)

                    deeplink?.run {
                        variables = JsonObject().apply {
                            // Sends the string stored by onRatingChanged, such as "4.0", or null
                            // if the card was never rated.
                            addProperty("value", selectedValue)
                        }
                        DeeplinkRouter.handleDeeplink(context, this, null)
                    }
                }
            }
        }
    }
}
