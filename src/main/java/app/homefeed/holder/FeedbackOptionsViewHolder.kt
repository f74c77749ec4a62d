/*
 * Shows a multi-select feedback card whose options sit in a nested horizontal list, and submits
 * the chosen option ids. Each bindCard builds a new FeedbackOptionsAdapter and passes it
 * updateModel. Option toggles are therefore written into the shared optionsList entry and reported
 * through updateFeedbackModel. onClick on the submit view joins the selected ids into
 * selectedValue, reports the model and fires its deeplink with that string.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View

import app.homefeed.presenter.DynamicCardViewHolder
import app.alsalio.ui.FeedbackOptionsAdapter
import app.ui.common.util.decoration.EdgeSpacingDecoration
import app.chat.enums.DeeplinkRouter

import app.data.model.homefeed.Feedback.FeedbackModel
import app.data.model.homefeed.FeedbackOptionsModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

import com.google.gson.JsonObject

import java.util.ArrayList

class FeedbackOptionsViewHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val updateFeedbackModel: (position: Int, model: FeedbackModel) -> Unit,
    private val optionsList: ArrayList<HomeFeedModel>
) : DynamicCardViewHolder(itemView, viewType, mContext), View.OnClickListener {

    /**
     * The decoration and the layout manager are set once per holder. Adding the decoration in
     * bindCard would stack spacing on every rebind.
     */
    init {
        val itemDecoration =
            EdgeSpacingDecoration(
                mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(),
                0
            )
        recycler?.addItemDecoration(itemDecoration)
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)
        submitFeedback?.setOnClickListener(this)
    }

    override fun bindCard(option: HomeFeedModel) {
        val feedbackModel = option.data?.data as FeedbackModel?
        feedbackModel?.run {
            setTitleText(title)
            this@FeedbackOptionsViewHolder.heading?.text = heading
            subheading?.text = subHeading
            // Counts the options already marked selected, or 0 when options is null, and passes
            // the count to the adapter along with maxSelection.
            val selectedOptionCount = options?.count { it.isSelected } ?: 0
            val adapter =
                FeedbackOptionsAdapter(
                    context,
                    options,
                    ::updateModel,
                    selectedOptionCount,
                    maxSelection,
                    selectedValue.isNullOrEmpty().not()
                )

            recycler.apply {
                this?.adapter = adapter
            }

            // Submit shows only when something is selected and nothing is submitted yet. For
            // example, 2 selected with selectedValue null shows it, while selectedValue "3,5"
            // hides it.
            if (selectedOptionCount > 0 && selectedValue.isNullOrEmpty()) {
                submitFeedback?.visibility = View.VISIBLE
            } else {
                submitFeedback?.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_submit_feedback -> {
                if (adapterPosition !in optionsList.indices) return
                val model = optionsList[adapterPosition].data?.data as FeedbackModel?
                model?.run {
                    // Ids of the selected options, comma separated
                    val data = options?.filter {
                        it.isSelected
                    }?.map {
                        it.id
                    }?.joinToString(separator = ",")

                    // Once stored, the next bind hides submit and marks the adapter as already
                    // submitted.
                    selectedValue = data
                    updateFeedbackModel.invoke(adapterPosition, this)

                    deeplink?.run {
                        variables = JsonObject().apply {
                            addProperty("value", data)
                        }
                        DeeplinkRouter.handleDeeplink(context, this, null)
                    }
                }
            }
        }
    }

    /**
     * Called by FeedbackOptionsAdapter. Here position indexes the card's options, while
     * adapterPosition indexes the feed.
     */
    fun updateModel(position: Int, model: FeedbackOptionsModel) {
        if (adapterPosition !in optionsList.indices) return
        // The non-null cast throws if the payload is null or of another type.
        val feedbackModel = optionsList[adapterPosition].data?.data as FeedbackModel

        // The toggled option replaces the old one in place, so the shared model keeps the new
        // selection state.
        feedbackModel.options?.set(position, model)
        updateFeedbackModel.invoke(adapterPosition, feedbackModel)
    }
}
