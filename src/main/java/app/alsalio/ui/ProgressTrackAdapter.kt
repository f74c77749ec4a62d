/*
 * Lists OnboardingModel.OnboardingTrack steps as item_progress_track rows, each with a heading,
 * description, right-side icon and optional emblem label. Tapping a row routes that step's
 * deeplink. Each colour comes from the model, with a fixed default when the model leaves it null.
 * Everything after the heading is bound inside one try block, so a failure while styling a row is
 * logged through ErrorLogger instead of crashing the list.
 */
package app.alsalio.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.data.model.homefeed.onboarding.OnboardingModel
import co.thanos.ykzsw.R

class ProgressTrackAdapter(mContext: Context, private val items: ArrayList<OnboardingModel.OnboardingTrack>?) : RecyclerView.Adapter<ProgressTrackAdapter.ProgressTrackViewHolder>() {

    private var label: String? = null
    private val context = mContext

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ProgressTrackViewHolder, position: Int) {

        val model = items?.get(position)
        // This is set outside the try, so the heading text stays even if a later styling step
        // throws.
        holder.heading.text = model?.heading

        try {
            // The same default is used twice: as the elvis fallback when the model value is null,
            // and as ViewUtils' own fallback argument.
            ViewUtils.applyTextColor(holder.heading, model?.headingColor
                    ?: "#DE000000", "#DE000000")
            holder.subheading.text = model?.description

            ViewUtils.applyTextColor(holder.subheading, model?.descriptionColor
                    ?: "#99000000", "#99000000")
            // The chevron drawable is built from the row's own context and passed to loadIcon
            // together with the model's icon.
            ViewUtils.loadIcon(holder?.icon, model?.icon, ContextCompat.getDrawable(holder!!.itemView.context,
                    R.drawable.ic_chevron_right_black))

            val emblemText = model?.emblem?.text ?: ""

            if (!TextUtils.isEmpty(emblemText)) {
                holder.labelContainer.visibility = View.VISIBLE
                holder.labelHeading.text = emblemText

                ViewUtils.applyTextColor(holder.labelHeading, model?.emblem?.color
                        ?: "#DE000000", "#DE000000")
                // Color.parseColor throws IllegalArgumentException on a malformed bgColor. The
                // catch below logs it, and the row keeps whatever earlier steps already set. The
                // tint goes onto the container's existing background drawable.
                ViewUtils.applyTint(holder.labelContainer.background, Color.parseColor(model?.emblem?.bgColor
                        ?: "#FFFFFF"))

            } else {
                // Hiding the label when its text is empty keeps a recycled row from showing a
                // previous step's emblem.
                holder.labelContainer.visibility = View.GONE
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressTrackViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_progress_track, parent, false)
        return ProgressTrackViewHolder(view)
    }

    inner class ProgressTrackViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val heading = view.findViewById<TextView>(R.id.title_heading)
        val subheading = view.findViewById<TextView>(R.id.tv_title_subheading)
        val labelHeading = view.findViewById<TextView>(R.id.title_label_heading)
        val labelContainer = view.findViewById<LinearLayout>(R.id.ll_label_container_heading)
        val icon = view.findViewById<ImageView>(R.id.iv_right)

        init {
            view.setOnClickListener {
                // getOrNull makes a tap at NO_POSITION (-1) a no-op rather than an exception.
                items?.getOrNull(adapterPosition)?.deeplink?.let {
                    DeeplinkRouter.handleDeeplink(context, it)
                }
            }
        }
    }

    fun setLabel(label: String?) {
        this.label = label
    }
}
