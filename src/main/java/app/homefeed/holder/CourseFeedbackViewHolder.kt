/*
 * Renders a course-feedback card from the CourseFeedbackModel inside a HomeFeedModel and records a
 * single tap on its call-to-action. bindCard fills the texts and images and colours the CTA from
 * selectedValue. onClick reads the model again from the shared optionsList at adapterPosition,
 * marks it selected, and hands it back through updateCourseFeedbackModel. It then routes the CTA
 * deeplink with the value true.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View

import app.homefeed.presenter.DynamicCardViewHolder
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils

import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.coursefeedback.CourseFeedbackModel
import co.thanos.ykzsw.R

import com.google.gson.JsonObject

import java.util.ArrayList

class CourseFeedbackViewHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val optionsList: ArrayList<HomeFeedModel>,
    private val updateCourseFeedbackModel: (position: Int, model: CourseFeedbackModel) -> Unit
) : DynamicCardViewHolder(itemView, viewType, mContext), View.OnClickListener {

    init {
        // onClick acts only when the clicked view's id is R.id.ll_cta, so this listener does
        // nothing for any other id.
        ctaLayout?.setOnClickListener(this)
    }

    override fun bindCard(option: HomeFeedModel) {
        // A null payload skips binding, which leaves the views as the previous bind left them. A
        // payload of another type throws ClassCastException.
        val feedbackModel = option.data?.data as CourseFeedbackModel?
        feedbackModel?.run {
            setTitleText(title)
            bindViewAll(viewAll)
            // Inside run, heading means the model's string, so the view needs the holder
            // qualifier.
            this@CourseFeedbackViewHolder.heading?.text = heading
            subheading?.text = subHeading
            headingOne?.text = heading1

            ViewUtils.loadImage(image, imageUrl, null)
            ViewUtils.loadImage(ctaIcon, cta?.icon, null)

            ctaButton?.text = cta?.text
            // selectedValue picks one of two fixed colours, passed the same for both colour
            // arguments, and applies it to the button text and the icon tint.
            if (selectedValue) {
                ViewUtils.applyTextColor(ctaButton!!, "#008DEA", "#008DEA")
                ViewUtils.applyImageTint(ctaIcon!!, "#008DEA", "#008DEA")
            } else {
                ViewUtils.applyTextColor(ctaButton!!, "#999999", "#999999")
                ViewUtils.applyImageTint(ctaIcon!!, "#999999", "#999999")
            }
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.ll_cta -> {
                // adapterPosition is RecyclerView.NO_POSITION (-1) while the item is being removed
                // or laid out, and taps at that moment are ignored.
                if (adapterPosition !in optionsList.indices) return
                val model = optionsList[adapterPosition].data?.data as CourseFeedbackModel?
                model?.run {
                    // After the first tap selectedValue stays true, so the callback and the
                    // deeplink fire at most once per model.
                    if (!selectedValue) {
                        selectedValue = true
                        updateCourseFeedbackModel.invoke(adapterPosition, this)

                        cta?.deeplink?.run {
                            // Replaces any variables the deeplink already carried.
                            variables = JsonObject().apply {
                                addProperty("value", true)
                            }
                            DeeplinkRouter.handleDeeplink(context, this, null)
                        }
                    }
                }
            }
        }
    }
}
